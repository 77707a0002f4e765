/*
 * Tests the signature screen: an empty pad, the back key, a signature judged too simple, a
 * borderline one confirmed through a dialog and preview, and accepted ones uploaded to the stub
 * server. open builds PaintActivity with the link in the url_string extra and keeps its PaintPad.
 * Strokes come from PaintPadTest helpers, and pressNext sends an ACTION_UP touch to the next
 * button and then drains the looper. Uploads run in the background, so awaitResult polls until the
 * activity finishes before reading the UploadPicInfo in its result. The server's upload list grows
 * across tests, so the upload test reads by a starting index.
 */
package com.cyrabex.qyb.module.register.activity;

import static com.cyrabex.qyb.module.main.MainTestSupport.logIn;
import static com.cyrabex.qyb.module.main.MainTestSupport.startServer;
import static com.cyrabex.qyb.module.main.MainTestSupport.stopServer;
import static com.cyrabex.qyb.module.main.MainTestSupport.waitFor;
import static com.cyrabex.qyb.widget.PaintPadTest.padOf;
import static com.cyrabex.qyb.widget.PaintPadTest.stroke;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.cyrabex.qyb.R;
import com.cyrabex.qyb.data.entity.register.UploadPicInfo;
import com.cyrabex.qyb.widget.PaintPad;
import com.cyrabex.stub.server.StubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PaintActivityTest {
    /**
     * One server for the class; its list of received uploads grows across tests.
     */
    private static StubServer server;

    @BeforeClass
    public static void startStandInServer() throws Exception {
        server = startServer();
    }

    @AfterClass
    public static void stopStandInServer() {
        stopServer(server);
    }

    private PaintActivity activity;
    private PaintPad pad;

    /**
     * The link, enuserid included, is passed as a string extra rather than as intent data.
     */
    private void open(String url) {
        Intent intent = new Intent().putExtra("url_string", url);
        activity = Robolectric.buildActivity(PaintActivity.class, intent).setup().get();
        pad = padOf(activity);
    }

    /**
     * The button reacts to this single up event, so no down event or click is needed.
     */
    private void pressNext() {
        activity.findViewById(R.id.next_btn).dispatchTouchEvent(
                MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Five quick strokes, one across the pad: only the time rule scores. */
    private void signWell() {
        // The first stroke runs from the corner to far outside the pad. The other four are short
        // lines stacked 10 apart, each with the same last argument of 100.
        stroke(pad, 0, 0, 10000, 10000, 100);
        for (int i = 0; i < 4; i++) {
            stroke(pad, 20, 20 + i * 10, 80, 30 + i * 10, 100);
        }
    }

    private UploadPicInfo awaitResult() throws Exception {
        // Both a successful and a refused upload end with the activity finishing, so finishing
        // marks the upload as done.
        waitFor(() -> activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent().getParcelableExtra("upload_info");
    }

    @Test
    public void nextWithNothingDrawnAsksForASignature() {
        open("qyb://view-e-signature?enuserid=E1");
        // Pressing next on an empty pad must give the no-signature toast.
        pressNext();
        assertEquals(activity.getString(R.string.qf_sdk_no_sign), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backKeyClosesTheScreen() {
        open("qyb://view-e-signature?enuserid=E1");
        // Both the down and the up of the back key are dispatched, as a real key press delivers
        // them.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void quickSmallSignatureIsRejectedAsTooSimple() {
        open("qyb://view-e-signature?enuserid=E1");
        // A single short diagonal stroke gets the too-simple toast, and nothing is uploaded.
        stroke(pad, 10, 10, 40, 40, 100);
        pressNext();
        assertEquals(activity.getString(R.string.qf_sdk_sign_too_simple), ShadowToast.getTextOfLatestToast());
        assertTrue(server.uploads().isEmpty());
    }

    @Test
    public void borderlineSignatureIsConfirmedWithPreviewWhoseBackClearsThePad() {
        open("qyb://view-e-signature?enuserid=E1");
        // One large stroke lands between too simple and accepted, so a confirmation dialog is
        // shown instead.
        stroke(pad, 0, 0, 10000, 10000, 100);
        pressNext();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.qf_sdk_confirm_sign_tip), shadowOf(dialog).getMessage().toString());
        // Confirming shows the preview panel holding the signature image.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_confirm).getVisibility());
        assertNotNull(((android.widget.ImageView) activity.findViewById(R.id.iv_sign)).getDrawable());

        // Back from the preview hides it and clears every stroke, so pressing next again reports
        // no signature.
        activity.findViewById(R.id.btn_back).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.ll_confirm).getVisibility());
        assertEquals(0, pad.getStrokeCount());
        pressNext();
        assertEquals(activity.getString(R.string.qf_sdk_no_sign), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void acceptedSignatureIsUploadedWithSessionAndReturnsTheUploadInfo() throws Exception {
        // A logged-in session lets the server accept the upload.
        logIn(server, RuntimeEnvironment.getApplication());
        open("qyb://view-e-signature?enuserid=E1001");
        // Index of this test's upload in the server's list, since other tests may already have
        // added uploads.
        int before = server.uploads().size();
        signWell();
        pressNext();

        UploadPicInfo info = awaitResult();
        assertEquals("0000", info.getRespcd());
        // Form fields sent: the enuserid from the link plus fixed tag, category and source values.
        StubServer.Upload upload = server.uploads().get(before);
        assertEquals("E1001", upload.fields.get("enuserid"));
        assertEquals("signphoto", upload.fields.get("tag"));
        assertEquals("1", upload.fields.get("category"));
        assertEquals("2", upload.fields.get("source"));
        assertEquals(0x89, upload.bytes[0] & 0xff); // the PNG signature image
        // The returned info echoes the tag, and the name and URL match what the server recorded
        // for the upload.
        assertEquals("signphoto", info.getData().getTag());
        assertEquals(upload.name, info.getData().getName());
        assertEquals(upload.url, info.getData().getUrl());
    }

    @Test
    public void failedUploadFinishesWithTheServersMessage() throws Exception {
        // No session: the server refuses the upload.
        open("qyb://view-e-signature?enuserid=E1001");
        signWell();
        pressNext();

        // A refused upload still finishes with RESULT_OK. The failure shows in the server's
        // message and in a data id of -1.
        UploadPicInfo info = awaitResult();
        assertEquals("登录已失效，请重新登录", info.getMsg());
        assertEquals(-1, info.getData().getId());
    }
}
