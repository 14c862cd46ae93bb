/*
 * Rewinder factory whose behaviour is chosen by kind. Kind 0 reports ByteBuffer as its data class
 * and wraps the buffer in AppTasks with tag 7. Other kinds throw from getDataClass and wrap any
 * object in AppTasks with tag 11.
 */
package app.core;

import java.nio.ByteBuffer;

public final class ByteBufferConverter implements RewinderFactory {
    public final int kind;

    @Override
    public final Class getDataClass() {
        switch (this.kind) {
            case 0:
                return ByteBuffer.class;
            default:
                throw new UnsupportedOperationException("Not implemented");
        }
    }

    @Override
    public final Rewinder build(Object obj) {
        switch (this.kind) {
            case 0:
                return new AppTasks((ByteBuffer) obj, 7);
            default:
                return new AppTasks(obj, 11);
        }
    }

    public ByteBufferConverter(int i) {
        this.kind = i;
    }
}
