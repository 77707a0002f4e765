/*
 * Builds SecretActivity under Robolectric and checks the app bar it shares with other pages: it is
 * visible and titled "Test Page", the page's own layout is placed inside the near_content frame,
 * and the left button closes the activity.
 */
package com.cyrabex.essential.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.cyrabex.essential.R;
import com.cyrabex.qyb.module.secret.activity.SecretActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NearActivityTest {

    @Test
    public void appBarShowsTitleAndLeftButtonAboveTheContent() {
        // setup() drives create, start and resume, so the layout is inflated and views can be
        // found by id.
        SecretActivity activity = Robolectric.buildActivity(SecretActivity.class).setup().get();

        View appBar = activity.findViewById(R.id.near_app_bar);
        assertEquals(View.VISIBLE, appBar.getVisibility());
        assertEquals("Test Page", ((TextView) activity.findViewById(R.id.app_bar_title)).getText().toString());
        View content = activity.findViewById(R.id.near_content);
        assertTrue("the page's layout sits in the content frame", ((android.view.ViewGroup) content).getChildCount() > 0);

        View back = activity.findViewById(R.id.app_bar_left_button);
        assertEquals(View.VISIBLE, back.getVisibility());
        // The click is expected to call finish(), which isFinishing() then reports.
        back.performClick();
        assertTrue(activity.isFinishing());
    }
}
