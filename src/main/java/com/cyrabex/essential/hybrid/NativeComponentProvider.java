/*
 * Supplies handlers of page calls with the application context, the web view and the navigator
 * they act through.
 */
package com.cyrabex.essential.hybrid;

import android.content.Context;

import com.cyrabex.essential.presenter.IconListView;

/**
 *<p>页面调用的处理器所需的原生部件</p>
 */
public interface NativeComponentProvider {

    Context provideApplicationContext();

    IconListView provideWebLogicView();

    IconListView.IconListNavigator provideWebInteraction();
}
