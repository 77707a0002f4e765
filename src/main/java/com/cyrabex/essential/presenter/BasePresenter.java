package com.cyrabex.essential.presenter;

import rx.f_2;

public abstract class BasePresenter implements Lifecycle {
    /**
     * Created lazily on the first addSubscription.
     */
    private rx.f.b_2 subscriptions;

    @Override
    public boolean isDetached() {
        // Always false here; subclasses override it to report detachment.
        return false;
    }

    public void addSubscription(f_2 subscription) {
        if(subscriptions == null) {
            subscriptions = new rx.f.b_2();
        }
        subscriptions.a(subscription);
    }

    @Override
    public void clearSubscriptions() {
        // Swaps in a fresh container; later additions go to the new one.
        subscriptions = new rx.f.b_2();
    }

    public void onDetach() {

    }
}
