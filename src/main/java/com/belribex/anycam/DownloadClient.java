/*
 * Lazily creates a single DownloadClient around one OkHttpClient. TaskBuilder turns a URL into a
 * GET request and wraps it in a DownloadTask that uses the shared client.
 */
package com.belribex.anycam;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The one OkHttp client for file downloads; each download is a DownloadTask.
 */
public final class DownloadClient {
    private static DownloadClient instance;

    final OkHttpClient client = new OkHttpClient();

    private DownloadClient() {
    }

    /**
     * Synchronized, so concurrent first calls still create just one instance.
     */
    public static synchronized DownloadClient getInstance() {
        if (instance == null) {
            instance = new DownloadClient();
        }
        return instance;
    }

    public TaskBuilder newTask(String url) {
        return new TaskBuilder(url);
    }

    public final class TaskBuilder {
        private final String url;

        TaskBuilder(String url) {
            this.url = url;
        }

        public DownloadTask build() {
            // The request is built only here, so an invalid URL throws on build rather than on
            // newTask.
            return new DownloadTask(client, new Request.Builder().url(url).build());
        }
    }
}
