/*
 * Observable holder of one URL string for the page's binding; SecretPresenter writes scan results
 * into it and reads it when opening.
 */
package com.cyrabex.qyb.module.secret.model;

import android.databinding.BaseObservable;

public class SecretUrl extends BaseObservable {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
        // notify bindings that the url changed
        notifyPropertyChanged(16);
    }

}
