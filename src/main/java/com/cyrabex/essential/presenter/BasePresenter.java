package com.cyrabex.essential.presenter;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public abstract class BasePresenter implements Lifecycle {
    /**
     * Created lazily on the first addSubscription.
     */
    private CompositeSubscription subscriptions;

    @Override
    public boolean isDetached() {
        // Always false here; subclasses override it to report detachment.
        return false;
    }

    public void addSubscription(Subscription subscription) {
        if(subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }
        subscriptions.add(subscription);
    }

    @Override
    public void clearSubscriptions() {
        // Ends the running subscriptions and swaps in a fresh container; later additions go to
        // the new one.
        if (subscriptions != null) {
            subscriptions.unsubscribe();
        }
        subscriptions = new CompositeSubscription();
    }

    public void onDetach() {

    }
}
