/*
 * Pairs a broadcast receiver with its intent filter and two state flags. toString prints the
 * receiver and filter, and appends DEAD once the dead flag is set.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

public final class ReceiverRecord {
    public final IntentFilter filter;
    public final BroadcastReceiver receiver;
    public boolean registered;
    public boolean dead;

    @Override
    public final String toString() {
        // 128 is only the initial capacity; longer text still grows the builder.
        StringBuilder sb = new StringBuilder(128);
        sb.append("Receiver{");
        sb.append(this.receiver);
        sb.append(" filter=");
        sb.append(this.filter);
        if (this.dead) {
            sb.append(" DEAD");
        }
        sb.append("}");
        return sb.toString();
    }

    public ReceiverRecord(BroadcastReceiver broadcastReceiver, IntentFilter intentFilter) {
        this.filter = intentFilter;
        this.receiver = broadcastReceiver;
    }
}
