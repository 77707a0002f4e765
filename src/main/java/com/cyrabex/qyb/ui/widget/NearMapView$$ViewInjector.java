/*
 * Binds NearMapView's map field to the view with id map and makes clicks on the location view call
 * onLocationClick; both views must exist, or findRequiredView fails. reset clears only the map
 * field.
 */
package com.cyrabex.qyb.ui.widget;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.amap.api.maps2d.MapView;
import com.cyrabex.qyb.R;

public class NearMapView$$ViewInjector<T extends com.cyrabex.qyb.ui.widget.NearMapView> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.map, "field 'mapView'");
    target.mapView = (MapView) finder.castView(view, R.id.map, "field 'mapView'");
    view = finder.findRequiredView(source, R.id.location, "method 'onLocationClick'");
    // Repeated clicks in quick succession trigger onLocationClick only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onLocationClick(
          );
        }
      });
  }

  @Override public void reset(T target) {
    target.mapView = null;
  }
}
