/*
 * Stand-in for an outside OkHttp request helper that no registry serves: GET and form POST
 * requests over the OkHttp client handed to initClient, whose results reach an HttpCallback on the
 * main thread. A status other than 2xx reports onError.
 */
package com.belribex.anycam;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class HttpUtils {
    private static OkHttpClient client = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private HttpUtils() {
    }

    public static void initClient(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    public static RequestBuilder get() {
        return new RequestBuilder();
    }

    public static PostRequestBuilder post() {
        return new PostRequestBuilder();
    }

    public static class RequestBuilder {
        String url;

        public RequestBuilder url(String url) {
            this.url = url;
            return this;
        }

        public RequestCall build() {
            return new RequestCall(new Request.Builder().url(url).build());
        }
    }

    public static final class RequestCall {
        private final Request request;

        RequestCall(Request request) {
            this.request = request;
        }

        public Call execute(final HttpCallback callback) {
            Call call = client.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    deliver(callback, e, 0, null);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        String body = response.body().string();
                        if (response.isSuccessful()) {
                            deliver(callback, null, response.code(), body);
                        } else {
                            deliver(callback, new IOException("HTTP " + response.code() + " " + request.url()), 0, null);
                        }
                    } catch (IOException e) {
                        deliver(callback, e, 0, null);
                    } finally {
                        response.close();
                    }
                }
            });
            return call;
        }
    }

    static void deliver(final HttpCallback callback, final IOException error, final int code, final String body) {
        if (callback == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    callback.onError(error);
                } else {
                    callback.onSuccess(code, body);
                }
            }
        });
    }
}
