package com.cyrabex.qyb.module.main.view;

import com.cyrabex.qyb.base.LoadableView;

/**
 * Home screen view; it adds nothing to LoadableView.
 */
public interface HomeView extends LoadableView {
}
