/*
 * Binds the views of a PoiSearchAdapter row holder by resource ID: the icon, the shop name and
 * address texts, the divider and the root layout. Each view is found in the source through the
 * finder, which fails if the view is absent, and is cast to its field's type. reset nulls every
 * field again.
 */
package com.cyrabex.qyb.module.register.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.cyrabex.qyb.R;

public class PoiSearchAdapter$ViewHolder$$ViewInjector<T extends com.cyrabex.qyb.module.register.adapter.PoiSearchAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_location, "field 'imgLocation'");
    target.imgLocation = finder.castView(view, R.id.img_location, "field 'imgLocation'");
    view = finder.findRequiredView(source, R.id.tv_shop_name, "field 'tvShopName'");
    target.tvShopName = finder.castView(view, R.id.tv_shop_name, "field 'tvShopName'");
    view = finder.findRequiredView(source, R.id.tv_shop_address, "field 'tvShopAddress'");
    target.tvShopAddress = finder.castView(view, R.id.tv_shop_address, "field 'tvShopAddress'");
    view = finder.findRequiredView(source, R.id.v_divider, "field 'vDivider'");
    // The divider field is typed as View, so it takes the found view directly.
    target.vDivider = view;
    view = finder.findRequiredView(source, R.id.root_view, "field 'rootView'");
    target.rootView = finder.castView(view, R.id.root_view, "field 'rootView'");
  }

  @Override public void reset(T target) {
    target.imgLocation = null;
    target.tvShopName = null;
    target.tvShopAddress = null;
    target.vDivider = null;
    target.rootView = null;
  }
}
