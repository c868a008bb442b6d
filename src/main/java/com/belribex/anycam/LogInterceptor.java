package com.belribex.anycam;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each request's method and URL, and the answer's status, under the given tag.
 */
public final class LogInterceptor implements Interceptor {
    private final String tag;

    public LogInterceptor(String tag) {
        this.tag = tag;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // The URL is logged whole, including any query string.
        Log.d(tag, "--> " + request.method() + " " + request.url());
        Response response = chain.proceed(request);
        // Logged only after proceed returns. If the call throws, only the request line appears.
        Log.d(tag, "<-- " + response.code() + " " + request.url());
        return response;
    }
}
