/*
 * MapUtils subclass whose two constructors both pass 0 to the superclass.
 */
package app.core;

public class DefaultRequest extends MapUtils {
    public DefaultRequest() {
        super(0);
    }

    public DefaultRequest(int i) {
        super(0);
    }
}
