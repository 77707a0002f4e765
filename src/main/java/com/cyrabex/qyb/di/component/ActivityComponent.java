/*
 * Names the four fragments this component can fill; each inject method takes an already created
 * fragment and sets its members, so it must run before the fragment uses them.
 */
package com.cyrabex.qyb.di.component;

import com.cyrabex.qyb.module.register.fragment.AMapFragment;
import com.cyrabex.qyb.module.register.fragment.BranchBanksFragment;
import com.cyrabex.qyb.module.register.fragment.HeadBanksFragment;
import com.cyrabex.qyb.module.register.fragment.PoiSearchFragment;

/**
 * Screen component of the registration choosers (banks, location); depends on AppComponent.
 */
public interface ActivityComponent {

    void inject(AMapFragment fragment);

    void inject(PoiSearchFragment fragment);

    void inject(HeadBanksFragment fragment);

    void inject(BranchBanksFragment fragment);
}
