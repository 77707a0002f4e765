package com.cyrabex.qyb.base;

import com.cyrabex.essential.presenter.ProgressView2;

/**
 * View type for PagedListPresenter. It adds nothing beyond ProgressView2.
 */
public interface PagedListView extends ProgressView2 {
}
