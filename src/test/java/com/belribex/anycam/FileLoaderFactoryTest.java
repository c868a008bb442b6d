/*
 * Checks that FileLoaderFactory's fetcher for a FileModel keeps the file's bytes intact enough for
 * Glide's header parser to find the EXIF orientation. It also checks that the fetcher uses the
 * file path as its id and closes its stream on cleanup.
 */
package com.belribex.anycam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.resource.bitmap.ImageHeaderParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class FileLoaderFactoryTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** A JPEG header whose EXIF says orientation 6 (rotate 90). */
    static final byte[] EXIF_JPEG = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE1, 0, 34,
            'E', 'x', 'i', 'f', 0, 0, 'M', 'M', 0, 42, 0, 0, 0, 8,
            0, 1, 1, 0x12, 0, 3, 0, 0, 0, 1, 0, 6, 0, 0, 0, 0, 0, 0, (byte) 0xFF, (byte) 0xD9};

    @Test
    public void fetcherKeepsTheExifOrientationAndClosesItsStream() throws Exception {
        File photo = folder.newFile("rotated.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(EXIF_JPEG);
        }
        // The fetcher's id is the path, which Glide folds into its cache key.
        DataFetcher<InputStream> fetcher = new FileLoaderFactory().getResourceFetcher(new FileModel(photo.getPath()), 100, 100);
        assertEquals(photo.getPath(), fetcher.getId());
        InputStream stream = fetcher.loadData(Priority.NORMAL);
        // readAllBytes drains the stream before cleanup, and the parser works on an in-memory
        // copy.
        assertEquals(6, new ImageHeaderParser(new ByteArrayInputStream(stream.readAllBytes())).getOrientation());
        fetcher.cleanup();
        try {
            // After cleanup any read must throw IOException; a read that returns means the stream
            // stayed open.
            stream.read();
            fail("the stream stays open after cleanup");
        } catch (IOException expected) {
        }
    }
}
