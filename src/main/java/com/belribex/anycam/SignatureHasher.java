package com.belribex.anycam;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

/**
 * Hashes the signing certificate of an installed package.
 */
public final class SignatureHasher {
    private SignatureHasher() {
    }

    /**
     * Hex MD5 of the package's first signing certificate, or "" when the package or its
     * signature can't be read.
     */
    public static String getSignatureHash(Context context, String packageName) {
        try {
            // Throws NameNotFoundException for a package that is not installed; it is caught
            // below.
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            // A null or empty signature array gives the same "" as a missing package.
            if (signatures == null || signatures.length == 0) {
                return "";
            }
            // Only the first certificate is hashed; any others are ignored.
            return CipherUtil.md5(signatures[0].toByteArray());
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
