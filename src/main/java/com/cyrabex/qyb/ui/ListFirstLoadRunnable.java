/*
 * When run, calls firstLoad on the fragment it was created with; instances come only from the
 * static create method.
 */
package com.cyrabex.qyb.ui;

final class ListFirstLoadRunnable implements Runnable {

    private final BaseListFragment fragment;

    private ListFirstLoadRunnable(BaseListFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(BaseListFragment fragment) {
        return new ListFirstLoadRunnable(fragment);
    }

    @Override
    public void run() {
        fragment.firstLoad();
    }
}
