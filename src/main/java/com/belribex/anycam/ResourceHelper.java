package com.belribex.anycam;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Works with the system download service; its receiver hears when a download finishes.
 */
public class ResourceHelper {
    private final Context context;

    public ResourceHelper(Context context) {
        this.context = context;
    }

    /**
     * Passes the id of each finished system download on to onDownloadComplete.
     */
    public static class DownloadCompleteReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Other actions are ignored.
            if (android.app.DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
                // Gives -1 when the broadcast carries no id.
                onDownloadComplete(context, intent.getLongExtra(android.app.DownloadManager.EXTRA_DOWNLOAD_ID, -1));
            }
        }

        /**
         * Does nothing by default; subclasses override it.
         */
        protected void onDownloadComplete(Context context, long id) {
        }
    }
}
