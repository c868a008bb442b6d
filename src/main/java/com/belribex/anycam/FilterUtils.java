package com.belribex.anycam;

import android.content.Context;
import android.graphics.Bitmap;

import com.belribex.entity.FilterData;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Filter data helpers.
 */
public final class FilterUtils {

    /**
     * Reads the stream to its end and closes it; a read error gives null.
     */
    public static byte[] readAll(InputStream stream) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int read; (read = stream.read(buffer)) != -1; ) {
                out.write(buffer, 0, read);
            }
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        } finally {
            try {
                stream.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Each bitmap with the filter applied, rendered by a processor of its size; a null entry stays
     * null, so results pair by index with the sources.
     */
    public static List<Bitmap> applyFilters(Context context, FilterData filter, List<Bitmap> sources, String filterSpec) {
        List<Bitmap> results = new ArrayList<>();
        for (Bitmap source : sources) {
            Bitmap result = null;
            if (source != null) {
                FilterProcessor processor = new FilterProcessor(context, source, filterSpec);
                processor.onResume();
                result = processor.process(filter, null);
                processor.onDestroy();
            }
            results.add(result);
        }
        return results;
    }
}
