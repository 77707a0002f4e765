package com.cyrabex.qyb.base;

import com.cyrabex.essential.presenter.LoadingView;

/**
 * View type for PagedListPresenter. It adds nothing beyond LoadingView.
 */
public interface PagedListView extends LoadingView {
}
