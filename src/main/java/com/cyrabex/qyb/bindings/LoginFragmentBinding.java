/*
 * Binds the login screen layout to a LoginState view model and a LoginPresenter, both supplied
 * through setters. Each setter or observed view model property change sets a bit in dirtyFlags and
 * requests a rebind. executeBindings() then takes and clears those bits and updates only the views
 * whose masks overlap them, and bit 0x80 forces a full pass. Text typed into the two EditTexts,
 * and focus moves on them, flow back into the view model through the InverseBindingListener
 * fields. Clicks on the three text views are routed by source id to presenter methods.
 */
package com.cyrabex.qyb.bindings;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.Converters;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrabex.essential.widget.NeverOverScrollView;
import com.cyrabex.qyb.R;
import com.cyrabex.qyb.focus.EditTextFocusHelper;
import com.cyrabex.qyb.module.main.presenter.LoginPresenter;
import com.cyrabex.qyb.module.main.model.LoginState;

public class LoginFragmentBinding extends ViewDataBinding implements OnClickListener.Listener {

    /**
     * No included layouts, so mapBindings has no nested bindings to resolve.
     */
    private static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Maps the scroll view and head image ids to binding slots 8 and 9; these two views are the
     * only ones whose tags the constructor leaves untouched.
     */
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.scrollView, 8);
        viewsWithIds.put(R.id.iv_login_head_bear, 9);
    }

    public final EditText username;
    public final ImageView headBearImage;
    private final RelativeLayout rootLayout;
    private final ImageView usernameClear;
    private final ImageView passwordClear;
    public final EditText password;
    public final NeverOverScrollView scrollView;
    public final TextView registerText;
    public final TextView loginButton;
    public final TextView forgetPasswordText;

    /**
     * These listeners carry source ids 3 (register), 1 (login) and 2 (forget password), which
     * _internalCallbackOnClick switches on.
     */
    private final View.OnClickListener registerClickListener;
    private final View.OnClickListener loginClickListener;
    private final View.OnClickListener forgetPasswordClickListener;

    private LoginPresenter presenter;

    private LoginState viewModel;

    /**
     * Created the first time executeBindings() sees a presenter, then reused and re-pointed on
     * later presenter changes.
     */
    private PresenterTextWatcher textWatcher;
    /**
     * Copies the username EditText's text into the view model through setPhone. It is attached
     * during a full pass, and if no view model is set the edit is dropped.
     */
    private InverseBindingListener usernameTextChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of: viewModel.username
            String usernameString = TextViewBindingAdapter.getTextString(username);

            // viewModel null check
            boolean viewModelJavaLangObjectNull = false;
            LoginState viewModel = LoginFragmentBinding.this.viewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModel.setPhone(usernameString);
            }
        }
    };
    /**
     * Pushes the username field's focus state into setUsernameFocused; does nothing while the view
     * model is null.
     */
    private InverseBindingListener usernameFocusChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of: viewModel.usernameFocused
            boolean usernameFocused = EditTextFocusHelper.isTextFocused(username);

            // viewModel null check
            boolean viewModelJavaLangObjectNull = false;
            LoginState viewModel = LoginFragmentBinding.this.viewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModel.setUsernameFocused(usernameFocused);
            }
        }
    };
    /**
     * Copies the password text into setPassword. It is installed together with the presenter's
     * watcher whenever mask 0x82 matches.
     */
    private InverseBindingListener passwordTextChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of: viewModel.password
            String passwordString = TextViewBindingAdapter.getTextString(password);

            // viewModel null check
            boolean viewModelJavaLangObjectNull = false;
            LoginState viewModel = LoginFragmentBinding.this.viewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModel.setPassword(passwordString);
            }
        }
    };
    /**
     * Pushes the password field's focus state into setPasswordFocused; does nothing while the view
     * model is null.
     */
    private InverseBindingListener passwordFocusChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of: viewModel.passwordFocused
            boolean passwordFocused = EditTextFocusHelper.isTextFocused(password);

            // viewModel null check
            boolean viewModelJavaLangObjectNull = false;
            LoginState viewModel = LoginFragmentBinding.this.viewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModel.setPasswordFocused(passwordFocused);
            }
        }
    };

    // bit set of the bindings that still have to be executed
    private long dirtyFlags = -1;

    /**
     * Passes 1 as the number of observed local fields, which the view model uses under local id 0.
     * It reads 10 view slots and clears the tags of the eight views that are not listed in
     * viewsWithIds. It then marks everything dirty, so the first executeBindings() fills every
     * view and attaches every listener.
     */
    public LoginFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 10, includes, viewsWithIds);
        this.username = (EditText) bindings[1];
        this.username.setTag(null);
        this.headBearImage = (ImageView) bindings[9];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.usernameClear = (ImageView) bindings[2];
        this.usernameClear.setTag(null);
        this.passwordClear = (ImageView) bindings[4];
        this.passwordClear.setTag(null);
        this.password = (EditText) bindings[3];
        this.password.setTag(null);
        this.scrollView = (NeverOverScrollView) bindings[8];
        this.registerText = (TextView) bindings[7];
        this.registerText.setTag(null);
        this.loginButton = (TextView) bindings[5];
        this.loginButton.setTag(null);
        this.forgetPasswordText = (TextView) bindings[6];
        this.forgetPasswordText.setTag(null);
        setRootTag(root);
        // listeners
        registerClickListener = new OnClickListener(this, 3);
        loginClickListener = new OnClickListener(this, 1);
        forgetPasswordClickListener = new OnClickListener(this, 2);
        markAllDirty();
    }

    public void markAllDirty() {
        synchronized (this) {
            // 0x80 alone is enough because every mask tested in executeBindings() includes it.
            // This also replaces the -1 the field starts with.
            dirtyFlags = 0x80L;
        }
        requestRebind();
    }

    /**
     * True while any bit is set, so it is also true before markAllDirty runs, because the field
     * starts at -1.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    /**
     * Sets bit 0x2, which only the text-watcher step in executeBindings() tests (mask 0x82). Click
     * handlers read the field directly, so they use the new presenter even before the rebind runs.
     */
    public void setPresenter(LoginPresenter presenter) {
        this.presenter = presenter;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    /**
     * Registers the view model for property callbacks under local field id 0 before storing it. It
     * then sets 0x1, which every view-model mask in executeBindings() contains, so swapping the
     * model refreshes all of its views. With null, the next pass writes null text, unfocused state
     * and a disabled login button.
     */
    public void setViewModel(LoginState viewModel) {
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    /**
     * Only local field 0, the view model, is observed; any other id reports no change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((LoginState) object, fieldId);
        }
        return false;
    }

    // maps a changed view model property id to the dirty flag of the bindings using it
    private boolean onChangeViewModel(LoginState ViewModel, int fieldId) {
        // Mapping: id 0 (the whole object) sets 0x1; 1 sets 0x40 (login enabled); 7 sets 0x10
        // (password); 8 sets 0x20 (password focus); 9 sets 0x4 (username); 10 sets 0x8 (username
        // focus). Any other id returns false and schedules nothing.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 1) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        } else if (fieldId == 7) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        } else if (fieldId == 8) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        } else if (fieldId == 9) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == 10) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Takes and clears the pending bits under the lock, so a change that arrives while views are
     * updating sets fresh bits for the next pass. Example: a password focus change (fieldId 8)
     * leaves 0x20. Both 0x20 & 0xfd and 0x20 & 0xa1 are nonzero, so only passwordFocused is read
     * and only the password clear icon and focusability change. The masks 0x89, 0x91, 0x85, 0xc1
     * and 0x82 all give zero.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        LoginPresenter presenter = this.presenter;
        boolean viewModelUsernameFocused = false;
        boolean viewModelLoginEnabled = false;
        boolean viewModelPasswordFocused = false;
        int usernameClearColor = 0;
        java.lang.String viewModelPassword = null;
        int passwordClearColor = 0;
        LoginState viewModel = this.viewModel;
        PresenterTextWatcher presenterTextWatcher = null;
        java.lang.String viewModelUsername = null;

        // Runs on a presenter change or a full pass. With a null presenter the local watcher stays
        // null, so the later setTextWatcher call gives the password field no OnTextChanged
        // callback.
        if ((dirtyFlags & 0x82L) != 0 && presenter != null) {
            // one text watcher is reused and pointed at the current presenter
            if (textWatcher == null) {
                textWatcher = new PresenterTextWatcher();
            }
            presenterTextWatcher = textWatcher.attachPresenter(presenter);
        }
        // 0xfd is every bit except the presenter's, so any view model change enters this block;
        // each inner mask then picks one property.
        if ((dirtyFlags & 0xfdL) != 0) {

                // Mask 0x89 covers a username focus change, a new view model or a full pass. With
                // no view model the flag stays false and the clear icon gets the divider color
                // rather than orange.
                if ((dirtyFlags & 0x89L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.usernameFocused
                        viewModelUsernameFocused = viewModel.isUsernameFocused();
                    }
                    if((dirtyFlags & 0x89L) != 0) {
                        if(viewModelUsernameFocused) {
                                dirtyFlags |= 0x200L;
                        }
                        else {
                                dirtyFlags |= 0x100L;
                        }
                    }

                        // read viewModel.usernameFocused ? @color/palette_orange : @color/common_divide_line_color
                        usernameClearColor = viewModelUsernameFocused ? getColorFromResource(usernameClear, R.color.palette_orange) : getColorFromResource(usernameClear, R.color.common_divide_line_color);
                }

                // With no view model the flag stays false, so the login button ends up disabled.
                if ((dirtyFlags & 0xc1L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.loginEnabled
                        viewModelLoginEnabled = viewModel.isEnabled();
                    }
                }

                // Same pattern as the username block, but for the password clear icon, under mask
                // 0xa1.
                if ((dirtyFlags & 0xa1L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.passwordFocused
                        viewModelPasswordFocused = viewModel.isPasswordFocused();
                    }
                    if((dirtyFlags & 0xa1L) != 0) {
                        if(viewModelPasswordFocused) {
                                dirtyFlags |= 0x800L;
                        }
                        else {
                                dirtyFlags |= 0x400L;
                        }
                    }

                        // read viewModel.passwordFocused ? @color/palette_orange : @color/common_divide_line_color
                        passwordClearColor = viewModelPasswordFocused ? getColorFromResource(passwordClear, R.color.palette_orange) : getColorFromResource(passwordClear, R.color.common_divide_line_color);
                }

                if ((dirtyFlags & 0x91L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.password
                        viewModelPassword = viewModel.getPassword();
                    }
                }

                // The username text is read with getPhone(), the counterpart of the setPhone()
                // call in usernameTextChanged.
                if ((dirtyFlags & 0x85L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.username
                        viewModelUsername = viewModel.getPhone();
                    }
                }
        }

        // formatPhoneNumber runs after setText and receives both the EditText and the value just
        // written.
        if ((dirtyFlags & 0x85L) != 0) {

            TextViewBindingAdapter.setText(this.username, viewModelUsername);
            LoginState.formatPhoneNumber(this.username, viewModelUsername);
        }
        if ((dirtyFlags & 0x89L) != 0) {

            EditTextFocusHelper.setTextFocusable(this.username, viewModelUsernameFocused);
            ImageViewBindingAdapter.setImageDrawable(this.usernameClear, Converters.convertColorToDrawable(usernameClearColor));
        }
        // Listeners do not depend on any property, so they are attached only on a full pass
        // (0x80).
        if ((dirtyFlags & 0x80L) != 0) {

            EditTextFocusHelper.setFocusListener(this.username, usernameFocusChanged);
            TextViewBindingAdapter.setTextWatcher(this.username, (TextViewBindingAdapter.BeforeTextChanged)null
                , (TextViewBindingAdapter.OnTextChanged)null
                , (TextViewBindingAdapter.AfterTextChanged)null
                , usernameTextChanged);
            EditTextFocusHelper.setFocusListener(this.password, passwordFocusChanged);
            this.registerText.setOnClickListener(registerClickListener);
            this.loginButton.setOnClickListener(loginClickListener);
            this.forgetPasswordText.setOnClickListener(forgetPasswordClickListener);
        }
        if ((dirtyFlags & 0xa1L) != 0) {

            ImageViewBindingAdapter.setImageDrawable(this.passwordClear, Converters.convertColorToDrawable(passwordClearColor));
            EditTextFocusHelper.setTextFocusable(this.password, viewModelPasswordFocused);
        }
        if ((dirtyFlags & 0x91L) != 0) {

            TextViewBindingAdapter.setText(this.password, viewModelPassword);
        }
        // Reinstalled on every presenter change so the password field's OnTextChanged follows the
        // current watcher, while passwordTextChanged keeps feeding the view model.
        if ((dirtyFlags & 0x82L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.password, (TextViewBindingAdapter.BeforeTextChanged)null
                , presenterTextWatcher
                , (TextViewBindingAdapter.AfterTextChanged)null
                , passwordTextChanged);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            this.loginButton.setEnabled(viewModelLoginEnabled);
        }
    }

    /**
     * Dispatches on the source id given to each OnClickListener in the constructor; if no
     * presenter is set, the click is ignored.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg0) {
        switch (sourceId) {
            case 1: {
                // presenter null check
                boolean presenterJavaLangObjectNull = false;
                // presenter
                LoginPresenter presenter = this.presenter;

                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    presenter.login();
                }
                break;
            }
            case 2: {
                // presenter null check
                boolean presenterJavaLangObjectNull = false;
                // presenter
                LoginPresenter presenter = this.presenter;

                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    presenter.forgetPassword();
                }
                break;
            }
            case 3: {
                // presenter null check
                boolean presenterJavaLangObjectNull = false;
                // presenter
                LoginPresenter presenter = this.presenter;

                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    presenter.register();
                }
                break;
            }
        }
    }

    /**
     * Accepts only a root whose tag equals the login layout tag; any other view, including one
     * with a null tag, throws a RuntimeException.
     */
    public static LoginFragmentBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/fragment_login_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LoginFragmentBinding(bindingComponent, view);
    }

    /**
     * Forwards the password field's onTextChanged arguments unchanged to the attached presenter.
     */
    public static class PresenterTextWatcher implements TextViewBindingAdapter.OnTextChanged {
        private LoginPresenter presenter;

        /**
         * Stores the presenter and returns this same instance, so the binding keeps one watcher
         * across presenter swaps.
         */
        public PresenterTextWatcher attachPresenter(LoginPresenter newPresenter) {
            this.presenter = newPresenter;
            // Returning null for a null presenter means no watcher with a null presenter gets
            // installed, which onTextChanged() would otherwise dereference.
            if (newPresenter == null) {
                return null;
            }
            return this;
        }

        @Override
        public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            presenter.onTextChanged(sequence, start, before, count);
        }
    }
}
