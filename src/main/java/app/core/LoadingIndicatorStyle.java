/*
 * Empty subclass of StyleBase, adding no fields or methods.
 */
package app.core;

public final class LoadingIndicatorStyle extends StyleBase
{
}
