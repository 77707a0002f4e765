/*
 * Maps the app's four binding layouts to their binding classes in two directions: from a layout id
 * to a bound binding object, and from a root view tag to a layout id. The two methods share no
 * state, and each answers an unknown input with an empty result instead of throwing.
 */
package android.databinding;

import android.view.View;

import com.cyrabex.qyb.R;
import com.cyrabex.qyb.bindings.ActivityMainBinding;
import com.cyrabex.qyb.bindings.ActivitySecretBinding;
import com.cyrabex.qyb.bindings.LoginFragmentBinding;
import com.cyrabex.qyb.bindings.MoreFragmentBinding;

/**
 * The app's binding layouts and the binding class made for each.
 */
class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Compares layoutId with each known layout and binds the view with the matching class; any
     * other id returns null.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        if (layoutId == R.layout.activity_main) {
            return ActivityMainBinding.bind(view, bindingComponent);
        } else if (layoutId == R.layout.activity_secret) {
            return ActivitySecretBinding.bind(view, bindingComponent);
        } else if (layoutId == R.layout.fragment_login) {
            return LoginFragmentBinding.bind(view, bindingComponent);
        } else if (layoutId == R.layout.fragment_more) {
            return MoreFragmentBinding.bind(view, bindingComponent);
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // The tag must not be null, because a switch on a null String throws; an unmatched tag
        // returns 0.
        switch (tag) {
            case "layout/activity_main_0":
                return R.layout.activity_main;
            case "layout/activity_secret_0":
                return R.layout.activity_secret;
            case "layout/fragment_login_0":
                return R.layout.fragment_login;
            case "layout/fragment_more_0":
                return R.layout.fragment_more;
            default:
                return 0;
        }
    }
}
