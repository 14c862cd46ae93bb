/*
 * Declares an abstract subclass of AppUtils that adds no members.
 */
package app.core;

public abstract class AbstractHolder extends AppUtils {
}
