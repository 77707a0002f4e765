/*
 * Supplies app-wide objects, all built from the one Application. Each provide method creates a new
 * instance per call, except provideContext, which returns the Application itself. The AppModule
 * factories wrap these methods.
 */
package com.cyrabex.qyb.di.module;

import android.app.Application;
import android.content.Context;

import com.cyrabex.essential.storage.DataStore;
import com.cyrabex.essential.rx.RxSchedulerImpl;
import com.cyrabex.essential.rx.SchedulerProvider;
import com.cyrabex.qyb.app.MerchantEnvironment;
import com.cyrabex.qyb.data.repository.EnvirRepository;
import com.cyrabex.qyb.data.repository.RegisterRepository;
import com.cyrabex.qyb.data.repository.UserRepository;
import com.cyrabex.qyb.data.repository.network.EnvirRemoteRepository;
import com.cyrabex.qyb.data.repository.network.RegisterRemoteRepository;
import com.cyrabex.qyb.data.repository.network.UserRemoteRepository;

public class AppModule {
    private final Application application;

    public AppModule(Application application){
        this.application = application;
    }

    /**
     * The Application serves as the Context, so it lives as long as the app.
     */
    Context provideContext(){
        return application;
    }

    /**
     * A new MerchantEnvironment per call, with no caching here.
     */
    MerchantEnvironment provideMerchantEnvironment(){
        return new MerchantEnvironment(application);
    }

    DataStore provideDataStore(){
        return new DataStore(application);
    }

    /**
     * A new RxSchedulerImpl per call. Presenters use it to apply their transformer.
     */
    SchedulerProvider provideScheduler(){
        return new RxSchedulerImpl();
    }

    /**
     * Each repository gets the Application rather than an Activity context.
     */
    UserRepository provideUserRepository(){
        return new UserRemoteRepository(application);
    }

    RegisterRepository provideRegisterRepository(){
        return new RegisterRemoteRepository(application);
    }

    EnvirRepository provideEnvirRepository(){
        return new EnvirRemoteRepository(application);
    }
}
