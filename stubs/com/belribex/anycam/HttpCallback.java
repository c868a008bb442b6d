/*
 * Part of the stand-in for the outside OkHttp request helper (see HttpUtils): the callback that a
 * request reports to, on the main thread.
 */
package com.belribex.anycam;

import java.io.IOException;

public interface HttpCallback {
    void onError(IOException e);

    /** data is the response body as a String. */
    void onSuccess(int code, Object data);
}
