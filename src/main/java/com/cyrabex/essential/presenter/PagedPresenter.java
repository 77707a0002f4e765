package com.cyrabex.essential.presenter;

/**
 * The view must be a LoadingView, so loading and message states are always available.
 */
public interface PagedPresenter<T extends LoadingView, D> extends Lifecycle {

    public T getView();

    /**
     * 设置一组数据
     *
     * @param data
     */
    public void setData(D data);

    /**
     * 将一组数据添加到现有数据之后
     *
     * @param data
     */
    public void appendData(D data);

    public int getPageCount();

    public rx.Observable<D> loadPage(int pageNum, int pageCount);
}
