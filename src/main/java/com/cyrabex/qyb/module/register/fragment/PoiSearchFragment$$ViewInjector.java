/*
 * Binds the POI search fragment's progress bar, empty-state container and empty-state text from
 * the inflated view, after the superclass has bound the base list views. reset clears the same
 * three fields. Each lookup is required, so a layout that lacks any of these ids fails during
 * binding rather than later with a null field.
 */
package com.cyrabex.qyb.module.register.fragment;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyrabex.qyb.R;
import com.cyrabex.qyb.ui.BaseListFragment$$ViewInjector;

public class PoiSearchFragment$$ViewInjector<T extends PoiSearchFragment> extends BaseListFragment$$ViewInjector<T>
{

    public PoiSearchFragment$$ViewInjector()
    {
    }

    @Override
    public void inject(ButterKnife.Finder finder, T fragment, Object source)
    {
        super.inject(finder, fragment, source);
        fragment.progress = (ProgressBar)finder.castView((View)finder.findRequiredView(source, R.id.progress, "field 'progress'"), R.id.progress, "field 'progress'");
        fragment.emptyView = (View)finder.findRequiredView(source, R.id.map_v_empty, "field 'emptyView'");
        fragment.tvEmpty = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.map_tv_empty, "field 'tvEmpty'"), R.id.map_tv_empty, "field 'tvEmpty'");
    }

    @Override
    public void reset(T fragment)
    {
        super.reset(fragment);
        fragment.progress = null;
        fragment.emptyView = null;
        fragment.tvEmpty = null;
    }
}
