package com.cyrabex.qyb.module.main.view;

import com.cyrabex.qyb.base.LoadableView;

/**
 * Settings screen view. SettingsPresenter uses only the loading and error calls from LoadableView.
 */
public interface SettingsView extends LoadableView {
}
