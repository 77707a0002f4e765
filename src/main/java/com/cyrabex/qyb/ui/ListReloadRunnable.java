/*
 * When run, calls reload on the fragment given to create; the constructor is private, so instances
 * come only from that method.
 */
package com.cyrabex.qyb.ui;

final class ListReloadRunnable implements Runnable {

    private final BaseListFragment fragment;

    private ListReloadRunnable(BaseListFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(BaseListFragment fragment) {
        return new ListReloadRunnable(fragment);
    }

    @Override
    public void run() {
        fragment.reload();
    }
}
