/*
 * Binds the map fragment's views from its layout after the base list fragment has bound its own,
 * and clears them again on reset. inject looks up each id in the source and casts the view to the
 * field's type. The empty-state container is the exception and is kept as a plain View. reset
 * nulls the same four fields, so the fragment holds none of these views once its view is torn
 * down.
 */
package com.cyrabex.qyb.module.register.fragment;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyrabex.qyb.R;
import com.cyrabex.qyb.ui.BaseListFragment$$ViewInjector;
import com.cyrabex.qyb.ui.widget.NearMapView;

public class AMapFragment$$ViewInjector<T extends AMapFragment> extends BaseListFragment$$ViewInjector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // The base binder runs first so the list and refresh views declared in the base class are
        // bound too.
        super.inject(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.near_map_view, "field 'nearMapView'");
        target.nearMapView = finder.castView(view, R.id.near_map_view, "field 'nearMapView'");
        view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
        target.progress = finder.castView(view, R.id.progress, "field 'progress'");
        view = finder.findRequiredView(source, R.id.map_v_empty, "field 'emptyView'");
        // No cast is needed because emptyView is declared as View, so any view type under
        // map_v_empty fits.
        target.emptyView = view;
        view = finder.findRequiredView(source, R.id.map_tv_empty, "field 'tvEmpty'");
        target.tvEmpty = finder.castView(view, R.id.map_tv_empty, "field 'tvEmpty'");
    }

    @Override
    public void reset(T target) {
        super.reset(target);

        target.nearMapView = null;
        target.progress = null;
        target.emptyView = null;
        target.tvEmpty = null;
    }
}
