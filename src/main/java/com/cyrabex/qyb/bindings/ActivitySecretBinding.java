/*
 * Binds the secret screen's layout to a SecretUrl view model and a SecretPresenter: the url flows
 * both ways between the model and the input field, and six buttons forward clicks to the
 * presenter. Setters and view-model field changes set bits in mDirtyFlags and request a rebind;
 * executeBindings takes and clears them and touches only what those bits cover. Bits: 0x1 whole
 * view model, 0x2 presenter, 0x4 url field, 0x8 full rebind. Edits flow from the input back to the
 * model through mEtInverseListener, which the first full rebind installs.
 */
package com.cyrabex.qyb.bindings;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.cyrabex.qyb.module.secret.model.SecretUrl;
import com.cyrabex.qyb.module.secret.presenter.SecretPresenter;

public class ActivitySecretBinding extends ViewDataBinding implements OnClickListener.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No view is found by id, because all eight views carry binding tags.
     */
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Only click handling uses it; executeBindings copies it to a local that nothing reads, so
     * changing it redraws nothing.
     */
    private SecretPresenter mPresenter;
    private SecretUrl mViewModel;
    // views
    private final Button btnFifth;
    private final Button btnFirst;
    private final Button btnFourth;
    private final Button btnSecond;
    private final Button btnSixth;
    private final Button btnThird;
    private final EditText etInput;
    private final LinearLayout llRoot;
    private final View.OnClickListener mThirdCallback;
    private final View.OnClickListener mSecondCallback;
    private final View.OnClickListener mFirstCallback;
    private final View.OnClickListener mFifthCallback;
    private final View.OnClickListener mSixthCallback;
    private final View.OnClickListener mFourthCallback;
    /**
     * Runs when the input's text changes: it reads the current text and stores it as the view
     * model's url, and does nothing while no view model is set.
     */
    private InverseBindingListener mEtInverseListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.url
            String dataBinderEtInputGetText = TextViewBindingAdapter.getTextString(ActivitySecretBinding.this.etInput);
            SecretUrl viewModel = ActivitySecretBinding.this.mViewModel;
            boolean viewModelJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = viewModel != null;
            if (viewModelJavaLangObjectNull) {
                viewModel.setUrl(dataBinderEtInputGetText);
            }
        }
    };
    /**
     * After construction every read and write of these bits happens inside synchronized (this).
     */
    private long mDirtyFlags;

    public ActivitySecretBinding(DataBindingComponent bindingComponent, View root) {
        // Declares one observable slot, local field id 0, which setViewModel uses.
        super(bindingComponent, root, 1);
        this.mDirtyFlags = -1;
        // Eight slots: 0 is the root, 1 the input, and 2 to 7 the first to sixth buttons.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.btnFifth = (Button) bindings[6];
        this.btnFifth.setTag(null);
        this.btnFirst = (Button) bindings[2];
        this.btnFirst.setTag(null);
        this.btnFourth = (Button) bindings[5];
        this.btnFourth.setTag(null);
        this.btnSecond = (Button) bindings[3];
        this.btnSecond.setTag(null);
        this.btnSixth = (Button) bindings[7];
        this.btnSixth.setTag(null);
        this.btnThird = (Button) bindings[4];
        this.btnThird.setTag(null);
        this.etInput = (EditText) bindings[1];
        this.etInput.setTag(null);
        this.llRoot = (LinearLayout) bindings[0];
        this.llRoot.setTag(null);
        // Clears the tags mapBindings used to find the views, then marks the root as bound.
        setRootTag(root);
        // Each button's listener carries the source id that _internalCallbackOnClick switches on,
        // first to sixth as 1 to 6.
        this.mThirdCallback = new OnClickListener(this, 3);
        this.mSecondCallback = new OnClickListener(this, 2);
        this.mFirstCallback = new OnClickListener(this, 1);
        this.mFifthCallback = new OnClickListener(this, 5);
        this.mSixthCallback = new OnClickListener(this, 6);
        this.mFourthCallback = new OnClickListener(this, 4);
        // The first pass then sets the text, installs the text watcher and attaches all six click
        // listeners.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns 0x8 alone; every mask executeBindings tests includes it, so it forces a full
            // pass.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Stays true until executeBindings zeroes the bits.
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only the view model is observed; any other slot reports no change.
        switch (localFieldId) {
            case 0:
                return onViewModelChanged((SecretUrl) object, fieldId);
        }
        return false;
    }

    private boolean onViewModelChanged(SecretUrl ViewModel, int fieldId) {
        // Field id 0, a whole-object change, marks 0x1 and id 16 marks 0x4; both bits are in the
        // text mask 0xd, so either one rewrites the input. Any other id returns false and
        // schedules nothing.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 16) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    public void setPresenter(SecretPresenter Presenter) {
        this.mPresenter = Presenter;
        synchronized (this) {
            // 0x2 falls inside 0xf but outside 0xd and 0x8, so the pass requested below reads
            // nothing and changes no view; clicks pick up the new presenter when they happen.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    public void setViewModel(SecretUrl ViewModel) {
        // Moves change listening from the previous view model to this one before storing it, so
        // url changes on the new model reach onViewModelChanged.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the bits in one locked step lets a change that arrives mid-pass set
        // fresh bits for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SecretPresenter presenter = mPresenter;
        String dataBinderEtInputGetText = null;
        SecretUrl viewModel = mViewModel;
        String viewModelGetUrl = null;

        // 0xf covers all four bits; the inner 0xd test then drops changes that touched only the
        // presenter.
        if ((dirtyFlags & 0xf) != 0) {


            if (((dirtyFlags & 0xd) != 0)) {

                    // With a null view model the text stays null, and setText receives null as the
                    // new value.
                    if (viewModel != null) {
                        // read viewModel.url
                        viewModelGetUrl = viewModel.getUrl();
                    }
                    dataBinderEtInputGetText = viewModelGetUrl;

            }



        }
        if ((dirtyFlags & 0xd) != 0) {

            // Runs when the model or its url changed or on a full pass; for example, field 16 sets
            // 0x4, and 0x4 & 0xd is nonzero while 0x4 & 0x8 is zero, so only the text is
            // rewritten.
            TextViewBindingAdapter.setText(this.etInput, dataBinderEtInputGetText);
        }

        // two-way binding: push edited text back to the view model
        if ((dirtyFlags & 0x8) != 0) {
            // Installed only on a full pass and with the three per-phase callbacks null, so edits
            // reach the view model solely through mEtInverseListener.
            TextViewBindingAdapter.setTextWatcher(this.etInput, (TextViewBindingAdapter.BeforeTextChanged) null,
                    (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null,
                    mEtInverseListener);
        }

        // Click listeners are attached once, because they read mPresenter only at click time.
        if ((dirtyFlags & 0x8) != 0) {
            this.btnFirst.setOnClickListener(mFirstCallback);

            this.btnSecond.setOnClickListener(mSecondCallback);

            this.btnThird.setOnClickListener(mThirdCallback);

            this.btnFourth.setOnClickListener(mFourthCallback);

            this.btnFifth.setOnClickListener(mFifthCallback);

            this.btnSixth.setOnClickListener(mSixthCallback);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // 1 opens the url, 2 the scanner, 3-5 select the online, QA and offline servers, and 6 opens
        // the bridge test. A null presenter makes a click do nothing.
        switch (sourceId) {
            case 1: {
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                // Each case copies mPresenter to a local first so that the null test and the call
                // use the same reference.
                SecretPresenter presenter = mPresenter;


                presenterJavaLangObjectNull = presenter != null;
                if (presenterJavaLangObjectNull) {


                    presenter.openUrl();
                }
                break;
            }
            case 2: {
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                SecretPresenter presenter = mPresenter;


                presenterJavaLangObjectNull = presenter != null;
                if (presenterJavaLangObjectNull) {


                    presenter.openScanner();
                }
                break;
            }
            case 3: {
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                SecretPresenter presenter = mPresenter;


                presenterJavaLangObjectNull = presenter != null;
                if (presenterJavaLangObjectNull) {


                    presenter.useOnlineServer();
                }
                break;
            }
            case 4: {
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                SecretPresenter presenter = mPresenter;


                presenterJavaLangObjectNull = presenter != null;
                if (presenterJavaLangObjectNull) {


                    presenter.useQaServer();
                }
                break;
            }
            case 5: {
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                SecretPresenter presenter = mPresenter;


                presenterJavaLangObjectNull = presenter != null;
                if (presenterJavaLangObjectNull) {


                    presenter.useOfflineServer();
                }
                break;
            }
            case 6: {
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                SecretPresenter presenter = mPresenter;


                presenterJavaLangObjectNull = presenter != null;
                if (presenterJavaLangObjectNull) {


                    presenter.openJsBridgeTest();
                }
                break;
            }
        }
    }

    /**
     * The root must carry this layout's tag, otherwise a RuntimeException naming the tag that was
     * found is thrown instead of building the binding over another layout.
     */
    public static ActivitySecretBinding bind(View view, DataBindingComponent component) {
        if (!"layout/activity_secret_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySecretBinding(component, view);
    }
}
