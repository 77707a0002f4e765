/*
 * Marker view type that adds nothing beyond MessageView.
 */
package com.cyrabex.qyb.base;

import com.cyrabex.essential.presenter.MessageView;

public interface LoadableView extends MessageView{
}
