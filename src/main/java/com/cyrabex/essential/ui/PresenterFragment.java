package com.cyrabex.essential.ui;

/**
 * A fragment whose presenter is injected by its screen's component.
 */
public abstract class PresenterFragment<T> extends BaseFragment {
    public T presenter;
}
