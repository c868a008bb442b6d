/*
 * Downloads one URL into the callback's file. OkHttp fetches on its own thread, and progress,
 * finish and error are posted to the main thread. A non-2xx reply is handled the same way as a
 * network failure.
 */
package com.belribex.anycam;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * One file download. setCallback starts it; call.cancel() stops it. A failed or cancelled download
 * leaves no file; a cancelled one reports nothing.
 */
public final class DownloadTask {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final OkHttpClient client;
    private final Request request;
    public Call call;

    DownloadTask(OkHttpClient client, Request request) {
        this.client = client;
        this.request = request;
    }

    public void setCallback(final DownloadCallback callback) {
        // onStart runs at once on the caller's thread, before the request is queued.
        callback.onStart();
        call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(call, callback, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A reply such as 404 is turned into an IOException, so it deletes the file
                    // and is reported like a network error.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " " + request.url());
                    }
                    write(response.body(), callback);
                    // Posted only after write has returned and its streams are closed, so the file
                    // is complete when onFinish sees it.
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFinish(callback.file);
                        }
                    });
                } catch (IOException e) {
                    fail(call, callback, e);
                } finally {
                    // Always closes the response, whether the body was written or an error was
                    // thrown.
                    response.close();
                }
            }
        });
    }

    private static void write(ResponseBody body, final DownloadCallback callback) throws IOException {
        File parent = callback.file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        long total = body.contentLength();
        long done = 0;
        int lastPercent = -1;
        byte[] buffer = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(callback.file)) {
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                done += n;
                // Progress is reported only when the whole percent rises: 24576 of 200000 bytes
                // gives 12. An unknown length (-1) gives -1, which never exceeds lastPercent, so
                // no progress is sent at all.
                final int percent = total > 0 ? (int) (done * 100 / total) : -1;
                if (percent > lastPercent) {
                    lastPercent = percent;
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onProgress(percent / 100f);
                        }
                    });
                }
            }
        }
    }

    private static void fail(Call call, final DownloadCallback callback, final IOException e) {
        // Deletes whatever was written so far, even for a cancelled call; only a call that was not
        // cancelled reports the error.
        callback.file.delete();
        if (!call.isCanceled()) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(e);
                }
            });
        }
    }
}
