/*
 * Marker interface that adds nothing to StreamWriter.
 */
package app.core;

public interface TaskHandle extends StreamWriter {}
