/*
 * AppUtils subclass that adds nothing, so it acts exactly as AppUtils does.
 */
package app.core;

public final class FallbackContainer extends AppUtils {
}
