package com.cyrabex.essential.di;

/**
 * Implemented by activities that hand their dependency component to their fragments.
 */
public interface ComponentProvider {
    Object provideComponent();
}
