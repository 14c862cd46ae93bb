/*
 * Abstract subclass of AppUtils that declares nothing of its own.
 */
package app.core;

public abstract class ListItemBase extends AppUtils {
}
