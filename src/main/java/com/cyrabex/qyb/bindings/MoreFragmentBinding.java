/*
 * Binds the settings screen layout to a MoreState view model, a SettingsPresenter and a
 * MainObservable. Setters and observed property changes set bits in dirtyFlags and request a
 * rebind. executeBindings() then clears those bits and refreshes whichever of the title and value
 * texts have matching masks. Bit 0x20 additionally installs the two row click listeners, and
 * clicks on the first and last rows call the presenter's openMyInfo() and signOut().
 */
package com.cyrabex.qyb.bindings;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrabex.qyb.module.main.presenter.SettingsPresenter;
import com.cyrabex.qyb.module.main.model.MainObservable;
import com.cyrabex.qyb.module.main.viewmodel.MoreState;

public class MoreFragmentBinding extends ViewDataBinding implements OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * No views are located by id; all five are mapped by index.
     */
    private static final SparseIntArray viewsWithIds = null;

    private final LinearLayout rootLayout;
    private final RelativeLayout firstRow;
    private final TextView titleText;
    private final TextView valueText;
    private final RelativeLayout lastRow;

    /**
     * Source ids 2 (last row) and 1 (first row) select the presenter call in
     * _internalCallbackOnClick.
     */
    private final View.OnClickListener lastRowClickListener;
    private final View.OnClickListener firstRowClickListener;

    private SettingsPresenter presenter;

    private MainObservable listener;

    private MoreState viewModel;

    // bit set of the bindings that still have to be executed
    private long dirtyFlags = -1;

    /**
     * Passes 2 as the number of observed local fields, which onFieldChange treats as 0 for the
     * view model and 1 for the listener. The five views are mapped by index and their tags
     * cleared, then markAllDirty schedules the first full pass.
     */
    public MoreFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, includes, viewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.firstRow = (RelativeLayout) bindings[1];
        this.firstRow.setTag(null);
        this.titleText = (TextView) bindings[2];
        this.titleText.setTag(null);
        this.valueText = (TextView) bindings[3];
        this.valueText.setTag(null);
        this.lastRow = (RelativeLayout) bindings[4];
        this.lastRow.setTag(null);
        setRootTag(root);
        // listeners
        lastRowClickListener = new OnClickListener(this, 2);
        firstRowClickListener = new OnClickListener(this, 1);
        markAllDirty();
    }

    public void markAllDirty() {
        synchronized (this) {
            // 0x20 alone triggers every step in executeBindings(), since each mask there includes
            // it. It also replaces the initial -1.
            dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    /**
     * Registers observation under local field id 0 and sets 0x1, which both text masks contain, so
     * a new view model refreshes the title and the value. With null, both texts are set to null on
     * the next pass.
     */
    public void setViewModel(MoreState viewModel) {
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    public void setPresenter(SettingsPresenter presenter) {
        this.presenter = presenter;
        synchronized (this) {
            // The presenter is read when a row is clicked, so this bit has nothing to rebind in
            // executeBindings().
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    /**
     * Only stores the reference: no dirty bit is set and no rebind is requested.
     */
    public void setListener(MainObservable listener) {
        this.listener = listener;
    }

    /**
     * Local id 0 goes to the view model handler and 1 to the listener handler; other ids report no
     * change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((MoreState) object, fieldId);
            case 1:
                return onChangeListener((MainObservable) object, fieldId);
        }
        return false;
    }

    // maps a changed view model property id to the dirty flag of the bindings using it
    private boolean onChangeViewModel(MoreState ViewModel, int fieldId) {
        // Mapping: fieldId 0 sets 0x1, which refreshes both texts; 18 sets 0x8 (title); 19 sets
        // 0x10 (value). Any other id returns false.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 19) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        } else if (fieldId == 18) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeListener(MainObservable Listener, int fieldId) {
        // Only property id 0 counts; it sets bit 0x2 and reports a change, and any other id is
        // ignored.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Reads and clears the pending bits under the lock, then updates only the matching views.
     * Example: a value change (fieldId 19) leaves 0x10. Both 0x10 & 0x39 and 0x10 & 0x31 are
     * nonzero, so only valueText is refreshed, while 0x29 and 0x20 give zero and the title and
     * click listeners stay as they are.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String viewModelValue = null;
        java.lang.String viewModelTitle = null;
        MoreState viewModel = this.viewModel;
        SettingsPresenter presenter = this.presenter;

        if ((dirtyFlags & 0x39L) != 0) {

                if ((dirtyFlags & 0x31L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.value
                        viewModelValue = viewModel.getValue();
                    }
                }

                if ((dirtyFlags & 0x29L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.getTitle();
                    }
            }
        }
        // Click listeners depend on no property, so they are set only on a full pass.
        if ((dirtyFlags & 0x20L) != 0) {

            this.firstRow.setOnClickListener(firstRowClickListener);
            this.lastRow.setOnClickListener(lastRowClickListener);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            TextViewBindingAdapter.setText(this.titleText, viewModelTitle);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            TextViewBindingAdapter.setText(this.valueText, viewModelValue);
        }
    }

    /**
     * Routes by the source id fixed in the constructor; if no presenter is set, the click does
     * nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg0) {
        switch (sourceId) {
            case 1: {
                // presenter null check
                boolean presenterJavaLangObjectNull = false;
                // presenter
                SettingsPresenter presenter = this.presenter;

                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    presenter.openMyInfo();

                }
                break;
            }
            case 2: {
                // presenter null check
                boolean presenterJavaLangObjectNull = false;
                // presenter
                SettingsPresenter presenter = this.presenter;

                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    presenter.signOut();
                }
                break;
            }
        }
    }

    /**
     * Accepts only a root tagged with the settings layout tag; any other view, including one with
     * a null tag, throws a RuntimeException.
     */
    public static MoreFragmentBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/fragment_more_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MoreFragmentBinding(bindingComponent, view);
    }
}
