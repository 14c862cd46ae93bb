/*
 * Binder interface for a custom tabs service: every method is a remote call that can throw
 * RemoteException. Most methods take the caller's CustomTabsCallback, keepAlive takes nothing, and
 * warmup takes a SessionToken. All return booleans except postMessage, which returns an int.
 */
package app.core;

import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.ArrayList;

public interface CustomTabsService extends IInterface
{
    /**
     * Replacing each '$' with '.' gives the dotted interface name used as the Binder descriptor.
     */
    public static final String DESCRIPTOR = "android$support$customtabs$ICustomTabsService".replace('$', '.');

    boolean keepAlive() throws RemoteException;

    boolean mayLaunchUrl(CustomTabsCallback callback, Uri url, Bundle extras, ArrayList otherLikelyBundles) throws RemoteException;

    boolean newSession(CustomTabsCallback callback, IBinder binder, Bundle extras) throws RemoteException;

    int postMessage(CustomTabsCallback callback, String message, Bundle extras) throws RemoteException;

    boolean prefetchUrl(CustomTabsCallback callback, Uri url, Bundle extras) throws RemoteException;

    boolean updateVisuals(CustomTabsCallback callback, Bundle bundle) throws RemoteException;

    boolean validateRelationship(CustomTabsCallback callback, int relation, Uri origin, Bundle extras) throws RemoteException;

    public boolean validateUrl(CustomTabsCallback callback, Uri url) throws RemoteException;

    boolean warmup(SessionToken token) throws RemoteException;
}
