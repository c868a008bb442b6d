/*
 * Drives the purchase screen under Robolectric. open builds PaymentActivity from the intent that
 * PaymentActivity.start fires, and buy taps the cy control and returns the latest popup's content
 * view as the item to tap. The first test scripts BillingHelper results and checks that only a
 * result of 0 with a purchase record raises image quality, finishes the screen and posts the order
 * to a LocalServer serving a temporary folder. The second test follows the status link into
 * BindingActivity and checks its dialogs against AccountUtil's account flags. tearDown resets the
 * settings that the tests change and stops a server if one was started.
 */
package com.belribex.anycam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.belribex.anycam.binding.BindingActivity;
import com.belribex.anycam.binding.PaymentActivity;
import com.belribex.server.LocalServer;
import com.cameras.postercam.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
    /**
     * Only the first test starts a server, so in the other test this field stays null, which
     * tearDown checks before calling stop.
     */
    private LocalServer server;

    @After
    public void tearDown() {
        Context context = RuntimeEnvironment.getApplication();
        // Puts back the image quality, user type and account flags that the tests set, so the next
        // test does not begin from them.
        UserSettings.setImageQuality(context, 0);
        UserSettings.setUserType(context, "0");
        AccountUtil.setAccount(false, false);
        if (server != null) {
            server.stop();
        }
    }

    /** Opens the purchase screen as the app does: PaymentActivity.start from an activity. */
    private static PaymentActivity open() throws Exception {
        Activity main = StartApp.launch();
        PaymentActivity.start(main, "filter");
        // PaymentActivity.start only asks main to start the screen; the shadow records that
        // intent, which is then built into a real activity.
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(PaymentActivity.class, intent).setup().get();
    }

    private static TextView buy(PaymentActivity activity) {
        activity.findViewById(R.id.cy).performClick();
        // The tap opens a popup window, and its content view is the item whose price text and
        // click the test uses.
        return (TextView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    @Test
    public void buyShowsTheStorePriceAndOnlyAReportedSaleUnlocksHdAndRecordsTheOrder() throws Exception {
        File data = Files.createTempDirectory("server").toFile();
        // Gives the order post a reply; the test later reads the .posted file beside it to see
        // what the app sent.
        StartApp.write(data, "lolicam/postOrder.php", "{\"code\":0}".getBytes());
        server = StartApp.serve(data);
        PaymentActivity activity = open();

        TextView item = buy(activity);
        assertTrue(item.getText().toString().contains("US$2.99"));
        item.performClick();
        // Results 3 and 4 each end the purchase with a toast of their own (cz, then a4), leaving
        // quality at 0 and the screen open.
        BillingHelper.setNextResult(3, null);
        buy(activity).performClick();
        assertEquals(activity.getString(R.string.cz), ShadowToast.getTextOfLatestToast());
        BillingHelper.setNextResult(4, null);
        buy(activity).performClick();
        assertEquals(activity.getString(R.string.a4), ShadowToast.getTextOfLatestToast());
        assertEquals(0, UserSettings.getImageQuality(activity));
        assertFalse(activity.isFinishing());

        // Result 0 with a purchase record is the case that succeeds: quality becomes 1, the screen
        // finishes, and the order's orderId and productId reach the server as form pairs.
        BillingHelper.setNextResult(0, "{\"orderId\":\"GPA.7\",\"productId\":\"premium\",\"purchaseTime\":1700000000000}");
        buy(activity).performClick();
        assertEquals(1, UserSettings.getImageQuality(activity));
        assertTrue(activity.isFinishing());
        File posted = new File(data, "lolicam/postOrder.php.posted");
        // The server writes the body after creating the file: wait for the whole line.
        StartApp.waitFor(() -> posted.exists() && new String(Files.readAllBytes(posted.toPath())).endsWith("\n"));
        String body = new String(Files.readAllBytes(posted.toPath()));
        assertTrue(body, body.contains("orderId=GPA.7") && body.contains("productId=premium"));
    }

    @Test
    public void statusBindsAnAccountOnlyWhenTheAccountServiceSaysSo() throws Exception {
        PaymentActivity activity = open();
        TextView status = activity.findViewById(R.id.jt);
        status.performClick();
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The status tap starts BindingActivity for a result; building it from that request intent
        // lets the test act inside it.
        BindingActivity binding = Robolectric.buildActivity(BindingActivity.class, request).setup().get();
        Dialog ways = ShadowDialog.getLatestDialog();
        // Picking the fx way while AccountUtil reports no account opens a second, retry dialog and
        // keeps the binding open.
        ways.findViewById(R.id.fx).performClick();
        Dialog retry = ShadowDialog.getLatestDialog();
        assertNotSame(ways, retry);
        assertTrue(retry.isShowing());
        assertFalse(binding.isFinishing());

        // Once an account is reported, the retry's fz button finishes the binding with RESULT_OK.
        AccountUtil.setAccount(true, false);
        retry.findViewById(R.id.fz).performClick();
        assertTrue(binding.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(binding).getResultCode());
        // User type 1 is set before the result is handed back, so the status text that the
        // activity rebuilds reads bx, a full-width colon, then c0.
        UserSettings.setUserType(activity, "1");
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, null);
        assertEquals(activity.getString(R.string.bx) + "：" + activity.getString(R.string.c0), status.getText().toString());

        // Clearing the account flags brings the stored user type back to "0".
        AccountUtil.setAccount(false, false);
        assertEquals("0", UserSettings.getUserType(activity));
    }
}
