/*
 * Base for presenters that keeps an ActivityNavigator, set through setView, in the protected view
 * field.
 */
package com.cyrabex.qyb.base;

import com.cyrabex.essential.presenter.ActivityNavigator;
import com.cyrabex.essential.presenter.BasePresenter;

public class PresenterBase extends BasePresenter {
    protected ActivityNavigator view;

    public void setView(ActivityNavigator view){
        this.view = view;
    }
}
