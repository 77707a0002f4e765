/*
 * Tests PagedListPresenter through a subclass that serves numbered integers and a dynamic proxy
 * that records each call the presenter makes on its PagedListView. The scheduler transformer
 * passes observables through unchanged, so every load finishes inside refresh() or loadMore(). The
 * exception is when a PublishSubject is set as pending, which holds the load open until the test
 * emits. Assertions read three things: the items held, the page numbers requested and the recorded
 * view calls.
 */
package com.cyrabex.qyb.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cyrabex.essential.rx.SchedulerProvider;
import com.cyrabex.qyb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.subjects.PublishSubject;

@RunWith(RobolectricTestRunner.class)
public class PagedListPresenterTest {

    /** Every call the presenter makes on its view, e.g. "setBusy[true]". */
    private final List<String> calls = new ArrayList<>();
    /**
     * The proxy answers every method with null, so a PagedListView method with a primitive return
     * type would throw when the presenter called it.
     */
    private final PagedListView recorder = (PagedListView) Proxy.newProxyInstance(
            PagedListView.class.getClassLoader(), new Class<?>[]{PagedListView.class},
            (proxy, method, args) -> {
                calls.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
                return null;
            });

    /** Serves numbered items, pageSize at a time; a page past the end is empty. */
    private class Presenter extends PagedListPresenter<PagedListView, List<Integer>> {
        final List<Integer> items = new ArrayList<>();
        final List<Integer> requested = new ArrayList<>();
        final int total;
        /**
         * When set, makes loadPage return an error, unless pending is also set.
         */
        Throwable failure;
        /**
         * When set, loadPage returns this same subject for every request, ahead of any failure.
         */
        PublishSubject<List<Integer>> pending;

        Presenter(int total) {
            super(RuntimeEnvironment.getApplication(), new SchedulerProvider() {
                @Override
                public <T> Observable.Transformer<T, T> getTransformer() {
                    return observable -> observable;
                }
            });
            this.total = total;
        }

        @Override public PagedListView getView() {
            return recorder;
        }

        @Override public void setData(List<Integer> data) {
            items.clear();
            items.addAll(data);
        }

        @Override public void appendData(List<Integer> data) {
            items.addAll(data);
        }

        @Override public int getPageCount() {
            return items.size();
        }

        /**
         * Pages start at 0. With total 25 and pageSize 10, page 0 gives 0 to 9, page 1 gives 10 to
         * 19 and page 2 gives 20 to 24. Page 3 starts at 30, past the total, so it is empty.
         */
        @Override public Observable<List<Integer>> loadPage(int pageSize, int page) {
            requested.add(page);
            if (pending != null) {
                return pending;
            }
            if (failure != null) {
                return Observable.error(failure);
            }
            List<Integer> out = new ArrayList<>();
            for (int i = page * pageSize; i < Math.min(total, (page + 1) * pageSize); i++) {
                out.add(i);
            }
            return Observable.just(out);
        }
    }

    @Test
    public void pagesAdvanceUntilAPageAddsNothing_andRefreshStartsOver() {
        Presenter presenter = new Presenter(25);
        // refresh requests page 0, and because the transformer is the identity, its ten items are
        // already there on the next line.
        presenter.refresh();
        assertEquals(10, presenter.items.size());
        assertTrue(calls.contains("setBusy[false]"));
        presenter.loadMore();
        // The two loadMore calls fetch pages 1 and 2, which reaches all 25 items.
        presenter.loadMore();
        assertEquals(25, presenter.items.size());
        assertEquals(Arrays.asList(0, 1, 2), presenter.requested);
        assertTrue(calls.contains("setLoading[true]") && calls.contains("setLoading[false]"));

        // Page 3 adds nothing: the count stays 25 and the no_more_data text is shown through
        // showError.
        presenter.loadMore();
        assertEquals(25, presenter.items.size());
        String noMore = RuntimeEnvironment.getApplication().getString(R.string.no_more_data);
        assertTrue(calls.contains("showError[" + noMore + "]"));
        // This loadMore requests nothing, since the list of requests stays at 0 to 3, so after an
        // empty page no further pages are asked for.
        presenter.loadMore();
        assertEquals(Arrays.asList(0, 1, 2, 3), presenter.requested);

        // refresh starts over from page 0 and replaces the items, and the next loadMore asks for
        // page 1 again.
        presenter.refresh();
        assertEquals(10, presenter.items.size());
        presenter.loadMore();
        assertEquals(Arrays.asList(0, 1, 2, 3, 0, 1), presenter.requested);
    }

    @Test
    public void noPageIsAskedForWhileALoadRuns() {
        Presenter presenter = new Presenter(25);
        presenter.pending = PublishSubject.create();
        presenter.refresh();
        // While refresh's load is still open, loadMore requests nothing, so only page 0 has been
        // asked for.
        presenter.loadMore();
        assertEquals(Arrays.asList(0), presenter.requested);
        // Emitting on the subject delivers these values as the refresh result, and they replace
        // the items.
        presenter.pending.onNext(Arrays.asList(1, 2));
        assertEquals(Arrays.asList(1, 2), presenter.items);
    }

    @Test
    public void clearingSubscriptionsEndsTheRunningLoad() {
        Presenter presenter = new Presenter(25);
        presenter.pending = PublishSubject.create();
        presenter.refresh();
        // clearSubscriptions unsubscribes the open load, leaving the subject with no observers.
        presenter.clearSubscriptions();
        assertFalse(presenter.pending.hasObservers());
    }

    @Test
    public void emptyFirstPageShowsTheEmptyState() {
        // An empty first page calls setBusy(true) and never calls setBusy(false) afterwards.
        new Presenter(0).refresh();
        assertTrue(calls.contains("setBusy[true]"));
        assertFalse(calls.contains("setBusy[false]"));
    }

    @Test
    public void failedFirstLoadShowsItsMessage_andCanBeRetried() {
        Presenter presenter = new Presenter(25);
        presenter.failure = new RuntimeException("offline");
        presenter.refresh();
        // A failed first load makes exactly three view calls, in this order: hideLoading,
        // setRefreshing(true), then showError with the exception's message.
        assertEquals(Arrays.asList("hideLoading", "setRefreshing[true]", "showError[offline]"), calls);

        calls.clear();
        // A failure without a message leads to no showError call at all.
        presenter.failure = new RuntimeException();
        presenter.refresh();
        assertFalse(calls.toString().contains("showError"));

        // Clearing the failure lets the next refresh succeed, so an earlier failure does not block
        // a retry.
        presenter.failure = null;
        presenter.refresh();
        assertEquals(10, presenter.items.size());
    }
}
