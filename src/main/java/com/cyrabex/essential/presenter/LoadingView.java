/*
 * Extends MessageView with calls that show or hide a loading animation.
 */
package com.cyrabex.essential.presenter;

public interface LoadingView extends MessageView {
    /**
     * 结束Loading动画
     */
    public void hideLoading();

    /**
     * 设置Loading动画为显示或隐藏
     *
     * @param loading
     */
    public void setLoading(boolean loading);
}
