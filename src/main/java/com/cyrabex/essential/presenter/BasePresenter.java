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
        // Swaps in a fresh container; later additions go to the new one.
        subscriptions = new CompositeSubscription();
    }

    public void onDetach() {

    }
}
