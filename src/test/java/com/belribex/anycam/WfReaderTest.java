package com.belribex.anycam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class WfReaderTest {

    @Test
    public void readsTemplateChunksFromAssetsAndLocalFiles() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String json = new String(WfReader.readWfChunk(context, "template/poster_3.wf", 1, 1).data);
        assertTrue(json.contains("\"lock\":1"));
        // A chunk the file lacks comes back as null rather than as an exception.
        assertNull(WfReader.readWfChunk(context, "template/poster_3.wf", 3, 99));

        File copy = new File(context.getCacheDir(), "poster_3.wf");
        // The copy holds the asset's exact bytes, so the JSON read from it must equal the asset's.
        Files.write(copy.toPath(), AssetUtil.readAsset(context, "template/poster_3.wf"));
        assertEquals(json, new String(WfReader.readWfChunk(context, "file://" + copy.getPath(), 1, 1).data));
        byte[] thumbnail = WfReader.readWfChunk(context, copy.getPath(), 2, 1).data;
        assertEquals((byte) 0x89, thumbnail[0]);

        try (FileOutputStream out = new FileOutputStream(copy)) {
            out.write("not a wf file at all".getBytes());
        }
        // Once overwritten with plain text, the file must fail with the message "Not a WF file."
        try {
            WfReader.readWfChunk(context, copy.getPath(), 1, 1);
            fail();
        } catch (IOException expected) {
            assertEquals("Not a WF file.", expected.getMessage());
        }
    }
}
