/*
 * Shows a map with nearby points of interest in a list and returns the tapped point to the calling
 * activity. The map view reports the device location and each finished camera move to the
 * fragment, which forwards them to the presenter; results come back through showPoiResults, which
 * fills the adapter. The fragment passes its own create, resume, pause, save and destroy callbacks
 * on to the map widget. The empty-state panel and progress bar are driven by setBusy, showLoading
 * and hideLoading, and pull-to-refresh is kept off.
 */
package com.cyrabex.qyb.module.register.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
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
import com.amap.api.maps2d.model.CameraPosition;
import com.cyrabex.essential.util.ToastUtils;
import com.cyrabex.qyb.R;
import com.cyrabex.qyb.di.component.ActivityComponent;
import com.cyrabex.qyb.module.register.presenter.PoiSearchPresenter;
import com.cyrabex.qyb.module.register.adapter.AMapAdapter;
import com.cyrabex.qyb.module.register.model.PoiSearchModel;
import com.cyrabex.qyb.module.register.view.PoiSearchView;
import com.cyrabex.qyb.ui.BaseListFragment;
import com.cyrabex.qyb.ui.widget.NearMapView;

import java.util.List;

public class AMapFragment extends BaseListFragment<PoiSearchPresenter> implements AMapAdapter.AMapItemClickListener, PoiSearchView, NearMapView.LocationCallback, NearMapView.CameraChangeCallback {

    @InjectView(R.id.near_map_view)
    NearMapView nearMapView;

    @InjectView(R.id.progress)
    ProgressBar progress;
    @InjectView(R.id.map_v_empty)
    public View emptyView;
    @InjectView(R.id.map_tv_empty)
    public TextView tvEmpty;
    /**
     * Last successful fix, null until onLocationSuccess runs; exposed through getLocation.
     */
    private AMapLocation location;
    private AMapAdapter adapter = null;

    public static AMapFragment newInstance() {
        return new AMapFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_amap, container, false);
        ButterKnife.inject(this, v);
        return v;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ActivityComponent component = getComponent(ActivityComponent.class);
        // Dependencies are injected into this fragment before the presenter is given its view.
        component.inject(this);
        presenter.setView(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The map is created with any state written earlier by saveMapState. The resume, pause,
        // save and destroy calls below expect this to have run.
        nearMapView.createMap(savedInstanceState);
        adapter = new AMapAdapter(getActivity());
        rvBaseListFragment.setAdapter(adapter);
        rvBaseListFragment.setItemAnimator(new DefaultItemAnimator());
        adapter.setClickListener(this);

        nearMapView.setCameraChangeListener(this);
        nearMapView.setOnAMapLocationListener(this);
        // The list is refilled by map moves, not by the swipe gesture, so srlBaseListFragment
        // stays disabled.
        srlBaseListFragment.setEnabled(false);
    }


    @Override
    protected boolean exitOnBack() {
        // Back closes the whole host activity instead of popping this fragment, and true is
        // returned to the base class.
        getActivity().finish();
        return true;
    }

    @Override
    public void disableRefresh() {
        this.srlBaseListFragment.setEnabled(false);
    }

    @Override
    public void onItemClick(int position) {
        PoiSearchModel poi = presenter.getPoi(position);
        // A point without a province or an area code is rejected with a toast, and the activity
        // stays open.
        if (poi == null || TextUtils.isEmpty(poi.getProvince()) || TextUtils.isEmpty(poi.getAdCode())) {
            ToastUtils.show(getContext(), getString(R.string.the_wrong_address));
        } else {// 返回结果
            Intent intent = new Intent();
            // The caller reads the chosen point from the "result" extra.
            intent.putExtra("result", poi);
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }
    }


    @Override
    public void showPoiResults(List<PoiSearchModel> data) {
        adapter.setPoiList(data);
    }

    @Override
    public void onDestroyView() {
        if (nearMapView != null) {
            // The map is released before super tears down the view. The null check covers a view
            // that was never bound.
            nearMapView.destroyMap();
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        nearMapView.resumeMap();
    }

    @Override
    public void onPause() {
        super.onPause();
        nearMapView.pauseMap();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        nearMapView.saveMapState(outState);
    }

    public AMapLocation getLocation() {
        return location;
    }

    @Override
    public void onCameraChange(CameraPosition position) {
    }

    @Override
    public void onCameraChangeFinish(CameraPosition position) {
        // Each finished camera move sends the new position to the presenter and shows the spinner
        // while the search runs.
        presenter.onCameraChanged(position);
        showLoading();
    }

    @Override
    public void onLocationSuccess(AMapLocation location) {
        this.location = location;
        presenter.onLocation(location);
    }

    @Override
    public void onLocationFailed(AMapLocation location) {
        // Order matters here: setBusy always writes the no-data text, so the failure message must
        // be set after it or it would be overwritten.
        setBusy(true);
        showEmptyText(getString(R.string.location_failed));
    }


    /**
     * 显示无数据提示
     */
    @Override
    public void setBusy(boolean busy) {
        // true shows the empty panel and false hides it, and either way the text resets to
        // no_data. For example, showLoading calls setBusy(false), which hides the panel and
        // restores the default text.
        if (busy) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }

        this.showEmptyText(getString(R.string.no_data));
    }

    /**
     * 设置搜索结果为空时提示文本
     *
     * @param emptyText 搜索结果为空时提示文本
     */
    @Override
    protected void showEmptyText(@NonNull String emptyText) {
        tvEmpty.setText(emptyText);
    }

    @Override
    public void showLoading() {
        progress.setVisibility(View.VISIBLE);
        // Hides any earlier empty or failure panel while a new search runs.
        setBusy(false);
    }

    @Override
    public void hideLoading() {
        progress.setVisibility(View.GONE);
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        // The refresh state is mapped onto the empty panel: true shows it and false hides it.
        setBusy(refreshing);
    }
}
