/*
 * Turns the update answer's JSON text into an UpdateAppResult with Gson.
 */
package com.belribex.anycam;

import com.belribex.anycam.entity.UpdateAppResult;
import com.google.gson.Gson;

/**
 * Reads the server's update answer.
 */
public final class UpdateAppResultParser {
    private UpdateAppResultParser() {
    }

    public static UpdateAppResult parseUpdateAppResult(String json) {
        // Malformed JSON throws Gson's unchecked JsonSyntaxException; null or empty text gives
        // null.
        return new Gson().fromJson(json, UpdateAppResult.class);
    }
}
