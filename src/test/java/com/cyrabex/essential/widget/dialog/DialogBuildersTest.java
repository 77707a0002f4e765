/*
 * Builds the essential dialog types against a Robolectric Activity and checks what they show and
 * what their buttons do. Each builder collects texts and a listener, and create(activity) turns
 * them into a Dialog. The test calls show() itself before reading views by id. Listener callbacks
 * are appended to calls in order, so one assertion on its string form checks both which callbacks
 * ran and their sequence. The last test shows that a builder can create again and uses the
 * settings it holds at that moment.
 */
package com.cyrabex.essential.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.cyrabex.essential.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DialogBuildersTest {
    private Activity activity;
    /**
     * Starts empty in every test, because JUnit 4 makes a new instance for each test method.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        // Dialogs need an Activity context, and setup() brings this one to the resumed state
        // first.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Reads a dialog's TextView by id; the cast fails if the id points at another view type.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Both uses share the same texts and a listener that logs "confirm" or "cancel". The dialog is
     * shown before it is returned, so clicks and isShowing() act on a dialog that is on screen.
     */
    private Dialog showDoubleButtonDialog() {
        Dialog dialog = DoubleButtonDialog.builder()
                .setTitle("Title").setContent("Content").setConfirmText("Yes").setCancelText("No")
                .setListener(new DoubleButtonDialog.OnButtonClickListener() {
                    @Override
                    public void onConfirm() {
                        calls.add("confirm");
                    }

                    @Override
                    public void onCancel() {
                        calls.add("cancel");
                    }
                }).create(activity);
        dialog.show();
        return dialog;
    }

    @Test
    public void doubleButtonDialogShowsTextsAndEachButtonCallsListenerAndDismisses() {
        Dialog dialog = showDoubleButtonDialog();
        assertEquals("Title", text(dialog, R.id.dialog_tv_title));
        assertEquals("Content", text(dialog, R.id.dialog_tv_content));
        assertEquals("Yes", text(dialog, R.id.dialog_tv_confirm));
        assertEquals("No", text(dialog, R.id.dialog_tv_cancel));
        // Clicking confirm must both call onConfirm and dismiss the dialog.
        dialog.findViewById(R.id.dialog_tv_confirm).performClick();
        assertFalse(dialog.isShowing());

        // A second dialog is needed because the first one is already dismissed.
        Dialog second = showDoubleButtonDialog();
        second.findViewById(R.id.dialog_tv_cancel).performClick();
        assertFalse(second.isShowing());
        // One confirm from the first dialog, then one cancel from the second; neither click fires
        // the other callback.
        assertEquals("[confirm, cancel]", calls.toString());
    }

    @Test
    public void singleButtonDialogUsesDefaultConfirmTextAndDismissesOnConfirm() {
        Dialog dialog = SingleButtonDialog.builder().setContent("Saved")
                .setListener(new SingleButtonDialog.Builder.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        calls.add("confirm");
                    }
                }).create(activity);
        dialog.show();
        assertEquals("Saved", text(dialog, R.id.dialog_tv_content));
        // No title was set, so the title view is hidden rather than shown empty.
        assertEquals(View.GONE, dialog.findViewById(R.id.dialog_tv_title).getVisibility());
        // Without setConfirmText, the button shows the text_confirm string resource.
        assertEquals(activity.getString(R.string.text_confirm), text(dialog, R.id.dialog_tv_confirm));
        dialog.findViewById(R.id.dialog_tv_confirm).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("[confirm]", calls.toString());
    }

    @Test
    public void buildersBuildAgainWithWhatTheyHoldThen() {
        DoubleButtonDialog.Builder doubleButton = DoubleButtonDialog.builder().setContent("Content");
        // The first result is discarded. A title set afterwards must appear on the next create, so
        // each create reads the builder's settings at that moment.
        doubleButton.create(activity);
        Dialog again = doubleButton.setTitle("Title").create(activity);
        assertEquals(View.VISIBLE, again.findViewById(R.id.dialog_tv_title).getVisibility());

        SingleButtonDialog.Builder single = SingleButtonDialog.builder().setContent("Saved");
        single.create(activity);
        // Creating twice with no change in between keeps the content text.
        assertEquals("Saved", text(single.create(activity), R.id.dialog_tv_content));
    }

    @Test
    public void loadingAndProgressDialogsShowTheirMessage() {
        Dialog loading = LoadingDialog.builder().setMessage("Loading").create(activity);
        loading.show();
        assertTrue(loading.isShowing());
        assertEquals("Loading", text(loading, R.id.tv_loading_msg));

        ProgressLineDialog.Builder builder = ProgressLineDialog.builder().setMessage("Downloading");
        Dialog progress = builder.create(activity);
        progress.show();
        // startAnimation and setProgress are called on the builder, not the dialog, so they act on
        // the dialog that this builder created.
        builder.startAnimation();
        builder.setProgress(0.5F);
        assertEquals("Downloading", text(progress, R.id.tv_loading_msg));
        // Dismissing through the builder closes the same dialog that create returned.
        builder.dismiss();
        assertFalse(progress.isShowing());
    }
}
