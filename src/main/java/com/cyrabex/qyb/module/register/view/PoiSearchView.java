/*
 * Paged list contract that the map fragment implements, so that nearby points arrive through
 * showPoiResults.
 */
package com.cyrabex.qyb.module.register.view;

import com.cyrabex.qyb.base.PagedListView;
import com.cyrabex.qyb.module.register.model.PoiSearchModel;

import java.util.List;

public interface PoiSearchView extends PagedListView {

    void showPoiResults(List<PoiSearchModel> data);
}
