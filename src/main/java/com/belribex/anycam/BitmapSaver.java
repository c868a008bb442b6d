package com.belribex.anycam;

import java.io.File;
import java.io.IOException;

public final class BitmapSaver {
    private BitmapSaver() {
    }

    /**
     * Deletes the folder's contents; the folder stays.
     */
    public static void clearDir(File dir) {
        // listFiles is null when dir is not a readable folder, and then nothing is deleted.
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            try {
                // Failures here are ignored, so the delete below still runs.
                FileUtil.deleteRecursively(file.getAbsolutePath());
            } catch (IOException ignored) {
            }
            // deleteRecursively leaves plain files, such as the session's PNGs
            file.delete();
        }
    }
}
