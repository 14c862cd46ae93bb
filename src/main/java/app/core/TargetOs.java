/*
 * Operating system values, each carrying the fixed number from 0 to 3 that getNumber returns.
 */
package app.core;

public enum TargetOs implements ProtoEnum {
    UNKNOWN_OS(0),
    ANDROID(1),
    IOS(2),
    WEB(3);

    public final int number;

    private TargetOs(int i) {
        this.number = i;
    }

    @Override
    public final int getNumber() {
        return this.number;
    }
}
