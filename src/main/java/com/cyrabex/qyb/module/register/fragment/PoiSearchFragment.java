/*
 * Shows POI search results in a list and returns the row the user picks to the calling activity.
 * Views are bound in onCreateView, and the presenter and adapter are wired in onActivityCreated,
 * so showLocation and the view callbacks rely on both having run. showLocation passes a location
 * and/or keyword to the injected presenter. The presenter then drives the spinner, the rows and
 * the empty state through the view methods implemented here. Picking a valid row ends the activity
 * with the chosen model.
 */
package com.cyrabex.qyb.module.register.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.cyrabex.essential.util.DimenUtils;
import com.cyrabex.essential.util.ToastUtils;
import com.cyrabex.qyb.R;
import com.cyrabex.qyb.di.component.ActivityComponent;
import com.cyrabex.qyb.module.register.adapter.PoiSearchAdapter;
import com.cyrabex.qyb.module.register.model.PoiSearchModel;
import com.cyrabex.qyb.module.register.presenter.PoiSearchPresenter;
import com.cyrabex.qyb.module.register.view.PoiSearchView;
import com.cyrabex.qyb.ui.BaseListFragment;

import java.util.List;

public class PoiSearchFragment extends BaseListFragment<PoiSearchPresenter> implements PoiSearchAdapter.PoiItemClickListener, PoiSearchView {

    @InjectView(R.id.progress)
    ProgressBar progress;

    @InjectView(R.id.map_v_empty)
    public View emptyView;

    @InjectView(R.id.map_tv_empty)
    public TextView tvEmpty;

    private PoiSearchAdapter adapter;

    public static PoiSearchFragment newInstance() {
        return new PoiSearchFragment();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_poisearch, null);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Injection must come first: it fills the presenter field that setView uses on the next
        // line.
        getComponent(ActivityComponent.class).inject(this);
        presenter.setView(this);

        adapter = new PoiSearchAdapter(getActivity());
        rvBaseListFragment.setAdapter(adapter);
        rvBaseListFragment.setItemAnimator(new DefaultItemAnimator());
        // The adapter reports row taps back to onItemClick below, which looks up the row by
        // position in the presenter.
        adapter.setClickListener(this);

        // Pull-to-refresh stays off here and again whenever onRefreshDisabled is called.
        srlBaseListFragment.setEnabled(false);
        emptyView.setPadding(0, DimenUtils.dpToPx(getContext(), 45.0F), 0, 0);
        setEmptyText(this.getString(R.string.poi_no_result));
    }


    @Override
    protected boolean onBackPressed() {
        // Closes the activity without setting a result from here, then lets the base class decide
        // the return value.
        getActivity().finish();
        return super.onBackPressed();
    }

    public void showLocation(AMapLocation location, String keyword) {
        // With neither a location nor a keyword there is nothing to search, and the loading
        // indicator is left as it is.
        if (location == null && TextUtils.isEmpty(keyword)) {
            return;
        }
        // The presenter is told about the location even when it is null and only a keyword was
        // given.
        presenter.onLocation(location);

        if (TextUtils.isEmpty(keyword)) {
            // Without a keyword the search is a nearby search centered on the current coordinates.
            LatLonPoint centerPoint = null;
            if (location != null) {
                centerPoint = new LatLonPoint(location.getLatitude(), location.getLongitude());
            }
            presenter.requestPoi(centerPoint, keyword);
        } else {
            // searching by text: drop the current location entry and search without a center point
            presenter.setSelectedPoi(null);
            presenter.requestPoi(null, keyword);
        }

        // The spinner is shown after the request is issued; hideLoading hides it.
        showLoading();
    }

    @Override
    public void onRefreshDisabled() {
        srlBaseListFragment.setEnabled(false);
    }

    @Override
    public void onItemClick(int position) {
        PoiSearchModel model = presenter.getPoi(position);
        // A row is accepted only if the presenter returns a model with both province and ad code
        // filled in. The caller receives it as the Parcelable "result" extra with RESULT_OK.
        if (model != null && !TextUtils.isEmpty(model.getProvince()) && !TextUtils.isEmpty(model.getAdCode())) {
            Intent intent = new Intent();
            intent.putExtra("result", model);
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();

        } else {
            // Rows without a province or ad code stay on screen and only show an error toast.
            ToastUtils.show(getContext(), getString(R.string.the_wrong_address));
        }
    }

    @Override
    public void showPoiResults(List<PoiSearchModel> poiModels) {
        adapter.setPoiList(poiModels);
    }

    @Override
    public void showLoading() {
        progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        progress.setVisibility(View.GONE);
    }

    @Override
    public void setBusy(boolean isBusy) {
        // The empty-state container is shown while busy and hidden otherwise, and its text is
        // reset to the no-result message each time.
        if (isBusy) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
        setEmptyText(this.getString(R.string.poi_no_result));
    }

    @Override
    protected void setEmptyText(String text) {
        // Writes into this fragment's own bound TextView, so it works only after onCreateView has
        // run.
        tvEmpty.setText(text);
    }

    @Override
    public void setRefreshing(boolean isRefreshing) {
        // Refresh state from the base list is mapped onto the same empty-state toggle as setBusy.
        setBusy(isRefreshing);
    }
}
