/*
 * Hosts each screen under a shared AppBar. onCreate installs a fixed layout of bar and content
 * frame, after which every setContentView call puts the subclass's view into that frame instead of
 * replacing the window. Fragments go into the same frame, tagged with their class name, and can
 * ask through showAppBar to show or hide the bar, which setHasAppBar can keep hidden for the whole
 * activity. Back goes to the top visible BaseFragment, and the activity's default back runs only
 * when that fragment does not consume it. The navigator methods map to the platform's start,
 * result and finish calls.
 */
package com.cyrabex.essential.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cyrabex.essential.R;
import com.cyrabex.essential.presenter.ActivityNavigator;
import com.cyrabex.essential.widget.AppBar;

import java.util.List;

/**
 * Base activity: its own AppBar above a content frame that holds the screen's layout or its
 * fragments. Back presses go to the visible fragment first.
 */
public class NearActivity extends FragmentActivity implements ActivityNavigator {

    protected AppBar appBar;
    protected FragmentManager supportFragmentManager;
    private FrameLayout contentFrame;
    /**
     * Set by setHasAppBar; while it is false, showAppBar can never make the bar visible.
     */
    private boolean hasAppBar = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportFragmentManager = getSupportFragmentManager();
        // Calls the super method directly, because this class's override would look for a content
        // frame that does not exist yet.
        super.setContentView(R.layout.layout_near_activity);
        appBar = (AppBar) findViewById(R.id.near_app_bar);
        contentFrame = (FrameLayout) findViewById(R.id.near_content);
    }

    /**
     * A layout set by a subclass goes into the content frame, below the app bar.
     */
    @Override
    public void setContentView(int layoutResID) {
        // Until onCreate has found the frame, the layout goes straight to the window as usual.
        if (contentFrame == null) {
            super.setContentView(layoutResID);
            return;
        }
        // Earlier content in the frame, including fragment views attached there, is removed, so a
        // second call replaces the view instead of stacking it.
        contentFrame.removeAllViews();
        getLayoutInflater().inflate(layoutResID, contentFrame, true);
    }

    @Override
    public void setContentView(View view) {
        // A view given without params fills the frame.
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        if (contentFrame == null) {
            super.setContentView(view, params);
            return;
        }
        contentFrame.removeAllViews();
        contentFrame.addView(view, params);
    }

    public AppBar getAppBar() {
        return appBar;
    }

    public void setHasAppBar(boolean hasAppBar) {
        this.hasAppBar = hasAppBar;
        appBar.setVisibility(hasAppBar ? View.VISIBLE : View.GONE);
    }

    /**
     * Fragments show or hide the bar; an activity without an app bar keeps it hidden.
     */
    void showAppBar(boolean visible) {
        // E.g. hasAppBar false with visible true still gives GONE.
        appBar.setVisibility(hasAppBar && visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Sets the screen's root fragment in the content frame.
     */
    public void initFragment(Fragment fragment) {
        // No back stack entry is added, so back from this fragment does not return to an earlier
        // one; the class-name tag lets it be found with findFragmentByTag.
        supportFragmentManager.beginTransaction()
                .replace(R.id.near_content, fragment, fragment.getClass().getName())
                .commit();
    }

    public void addFragment(Fragment fragment) {
        // Adds the fragment on top of what is already in the frame, without replacing it or adding
        // a back stack entry.
        supportFragmentManager.beginTransaction()
                .add(R.id.near_content, fragment, fragment.getClass().getName())
                .commit();
    }

    /**
     * Replaces the current fragment; back returns to it.
     */
    public void changeFragment(Fragment fragment) {
        // The back stack entry is named by the class name, so the stack can be popped back to it
        // by that name.
        supportFragmentManager.beginTransaction()
                .replace(R.id.near_content, fragment, fragment.getClass().getName())
                .addToBackStack(fragment.getClass().getName())
                .commit();
    }

    public void showFragment(Fragment fragment) {
        // commitAllowingStateLoss lets this run after the state is saved; in that case the change
        // is not restored with the state.
        supportFragmentManager.beginTransaction().show(fragment).commitAllowingStateLoss();
    }

    public void hideFragment(Fragment fragment) {
        supportFragmentManager.beginTransaction().hide(fragment).commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        // Walks from the last fragment in the list backwards; the first visible BaseFragment
        // decides, and other fragments, hidden ones and null entries are skipped.
        List<Fragment> fragments = supportFragmentManager.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof BaseFragment && fragment.isVisible()) {
                if (((BaseFragment) fragment).onBackPressed()) {
                    return;
                }
                // A visible fragment that does not consume back ends the search, so fragments
                // below it are not asked.
                break;
            }
        }
        // Pops the fragment back stack when it has entries, and otherwise finishes the activity.
        super.onBackPressed();
    }

    @Override
    public void startNearActivity(Intent intent) {
        startActivity(intent);
    }

    @Override
    public void startNearActivityForResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void startOutsideActivity(Intent intent) {
        startActivity(intent);
    }

    @Override
    public void finishActivity() {
        finish();
    }

    public void setActivityResult(int resultCode, Intent data) {
        setResult(resultCode, data);
    }
}
