package com.belribex.anycam;

import android.content.Context;

import java.io.File;

/**
 * Folders of one save session, named by the md5 of its output path.
 */
public final class SessionDirs {
    private SessionDirs() {
    }

    /**
     * Creates the folder on every call, so callers can write into it at once; an existing folder
     * is left as it is.
     */
    public static File getSessionTemplateDir(Context context, String md5) {
        File dir = new File(StorageDirs.getAppCacheDir(context), "session/" + md5);
        dir.mkdirs();
        return dir;
    }
}
