/*
 * Kotlin callable extension that exposes whether a property is const or lateinit.
 */
package app.core;

public interface PropertyFlags extends kotlin.reflect.KCallable {
    boolean isConst();

    boolean isLateinit();
}
