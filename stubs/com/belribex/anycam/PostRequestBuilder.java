/*
 * Part of the stand-in for the outside OkHttp request helper (see HttpUtils): a POST of
 * form-encoded params.
 */
package com.belribex.anycam;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

public class PostRequestBuilder extends HttpUtils.RequestBuilder {
    private Map<String, String> params;

    public PostRequestBuilder params(Map<String, String> params) {
        this.params = params;
        return this;
    }

    @Override
    public HttpUtils.RequestCall build() {
        FormBody.Builder body = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                body.add(entry.getKey(), entry.getValue());
            }
        }
        return new HttpUtils.RequestCall(new Request.Builder().url(url).post(body.build()).build());
    }
}
