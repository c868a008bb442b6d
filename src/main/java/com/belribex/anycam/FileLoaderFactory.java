/*
 * Glide model loader that turns a FileModel into a FileDataFetcher, optionally deduplicating
 * models through a ModelCache keyed by model, width and height.
 */
package com.belribex.anycam;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelCache;
import com.bumptech.glide.load.model.stream.StreamModelLoader;

import java.io.InputStream;

/**
 * 按文件路径创建 FileDataFetcher 的加载工厂。
 */
public final class FileLoaderFactory implements StreamModelLoader<FileModel> {

    /**
     * Set only through the constructors. The public one passes null, which sends every request
     * straight to a new fetcher.
     */
    private final ModelCache<FileModel, FileModel> modelCache;

    @Override
    public DataFetcher<InputStream> getResourceFetcher(FileModel model, int width, int height) {
        //缓存为空，直接加载
        if (modelCache == null) {
            return new FileDataFetcher(model);
        }

        //缓存不为空，先尝试从缓存加载
        FileModel result = modelCache.get(model, width, height);
        // On a miss, the model is stored as its own value, so a later request for an equal
        // FileModel at the same size reuses that instance.
        if (result == null) {
            //缓存没命中，加入到缓存
            modelCache.put(model, width, height, model);
            return new FileDataFetcher(model);
        } else {
            return new FileDataFetcher(result);
        }
    }

    public FileLoaderFactory() {
        this(null);
    }

    private FileLoaderFactory(ModelCache<FileModel, FileModel> modelCache) {
        this.modelCache = modelCache;
    }

}
