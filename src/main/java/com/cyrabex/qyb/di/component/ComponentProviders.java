/*
 * Adapts AppComponent's provision methods into Factory objects that screen components hand to
 * presenter factories. Each factory keeps the AppComponent it was made with and calls the matching
 * method on every get. Nothing is cached here, so repeated gets return whatever the AppComponent
 * returns each time.
 */
package com.cyrabex.qyb.di.component;

import android.content.Context;

import com.cyrabex.essential.rx.SchedulerProvider;
import com.cyrabex.essential.storage.DataStore;
import com.cyrabex.qyb.data.repository.EnvirRepository;
import com.cyrabex.qyb.data.repository.RegisterRepository;
import com.cyrabex.qyb.data.repository.UserRepository;

import dagger.internal.Factory;

/**
 * Factories that read a binding from the AppComponent a screen component depends on, as the
 * generated components do for component dependencies; a null binding fails at once.
 */
final class ComponentProviders {
    /**
     * The same wording serves every binding, so the message does not say which method returned
     * null; the stack trace does.
     */
    private static final String NULL_MESSAGE = "Cannot return null from a non-@Nullable component method";

    private ComponentProviders() {
    }

    /**
     * Returns a non-null argument unchanged, which keeps each get a single expression; a null
     * becomes an immediate NullPointerException instead of reaching a presenter.
     */
    private static <T> T checked(T provided) {
        if (provided == null) {
            throw new NullPointerException(NULL_MESSAGE);
        }
        return provided;
    }

    /**
     * The parameter is final so the anonymous class can capture it; a null appComponent fails only
     * on the first get, not here.
     */
    static Factory<Context> context(final AppComponent appComponent) {
        return new Factory<Context>() {
            @Override
            public Context get() {
                return checked(appComponent.context());
            }
        };
    }

    static Factory<DataStore> dataStore(final AppComponent appComponent) {
        return new Factory<DataStore>() {
            @Override
            public DataStore get() {
                return checked(appComponent.dataStore());
            }
        };
    }

    static Factory<SchedulerProvider> schedulerProvider(final AppComponent appComponent) {
        return new Factory<SchedulerProvider>() {
            @Override
            public SchedulerProvider get() {
                return checked(appComponent.schedulerProvider());
            }
        };
    }

    static Factory<UserRepository> userRepository(final AppComponent appComponent) {
        return new Factory<UserRepository>() {
            @Override
            public UserRepository get() {
                return checked(appComponent.userRepository());
            }
        };
    }

    static Factory<RegisterRepository> registerRepository(final AppComponent appComponent) {
        return new Factory<RegisterRepository>() {
            @Override
            public RegisterRepository get() {
                return checked(appComponent.registerRepository());
            }
        };
    }

    static Factory<EnvirRepository> envirRepository(final AppComponent appComponent) {
        return new Factory<EnvirRepository>() {
            @Override
            public EnvirRepository get() {
                return checked(appComponent.envirRepository());
            }
        };
    }
}
