/*
 * Web fragment that, once attached, watches its activity's window for layout changes and hides the
 * first view whose text contains a fixed string. The listener stays on the decor view until such a
 * view appears, so it runs on every layout pass until then. If the fragment is attached again,
 * another listener is added.
 */
package com.cyrabex.qyb.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.cyrabex.qyb.module.main.tab.CustomWebFragment;

import java.util.ArrayList;

public class QqBrowserHidingFragment extends CustomWebFragment {

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        hideQqBrowserTip(getActivity());
    }

    // hides the first view showing the QQ browser text, then stops listening
    private void hideQqBrowserTip(final Activity activity) {
        activity.getWindow().getDecorView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v,
                                       int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                ArrayList<View> views = new ArrayList<>();
                activity.getWindow().getDecorView().findViewsWithText(views, "QQ浏览器", View.FIND_VIEWS_WITH_TEXT);
                // findViewsWithText matches text a view contains, not only exact text; with
                // several matches, only the first one is hidden.
                if (views.size() > 0) {
                    views.get(0).setVisibility(View.GONE);
                    activity.getWindow().getDecorView().removeOnLayoutChangeListener(this);
                }
            }
        });
    }

}
