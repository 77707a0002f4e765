package com.cyrabex.qyb.di.component;

import android.content.Context;

import com.cyrabex.essential.rx.SchedulerProvider;
import com.cyrabex.essential.storage.DataStore;
import com.cyrabex.qyb.app.QybApplication;
import com.cyrabex.qyb.data.repository.EnvirRepository;
import com.cyrabex.qyb.data.repository.RegisterRepository;
import com.cyrabex.qyb.data.repository.UserRepository;
import com.cyrabex.qyb.ui.BaseActivity;

/**
 * Application component over AppModule. The provision methods hand its bindings to the screen
 * components that depend on it.
 */
public interface AppComponent {

    void inject(QybApplication application);

    void inject(BaseActivity activity);

    Context context();

    DataStore dataStore();

    SchedulerProvider schedulerProvider();

    UserRepository userRepository();

    RegisterRepository registerRepository();

    EnvirRepository envirRepository();
}
