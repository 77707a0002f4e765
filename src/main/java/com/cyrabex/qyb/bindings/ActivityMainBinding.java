/*
 * Binds the main screen's layout to a HomeTabState and a MainPresenter, pushing the four tabs'
 * selected flags into their HomeTabView instances. Setters and observed field changes only set
 * bits in mDirtyFlags and request a rebind; executeBindings later takes and clears those bits and
 * updates just the tabs they cover. Bits: 0x1 whole tab state, 0x2 navigator, 0x4 reg, 0x8
 * warning, 0x10 merchant, 0x20 more, 0x40 full rebind. Each tab's click goes through a numbered
 * OnClickListener into _internalCallbackOnClick, which reads the navigator at click time and
 * forwards the matching HomeTab value.
 */
package com.cyrabex.qyb.bindings;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cyrabex.qyb.R;
import com.cyrabex.qyb.module.main.activity.MainActivity;
import com.cyrabex.qyb.module.main.model.HomeTabState;
import com.cyrabex.qyb.module.main.presenter.MainPresenter;
import com.cyrabex.qyb.ui.widget.HomeTabView;

public class ActivityMainBinding extends ViewDataBinding implements OnClickListener.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // These views are found by id rather than by binding tag and map to slots 5 to 7; slots 0
        // to 4 hold the tagged root and tab views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_home_tab, 5);
        sViewsWithIds.put(R.id.view_line, 6);
        sViewsWithIds.put(R.id.fl_container, 7);
    }

    public final FrameLayout flContainer;
    public final LinearLayout llHomeTab;
    /**
     * Read only when a tab is clicked and never during executeBindings, so setting it changes
     * nothing on screen.
     */
    private MainPresenter mNavigator;
    private HomeTabState mTabState;
    // views
    public final RelativeLayout rootLayout;
    public final HomeTabView tabMerchant;
    public final HomeTabView tabMore;
    public final HomeTabView tabReg;
    public final HomeTabView tabWarning;
    public final View viewLine;
    private final View.OnClickListener mTabWarningCallback;
    private final View.OnClickListener mTabRegCallback;
    private final View.OnClickListener mTabMoreCallback;
    private final View.OnClickListener mTabMerchantCallback;
    /**
     * After construction every read and write of these bits happens inside synchronized (this).
     */
    private long mDirtyFlags;

    public ActivityMainBinding(DataBindingComponent bindingComponent, View root) {
        // Declares one observable slot, local field id 0, in which setTabState registers the tab
        // state.
        super(bindingComponent, root, 1);
        this.mDirtyFlags = -1;
        // Eight slots: 0 is the root, 1 to 4 are the reg, warning, merchant and more tabs, and 5
        // to 7 are the id-mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the tag that mapBindings used to locate this view.
        this.rootLayout.setTag(null);
        this.flContainer = (FrameLayout) bindings[7];
        this.llHomeTab = (LinearLayout) bindings[5];
        this.tabMerchant = (HomeTabView) bindings[3];
        this.tabMerchant.setTag(null);
        this.tabMore = (HomeTabView) bindings[4];
        this.tabMore.setTag(null);
        this.tabReg = (HomeTabView) bindings[1];
        this.tabReg.setTag(null);
        this.tabWarning = (HomeTabView) bindings[2];
        this.tabWarning.setTag(null);
        this.viewLine = (View) bindings[6];
        setRootTag(root);
        // These source ids are the cases _internalCallbackOnClick switches on: 1 reg, 2 warning, 3
        // merchant, 4 more.
        this.mTabWarningCallback = new OnClickListener(this, 2);
        this.mTabRegCallback = new OnClickListener(this, 1);
        this.mTabMoreCallback = new OnClickListener(this, 4);
        this.mTabMerchantCallback = new OnClickListener(this, 3);
        // Ensures the first executeBindings attaches the click listeners and reads every tab flag.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: 0x40 appears in every mask executeBindings tests, so this
            // one bit forces a full pass.
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the tab state registered by setTabState, is observed; any other slot
        // reports no change.
        switch (localFieldId) {
            case 0:
                return onTabStateChanged((HomeTabState) object, fieldId);
        }
        return false;
    }

    private boolean onTabStateChanged(HomeTabState TabState, int fieldId) {
        // Field id 0 means the whole object changed, so it marks 0x1, which every tab's mask
        // includes. Ids 14, 15, 12 and 13 each mark a single tab's bit; for example, 14 sets 0x4,
        // which only the reg mask 0x45 covers.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 14) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == 15) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == 12) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        } else if (fieldId == 13) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        // Unknown field ids set no bit and return false, so no rebind follows.
        return false;
    }

    public void setNavigator(MainPresenter Navigator) {
        this.mNavigator = Navigator;
        synchronized (this) {
            // 0x2 is not in any mask executeBindings tests, so the rebind requested below updates
            // no view; the new navigator takes effect at the next click.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    public void setTabState(HomeTabState TabState) {
        // Registering slot 0 before storing moves change listening from the old state to this one,
        // so its later field changes reach onFieldChange.
        updateRegistration(0, TabState);
        this.mTabState = TabState;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the bits in one locked step means a change arriving mid-pass sets
        // fresh bits for a further pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MainPresenter navigator = mNavigator;
        // The flags default to false, so a null tab state shows every tab unselected.
        boolean tabStateRegSelected = false;
        HomeTabState tabState = mTabState;
        boolean tabStateMoreSelected = false;
        boolean tabStateWarningSelected = false;
        boolean tabStateMerchantSelected = false;

        // 0x7d is every bit except 0x2, so a navigator-only change skips all state reads.
        if ((dirtyFlags & 0x7d) != 0) {


            // Each tab's mask combines the full-rebind bit, the whole-state bit and that tab's own
            // bit; 0x49, for example, is 0x40, 0x8 and 0x1, so a warning field change reads only
            // the warning flag.
            if (((dirtyFlags & 0x49) != 0)) {
                if (tabState != null) {
                    // read tabState.warningSelected
                    tabStateWarningSelected = tabState.isWarningSelected();
                }
            }
            if (((dirtyFlags & 0x45) != 0)) {
                if (tabState != null) {
                    // read tabState.regSelected
                    tabStateRegSelected = tabState.isRegSelected();
                }
            }
            if (((dirtyFlags & 0x61) != 0)) {
                if (tabState != null) {
                    // read tabState.moreSelected
                    tabStateMoreSelected = tabState.isMoreSelected();
                }
            }
            if (((dirtyFlags & 0x51) != 0)) {
                if (tabState != null) {
                    // read tabState.merchantSelected
                    tabStateMerchantSelected = tabState.isMerchantSelected();
                }
            }
        }
        // Listeners are attached only on a full rebind and never replaced, since they look up
        // mNavigator when clicked.
        if ((dirtyFlags & 0x40) != 0) {

            this.tabMerchant.setOnClickListener(mTabMerchantCallback);
            this.tabMore.setOnClickListener(mTabMoreCallback);
            this.tabReg.setOnClickListener(mTabRegCallback);
            this.tabWarning.setOnClickListener(mTabWarningCallback);
        }
        // These use the same masks as the reads above, so a tab is written only in a pass that
        // read its flag.
        if ((dirtyFlags & 0x51) != 0) {

            this.tabMerchant.setTab_selected(tabStateMerchantSelected);
        }
        if ((dirtyFlags & 0x61) != 0) {

            this.tabMore.setTab_selected(tabStateMoreSelected);
        }
        if ((dirtyFlags & 0x45) != 0) {

            this.tabReg.setTab_selected(tabStateRegSelected);
        }
        if ((dirtyFlags & 0x49) != 0) {

            this.tabWarning.setTab_selected(tabStateWarningSelected);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // The ids match those given to the OnClickListener instances in the constructor; a null
        // navigator makes the click do nothing.
        switch (sourceId) {
            case 1: {
                MainPresenter navigator = mNavigator;
                // navigator != null
                boolean navigatorJavaLangObjectNull = false;


                navigatorJavaLangObjectNull = navigator != null;
                if (navigatorJavaLangObjectNull) {


                    navigator.onTabSelected(MainActivity.HomeTab.HOME_TAB_REG);
                }
                break;
            }
            case 2: {
                MainPresenter navigator = mNavigator;
                // navigator != null
                boolean navigatorJavaLangObjectNull = false;


                navigatorJavaLangObjectNull = navigator != null;
                if (navigatorJavaLangObjectNull) {


                    navigator.onTabSelected(MainActivity.HomeTab.HOME_TAB_WARNING);
                }
                break;
            }
            case 3: {
                MainPresenter navigator = mNavigator;
                // navigator != null
                boolean navigatorJavaLangObjectNull = false;


                navigatorJavaLangObjectNull = navigator != null;
                if (navigatorJavaLangObjectNull) {


                    navigator.onTabSelected(MainActivity.HomeTab.HOME_TAB_MERCHANT);
                }
                break;
            }
            case 4: {
                MainPresenter navigator = mNavigator;
                // navigator != null
                boolean navigatorJavaLangObjectNull = false;


                navigatorJavaLangObjectNull = navigator != null;
                if (navigatorJavaLangObjectNull) {


                    navigator.onTabSelected(MainActivity.HomeTab.HOME_TAB_MORE);
                }
                break;
            }
        }
    }

    public static ActivityMainBinding bind(View view, DataBindingComponent component) {
        // The root must carry this layout's tag, otherwise a RuntimeException naming the tag that
        // was found is thrown instead of building the binding over another layout.
        if (!"layout/activity_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMainBinding(component, view);
    }
}
