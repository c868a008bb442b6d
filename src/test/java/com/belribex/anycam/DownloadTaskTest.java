package com.belribex.anycam;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.belribex.server.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DownloadTaskTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    private LocalServer server;
    private File data;
    private File dir;

    @Before
    public void setUp() throws Exception {
        data = temp.newFolder("data");
        dir = temp.newFolder("posters");
        server = new LocalServer(data).start(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Runs the main looper until the condition holds: download results arrive there. */
    static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.call());
    }

    private static class Recorder extends DownloadCallback {
        final List<Float> progress = new ArrayList<>();
        Object finished;
        Exception error;

        Recorder(String dir, String name) {
            super(dir, name);
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onProgress(float p) {
            progress.add(p);
        }

        @Override
        public void onFinish(Object obj) {
            finished = obj;
        }

        @Override
        public void onError(Exception e) {
            error = e;
        }
    }

    @Test
    public void downloadsTheFileWithProgressUpToOne() throws Exception {
        byte[] content = new byte[100000];
        for (int i = 0; i < content.length; i++) {
            content[i] = (byte) i;
        }
        new File(data, "poster").mkdirs();
        Files.write(new File(data, "poster/a.wf").toPath(), content);
        final Recorder recorder = new Recorder(dir.getPath(), "a.wf");
        DownloadClient.getInstance().newTask(server.baseUrl() + "poster/a.wf").build().setCallback(recorder);
        waitFor(() -> recorder.finished != null);
        assertEquals(new File(dir, "a.wf"), recorder.finished);
        assertArrayEquals(content, Files.readAllBytes(new File(dir, "a.wf").toPath()));
        assertEquals(1f, recorder.progress.get(recorder.progress.size() - 1), 0f);
    }

    @Test
    public void aMissingFileReportsAnErrorAndLeavesNoFile() throws Exception {
        final Recorder recorder = new Recorder(dir.getPath(), "b.wf");
        DownloadClient.getInstance().newTask(server.baseUrl() + "poster/b.wf").build().setCallback(recorder);
        waitFor(() -> recorder.error != null);
        assertNotNull(recorder.error);
        assertFalse(new File(dir, "b.wf").exists());
    }
}
