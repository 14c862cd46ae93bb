/*
 * Reads an installed package's signing certificates through PackageManager with the GET_SIGNATURES
 * flag. An unknown package raises NameNotFoundException. The constructor passes kind through to
 * OkPlatform.
 */
package app.core;

import android.content.pm.PackageManager;
import android.content.pm.Signature;

public final class PackageSignatures extends OkPlatform
{
    @Override
    public final Signature[] getSignatures(PackageManager pm, String targetPackage) throws PackageManager.NameNotFoundException
    {
        return pm.getPackageInfo(targetPackage, PackageManager.GET_SIGNATURES).signatures;
    }

    public PackageSignatures(int kind)
    {
        super(kind);
    }
}
