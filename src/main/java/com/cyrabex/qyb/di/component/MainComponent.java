package com.cyrabex.qyb.di.component;

import com.cyrabex.qyb.module.main.activity.MainActivity;
import com.cyrabex.qyb.module.main.tab.CustomWebFragment;
import com.cyrabex.qyb.module.main.tab.LoginFragment;
import com.cyrabex.qyb.module.main.tab.MoreFragment;
import com.cyrabex.qyb.module.secret.activity.SecretActivity;

/**
 * Screen component of the login, home, web and test screens; depends on AppComponent.
 */
public interface MainComponent {

    void injectMainActivity(MainActivity activity);

    void inject(SecretActivity activity);

    void injectLoginFragment(LoginFragment fragment);

    void injectMoreFragment(MoreFragment fragment);

    void injectCustomWebFragment(CustomWebFragment fragment);
}
