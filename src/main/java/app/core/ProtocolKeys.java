/*
 * Holds two shared DefaultListener constants, one for key ef and one for keys ty and v.
 */
package app.core;

public abstract class ProtocolKeys {
    public static final DefaultListener efKey = DefaultListener.of("ef");

    public static final DefaultListener typeValueKeys = DefaultListener.of("ty", "v");

}
