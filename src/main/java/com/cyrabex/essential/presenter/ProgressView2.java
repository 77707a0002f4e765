package com.cyrabex.essential.presenter;

/**
 * Adds loading-animation control on top of the message states.
 */
public interface ProgressView2 extends MessageView {
    /**
     * 启动Loading动画
     */
    public void showLoading();

    /**
     * 设置Loading动画为显示或隐藏
     *
     * @param flag
     */
    public void setLoading(boolean flag);
}
