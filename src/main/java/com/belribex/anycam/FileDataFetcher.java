/*
 * Gives Glide a stream for the file at a FileModel's path. When the image header declares an
 * orientation, the stream is wrapped in ExifOrientationStream with that value. loadData keeps the
 * opened stream in a field so cleanup can close it, and getId returns the path for Glide to use as
 * the cache key.
 */
package com.belribex.anycam;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.ExifOrientationStream;
import com.bumptech.glide.load.resource.bitmap.ImageHeaderParser;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 文件获取器。
 */
public final class FileDataFetcher implements DataFetcher<InputStream> {
    private final FileModel model;
    private InputStream inputStream;

    public FileDataFetcher(FileModel model) {
        this.model = model;
    }

    @Override
    public InputStream loadData(Priority priority) throws Exception {
        File f = new File(model.path);
        inputStream = new BufferedInputStream(new FileInputStream(f));
        // Marks the start so the header parse can be undone. If the parser reads past 80 * 1024 =
        // 81920 bytes, the mark is lost and reset throws IOException.
        inputStream.mark(80 * 1024);

        ImageHeaderParser parser = new ImageHeaderParser(inputStream);
        int orientation = parser.getOrientation();
        inputStream.reset();
        // When the parsed orientation is -1, the rewound stream is returned unwrapped.
        if (orientation != -1) {
            return new ExifOrientationStream(inputStream, orientation);
        } else {
            return inputStream;
        }

    }

    @Override
    public void cleanup() {
        try {
            if (inputStream != null) {
                inputStream.close();
            }
        } catch (IOException e) {
        }
    }

    @Override
    public String getId() {
        return model.path;
    }

    @Override
    public void cancel() {

    }
}
