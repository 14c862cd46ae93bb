/*
 * Notification style holding a big text: e builds a platform BigTextStyle on the wrapped builder,
 * and h returns the compat style's class name.
 */
package app.core;

import android.app.Notification;

public final class BigTextNotificationStyle extends com.facebook.shimmer.b {
    public CharSequence bigText;


    @Override
    public final void e(DatabaseCallback databaseCallback) {
        // Building the style with the builder attaches it there, so the result needs no variable.
        new Notification.BigTextStyle(((Notification.Builder) databaseCallback.builder)).setBigContentTitle(null).bigText(this.bigText);
    }

    @Override
    public final String h() {
        return "androidx.core.app.NotificationCompat$BigTextStyle";
    }

    public BigTextNotificationStyle(int mode) {
        super(mode);
    }
}
