package com.cyrabex.qyb.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.InjectView;

import com.cyrabex.qyb.R;
import com.cyrabex.qyb.base.PagedListPresenter;
import com.cyrabex.qyb.base.PagedListView;

/**
 * A list in a pull-to-refresh frame, paged by its presenter. Scrolling down to the last row asks
 * for the next page and pulling down reloads from the first. Subclasses inflate a layout holding
 * rv_base_list_fragment and srl_base_list_fragment and inject it; a subclass that turns pull
 * refresh off starts its loads itself.
 */
public abstract class BaseListFragment<T extends PagedListPresenter<?, ?>> extends BasePresenterFragment<T>
        implements PagedListView {

    @InjectView(R.id.rv_base_list_fragment)
    protected RecyclerView rvBaseListFragment;
    @InjectView(R.id.srl_base_list_fragment)
    protected SwipeRefreshLayout srlBaseListFragment;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rvBaseListFragment.setLayoutManager(layoutManager);
        rvBaseListFragment.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0 && layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 1) {
                    presenter.loadMore();
                }
            }
        });
        srlBaseListFragment.setOnRefreshListener(ListRefreshListener.create(this));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs once the subclass has finished its own setup.
        srlBaseListFragment.post(ListFirstLoadRunnable.create(this));
    }

    void firstLoad() {
        if (srlBaseListFragment != null && srlBaseListFragment.isEnabled()) {
            srlBaseListFragment.setRefreshing(true);
            reload();
        }
    }

    void reload() {
        presenter.refresh();
    }

    void onPullRefresh() {
        srlBaseListFragment.post(ListReloadRunnable.create(this));
    }

    public void disableRefresh() {
        srlBaseListFragment.setEnabled(false);
    }

    public void onRefreshDisabled() {
        srlBaseListFragment.setEnabled(false);
    }

    /**
     * Shows that a load is running.
     */
    public void showLoading() {
        srlBaseListFragment.setRefreshing(true);
    }

    /**
     * Called when a load has ended.
     */
    @Override
    public void hideLoading() {
        srlBaseListFragment.setRefreshing(false);
    }

    /**
     * Shows that the next page is loading (true) or has arrived (false).
     */
    @Override
    public void setLoading(boolean loading) {
        srlBaseListFragment.setRefreshing(loading);
    }

    protected void showEmptyText(@NonNull String emptyText) {
        showToast(emptyText);
    }

    protected void setEmptyText(String emptyText) {
        showEmptyText(emptyText);
    }
}
