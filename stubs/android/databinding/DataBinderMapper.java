// Stands in for the data-binding runtime's DataBinderMapper (com.android.databinding:library, not served).
package android.databinding;

import android.view.View;

/**
 * Maps a layout to the binding class made for it; the app's DataBinderMapperImpl implements it.
 */
public abstract class DataBinderMapper {
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
            int layoutId);

    /** The layout id whose root carries the given "layout/..._0" tag, or 0 for none. */
    public abstract int getLayoutId(String tag);
}
