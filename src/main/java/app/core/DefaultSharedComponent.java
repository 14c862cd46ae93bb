/*
 * SharedComponent with no members of its own, built by ComponentFactory for kind 12.
 */
package app.core;

public final class DefaultSharedComponent extends SharedComponent {
}
