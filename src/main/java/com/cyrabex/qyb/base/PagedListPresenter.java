/*
 * Drives a paged list through three flags. refresh and loadPage reset the cursor and request the
 * first page, and loadMore requests the next page. The two result callbacks, onDataLoaded and
 * onLoadError, clear whichever flag was set, update the view, and advance the cursor in page.
 * loading and loadingMore never hold together: each entry point returns early while the other is
 * set. lastPageCount records the count after each good load, so a later append can tell whether
 * anything arrived.
 */
package com.cyrabex.qyb.base;

import android.content.Context;
import android.text.TextUtils;

import com.cyrabex.essential.presenter.PagedPresenter;
import com.cyrabex.essential.rx.SchedulerProvider;
import com.cyrabex.qyb.app.common.ResultSubscriber;
import com.cyrabex.qyb.R;

import rx.Subscription;

public abstract class PagedListPresenter<T extends PagedListView, D> extends PresenterBase
        implements PagedPresenter<T, D> {
    /**
     * Passed with page to every request. There is no setter, so subclasses can only read it
     * through getPageSize.
     */
    private int pageSize = 10;
    /**
     * The cursor sent with each request. How it advances depends on pageMode.
     */
    private int page = 0;

    /**
     * Set by startLoading and cleared only by a result callback. While it is true, refresh and
     * loadMore do nothing.
     */
    protected boolean loading = false;
    private boolean loadingMore = false;
    /**
     * Set when an append left the count unchanged. It blocks loadMore until startLoading clears
     * it.
     */
    private boolean noMoreData = false;
    /**
     * The getPageCount value after the last good load. loadMore results are compared against it.
     */
    private int lastPageCount = 0;

    // 1: advance the page by one, 2: continue from the loaded count
    private int pageMode = 1;
    /**
     * loadMore runs only while this is true.
     */
    private boolean loadMoreEnabled = true;

    private Context context;
    private SchedulerProvider scheduler;

    public PagedListPresenter(Context context, SchedulerProvider scheduler) {
        this.context = context;
        this.scheduler = scheduler;
    }

    /**
     * Ignored while either kind of request is in flight.
     */
    public void refresh() {
        if (!loading && !loadingMore) {
            loadPage(0);
        }
    }

    public void loadPage(int page) {
        startLoading(page);
        requestPage();
    }

    /**
     * If a load is already running, the flags and page are left untouched.
     */
    protected void startLoading(int page) {
        if (!loading && !loadingMore) {
            loading = true;
            noMoreData = false;
            this.page = page;
        }
    }

    /**
     * Builds the request from the two-argument loadPage(pageSize, page) and registers the
     * subscription with addSubscription. Each callback calls super first, then hands the result to
     * onLoadError or onDataLoaded.
     */
    private void requestPage() {
        final Subscription subscription =
                loadPage(pageSize, page)
                        .compose(scheduler.<D>getTransformer())
                        .subscribe(new ResultSubscriber<D>(context) {
                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                onLoadError(e);
                            }

                            @Override
                            public void onNext(D d) {
                                super.onNext(d);
                                onDataLoaded(d);
                            }
                        });
        addSubscription(subscription);
    }

    /**
     * Reuses the current page, which the last onDataLoaded already advanced.
     */
    public void loadMore() {
        if (!loadingMore && !noMoreData && loadMoreEnabled && !loading) {
            loadingMore = true;
            getView().setLoading(true);
            requestPage();
        }
    }

    /**
     * The flag that was set decides which indicator is turned off. A message is shown only when it
     * is non-empty.
     */
    protected void onLoadError(Throwable e) {
        if (loading) {
            loading = false;
            getView().hideLoading();
            if (lastPageCount == 0) {
                getView().setRefreshing(true);
            }
        }

        if (loadingMore) {
            loadingMore = false;
            getView().setLoading(false);
        }

        if (e != null) {
            final String msg = e.getMessage();
            if (!TextUtils.isEmpty(msg)) {
                getView().showError(msg);
            }
        }
    }

    /**
     * A first load replaces the data through setData. A load-more appends to it through
     * appendData.
     */
    protected void onDataLoaded(D t) {
        if (loading) {
            setData(t);
            loading = false;
            getView().hideLoading();

            lastPageCount = getPageCount();
            // With no data, page is not advanced, so the next request asks for the same cursor.
            if (lastPageCount == 0) {
                getView().setRefreshing(false);
                getView().setBusy(true);
            } else {
                // For example, in mode 1, page goes from 0 to 1 after the first load. In mode 2,
                // page takes the getPageCount value, say 10.
                if (pageMode == 1) {
                    page++;
                } else if (pageMode == 2) {
                    page = getPageCount();
                }
                getView().setBusy(false);
                getView().setRefreshing(false);
            }

        }

        if (loadingMore) {
            appendData(t);
            getView().setLoading(false);
            loadingMore = false;
            int currentPageCount = getPageCount();
            // For example, if lastPageCount is 10 and the append makes it 20, the cursor advances.
            // If it stays 10, noMoreData is set and the no_more_data string is shown.
            if (currentPageCount > lastPageCount) {
                lastPageCount = currentPageCount;
                if (pageMode == 1) {
                    page++;
                } else if (pageMode == 2) {
                    page = getPageCount();
                }
            } else {
                noMoreData = true;
                getView().showError(context.getString(R.string.no_more_data));
            }
        }
    }

    protected int getPageSize() {
        return pageSize;
    }

    protected int getPage() {
        return page;
    }
}
