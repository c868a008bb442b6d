package com.belribex.anycam;

import com.bumptech.glide.load.resource.bitmap.ImageHeaderParser;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * 文件获取器。
 */
public final class FileDataFetcher implements DataFetcher {
    private final FileModel model;

    public FileDataFetcher(FileModel model) {
        this.model = model;
    }

    @Override
    public Object loadData(int priority) throws Exception {
        File f = new File(model.path);
        InputStream inputStream = new BufferedInputStream(new FileInputStream(f));
        inputStream.mark(80 * 1024);

        ImageHeaderParser parser = new ImageHeaderParser(inputStream);
        int orientation = parser.getOrientation();
        inputStream.reset();
        if (orientation != -1) {
            return new OrientationStream(inputStream);
        } else {
            return inputStream;
        }

    }

    @Override
    public void cleanup() {

    }

    @Override
    public String getId() {
        return model.path;
    }

    @Override
    public void cancel() {

    }
}
