package com.cyrabex.qyb.bindings;

import android.databinding.m;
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

/**
 * Binds the login layout to a LoginState and a LoginPresenter. Bits in dirtyFlags: 0x1 view model
 * replaced, 0x2 presenter, 0x4 username, 0x8 usernameFocused, 0x10 password, 0x20 passwordFocused,
 * 0x40 loginEnabled, 0x80 full refresh.
 */
public class LoginFragmentBinding extends m implements android.databinding.b.a.a_2.a_3 {

    private static final m.b_2 includes = null;

    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        // These two views sit at indexes 8 and 9 of the array built in the constructor, and unlike
        // the others they keep their tags there.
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

    private final View.OnClickListener registerClickListener;
    private final View.OnClickListener loginClickListener;
    private final View.OnClickListener forgetPasswordClickListener;

    private LoginPresenter presenter;

    private LoginState viewModel;

    private PresenterTextWatcher textWatcher;
    /**
     * Pushes the edited username text back into the view model. Edits made while no view model is
     * set are dropped.
     */
    private android.databinding.f usernameTextChanged = new android.databinding.f() {
        @Override
        public void a() {
            // Inverse of: viewModel.username
            String usernameString = android.databinding.a.c_2.a(username);

            // viewModel null check
            boolean viewModelJavaLangObjectNull = false;
            LoginState viewModel = LoginFragmentBinding.this.viewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModel.setUsername(usernameString);
            }
        }
    };
    /**
     * Copies the username field's focus into the view model. Nothing is stored while the view
     * model is null.
     */
    private android.databinding.f usernameFocusChanged = new android.databinding.f() {
        @Override
        public void a() {
            // Inverse of: viewModel.usernameFocused
            boolean usernameFocusedString = EditTextFocusHelper.isTextFocused(username);

            // viewModel null check
            boolean viewModelJavaLangObjectNull = false;
            LoginState viewModel = LoginFragmentBinding.this.viewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModel.setUsernameFocused(usernameFocusedString);
            }
        }
    };
    /**
     * Pushes the edited password text back into the view model. Edits made while no view model is
     * set are dropped.
     */
    private android.databinding.f passwordTextChanged = new android.databinding.f() {
        @Override
        public void a() {
            // Inverse of: viewModel.password
            String passwordString = android.databinding.a.c_2.a(password);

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
     * Copies the password field's focus into the view model. Nothing is stored while the view
     * model is null.
     */
    private android.databinding.f passwordFocusChanged = new android.databinding.f() {
        @Override
        public void a() {
            // Inverse of: viewModel.passwordFocused
            boolean passwordFocusedString = EditTextFocusHelper.isTextFocused(password);

            // viewModel null check
            boolean viewModelJavaLangObjectNull = false;
            LoginState viewModel = LoginFragmentBinding.this.viewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModel.setPasswordFocused(passwordFocusedString);
            }
        }
    };

    // bit set of the bindings that still have to be executed
    private long dirtyFlags = -1;

    public LoginFragmentBinding(android.databinding.d bindingComponent, View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = a(bindingComponent, root, 10, includes, viewsWithIds);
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
        a(root);
        // listeners
        registerClickListener = new android.databinding.b.a.a_2(this, 3);
        loginClickListener = new android.databinding.b.a.a_2(this, 1);
        forgetPasswordClickListener = new android.databinding.b.a.a_2(this, 2);
        markAllDirty();
    }

    public void markAllDirty() {
        synchronized (this) {
            // 0x80 alone is enough because every mask tested in b() includes it. This also
            // replaces the -1 the field starts with.
            dirtyFlags = 0x80L;
        }
        e();
    }

    @Override
    public boolean c() {
        synchronized (this) {
            // True while any bit is set, that is while some binding still has to run.
            return dirtyFlags != 0L;
        }
    }

    public void setPresenter(LoginPresenter presenter) {
        this.presenter = presenter;
        synchronized (this) {
            // 0x2 appears only in mask 0x82, so a new presenter only reattaches the password text
            // watcher. Click handlers read the presenter when the click happens.
            dirtyFlags |= 0x2L;
        }
        a(11);
        super.e();
    }

    public void setViewModel(LoginState viewModel) {
        a(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x1 is in every view model mask (0x85, 0x89, 0x91, 0xa1, 0xc1), so a new or null
            // view model refreshes every field it drives.
            dirtyFlags |= 0x1L;
        }
        a(17);
        super.e();
    }

    @Override
    protected boolean a(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the view model, is handled here. Any other id reports no change.
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((LoginState) object, fieldId);
        }
        return false;
    }

    // maps a changed view model property id to the dirty flag of the bindings using it
    private boolean onChangeViewModel(LoginState ViewModel, int fieldId) {
        // fieldId 0 means the whole object changed and maps to 0x1. Unknown ids return false, so
        // nothing is rescheduled.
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

    @Override
    protected void b() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copy and clear under the lock, so bits set by a setter during this pass stay for the
            // next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Fields are read once into locals, so the whole pass works with one presenter and one
        // view model.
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

        // With no presenter, presenterTextWatcher stays null and the password field gets no
        // presenter watcher.
        if ((dirtyFlags & 0x82L) != 0 && presenter != null) {
            // one text watcher is reused and pointed at the current presenter
            if (textWatcher == null) {
                textWatcher = new PresenterTextWatcher();
            }
            presenterTextWatcher = textWatcher.attachPresenter(presenter);
        }
        // 0xfd is every bit except 0x2, so a change to the presenter alone skips all view model
        // reads.
        if ((dirtyFlags & 0xfdL) != 0) {

                if ((dirtyFlags & 0x89L) != 0) {
                    // A null view model leaves the defaults: false, null text, and the unfocused
                    // colors.
                    if (viewModel != null) {
                        // read viewModel.usernameFocused
                        viewModelUsernameFocused = viewModel.isUsernameFocused();
                    }
                    if((dirtyFlags & 0x89L) != 0) {
                        if(viewModelUsernameFocused) {
                                // These high bits go only into the local copy, because the field
                                // was already cleared.
                                dirtyFlags |= 0x200L;
                        }
                        else {
                                dirtyFlags |= 0x100L;
                        }
                    }

                        // read viewModel.usernameFocused ? @color/palette_orange : @color/common_divide_line_color
                        usernameClearColor = viewModelUsernameFocused ? a(usernameClear, R.color.palette_orange) : a(usernameClear, R.color.common_divide_line_color);
                }

                if ((dirtyFlags & 0xc1L) != 0) {
                    // Without a view model loginEnabled stays false, which disables the login
                    // button below.
                    if (viewModel != null) {
                        // read viewModel.loginEnabled
                        viewModelLoginEnabled = viewModel.isLoginEnabled();
                    }
                }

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
                        passwordClearColor = viewModelPasswordFocused ? a(passwordClear, R.color.palette_orange) : a(passwordClear, R.color.common_divide_line_color);
                }

                if ((dirtyFlags & 0x91L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.password
                        viewModelPassword = viewModel.getPassword();
                    }
                }

                if ((dirtyFlags & 0x85L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.username
                        viewModelUsername = viewModel.getUsername();
                    }
                }
        }

        if ((dirtyFlags & 0x85L) != 0) {

            // The text is written before formatPhoneNumber runs. Both run on every username change
            // and on full refresh.
            android.databinding.a.c_2.a(this.username, viewModelUsername);
            LoginState.formatPhoneNumber(this.username, viewModelUsername);
        }
        if ((dirtyFlags & 0x89L) != 0) {

            EditTextFocusHelper.setTextFocusable(this.username, viewModelUsernameFocused);
            android.databinding.a.d.a(this.usernameClear, android.databinding.a.a_2.a(usernameClearColor));
        }
        // One-time wiring. Only a full refresh sets 0x80, and markAllDirty does that from the
        // constructor.
        if ((dirtyFlags & 0x80L) != 0) {

            EditTextFocusHelper.setFocusListener(this.username, usernameFocusChanged);
            // The username field gets only the inverse callback. The password field is wired in
            // the 0x82 block so it can also carry the presenter watcher.
            android.databinding.a.c_2.a(this.username, (android.databinding.a.c_2.b_2)null
                , (android.databinding.a.c_2.c_3)null
                , (android.databinding.a.c_2.a_2)null
                , usernameTextChanged);
            EditTextFocusHelper.setFocusListener(this.password, passwordFocusChanged);
            this.registerText.setOnClickListener(registerClickListener);
            this.loginButton.setOnClickListener(loginClickListener);
            this.forgetPasswordText.setOnClickListener(forgetPasswordClickListener);
        }
        if ((dirtyFlags & 0xa1L) != 0) {

            android.databinding.a.d.a(this.passwordClear, android.databinding.a.a_2.a(passwordClearColor));
            EditTextFocusHelper.setTextFocusable(this.password, viewModelPasswordFocused);
        }
        if ((dirtyFlags & 0x91L) != 0) {

            android.databinding.a.c_2.a(this.password, viewModelPassword);
        }
        // Runs on a presenter change and on full refresh. passwordTextChanged is passed each time,
        // so the inverse binding stays attached when the watcher is swapped.
        if ((dirtyFlags & 0x82L) != 0) {

            android.databinding.a.c_2.a(this.password, (android.databinding.a.c_2.b_2)null
                , presenterTextWatcher
                , (android.databinding.a.c_2.a_2)null
                , passwordTextChanged);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            this.loginButton.setEnabled(viewModelLoginEnabled);
        }
    }

    @Override
    public final void a(int sourceId, View callbackArg0) {
        // Source ids match the constructor: 1 is login, 2 is forget password, 3 is register. A
        // click with no presenter set does nothing.
        switch (sourceId) {
            case 1: {
                // presenter null check
                boolean presenterJavaLangObjectNull = false;
                // presenter
                LoginPresenter presenter = this.presenter;

                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    presenter.onLoginClick();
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
                    presenter.onForgetPasswordClick();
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
                    presenter.onRegisterClick();
                }
                break;
            }
        }
    }

    public static LoginFragmentBinding bind(View view, android.databinding.d bindingComponent) {
        // Rejects a view whose tag is not this layout's tag, and puts the tag it found into the
        // exception message.
        if (!"layout/fragment_login_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LoginFragmentBinding(bindingComponent, view);
    }

    /**
     * Forwards password text changes to the presenter. One instance is reused across presenter
     * changes.
     */
    public static class PresenterTextWatcher implements android.databinding.a.c_2.c_3 {
        private LoginPresenter presenter;

        public PresenterTextWatcher attachPresenter(LoginPresenter newPresenter) {
            this.presenter = newPresenter;
            // Returning null for a null presenter means no watcher with a null presenter gets
            // installed, which a() would otherwise dereference.
            if (newPresenter == null) {
                return null;
            }
            return this;
        }

        @Override
        public void a(CharSequence sequence, int start, int before, int count) {
            presenter.onTextChanged(sequence, start, before, count);
        }
    }
}
