package com.cyrabex.essential.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.widget.TextView;

import com.cyrabex.essential.R;
import com.cyrabex.essential.widget.dialog.confirm.ConfirmDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommonDialogTest {

    @Test
    public void confirmDialogShowsTextsAndConfirmCallsListenerAndDismisses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final boolean[] confirmed = {false};
        Dialog dialog = CommonDialog.builder().setTitle("Tip").setMessage("New version")
                .setCancelable(false)
                .setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        confirmed[0] = true;
                    }
                }).build(activity);
        dialog.show();
        assertEquals("Tip", ((TextView) dialog.findViewById(R.id.dialog_tv_title)).getText().toString());
        assertEquals("New version", ((TextView) dialog.findViewById(R.id.dialog_tv_content)).getText().toString());
        dialog.onBackPressed();
        assertTrue("not cancelable", dialog.isShowing());
        dialog.findViewById(R.id.dialog_tv_confirm).performClick();
        assertTrue(confirmed[0]);
        assertFalse(dialog.isShowing());
    }
}
