/*
 * Drives the feedback screen from the launcher through Settings, against a LocalServer serving the
 * temporary folder. The tests read feedback.posted in that folder to see what was sent, one line
 * per post. A post succeeds only when a feedback answer file was written beforehand. The server
 * starts before each test and stops after it.
 */
package com.belribex.anycam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.belribex.server.LocalServer;
import com.cameras.postercam.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private LocalServer server;
    private File posted;

    @Before
    public void startServer() throws Exception {
        server = StartApp.serve(folder.getRoot());
        posted = new File(folder.getRoot(), "feedback.posted");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** From the launcher, the camera granted: Settings, then Feedback, the text written. */
    private FeedbackActivity openFeedback(String text) throws Exception {
        // Each screen is built from the intent the previous one started, so every hand-off is the
        // app's own.
        Activity main = StartApp.launchWithCamera();
        main.findViewById(R.id.f6).performClick();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        settings.findViewById(R.id.setting_feedback).performClick();
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        ((EditText) feedback.findViewById(R.id.feedback_content)).setText(text);
        // Send is pressed here, so callers see the outcome for this first text.
        feedback.findViewById(R.id.feedback_send).performClick();
        return feedback;
    }

    @Test
    public void aWrittenTextReachesTheServerAndTheScreenCloses() throws Exception {
        // The answer file is written before the post so the server has it to return.
        StartApp.write(folder.getRoot(), "feedback", "{\"code\":\"0\"}".getBytes());
        FeedbackActivity feedback = openFeedback("Great app");
        StartApp.waitFor(() -> feedback.isFinishing());
        // The posted body encodes the space as %20.
        assertTrue(Files.readAllLines(posted.toPath()).get(0).contains("content=Great%20app"));
        assertEquals(feedback.getString(R.string.feedback_sent), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyTextSendsNothingAndAFailedSendKeepsTheText() throws Exception {
        // A text of only spaces counts as empty: it shows a toast and reaches no server, as the
        // single line read later proves.
        FeedbackActivity feedback = openFeedback("  ");
        assertEquals(feedback.getString(R.string.feedback_empty), ShadowToast.getTextOfLatestToast());

        // The server has no answer for "feedback": the post fails.
        EditText content = feedback.findViewById(R.id.feedback_content);
        content.setText("Hello");
        feedback.findViewById(R.id.feedback_send).performClick();
        // With no feedback answer the post fails, and the wait ends on the failure toast.
        StartApp.waitFor(() -> feedback.getString(R.string.feedback_failed).equals(ShadowToast.getTextOfLatestToast()));
        List<String> lines = Files.readAllLines(posted.toPath());
        assertEquals(1, lines.size());
        assertTrue(lines.get(0).contains("content=Hello"));
        // The text is kept and the screen stays open.
        assertEquals("Hello", content.getText().toString());
        assertFalse(feedback.isFinishing());
    }
}
