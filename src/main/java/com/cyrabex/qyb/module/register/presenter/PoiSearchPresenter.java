/*
 * Searches map points of interest around a location for a paged list screen. Camera moves and
 * explicit requests store a point and keyword in a Handler that waits 500 ms and keeps only the
 * latest request; startSearch then stores a new search task and calls the base loadPage(0), and
 * the two-argument loadPage returns an Observable that runs the AMap search on subscription.
 * Results are converted to PoiSearchModel and kept in poiList, with selectedPoi first after each
 * fresh page when one is set. setView must be called before results arrive.
 */
package com.cyrabex.qyb.module.register.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.cyrabex.essential.presenter.LoadingView;
import com.cyrabex.essential.rx.SchedulerProvider;
import com.cyrabex.qyb.base.PagedListPresenter;
import com.cyrabex.qyb.module.register.model.PoiModelConverter;
import com.cyrabex.qyb.module.register.model.PoiSearchModel;
import com.cyrabex.qyb.module.register.view.PoiSearchView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;

public class PoiSearchPresenter extends PagedListPresenter<PoiSearchView, List<PoiSearchModel>> {
  private Context context;
  private PoiModelConverter poiModelConverter;
  /**
   * Shown list: selectedPoi, if set, followed by the result pages in load order.
   */
  private List<PoiSearchModel> poiList = new ArrayList<PoiSearchModel>();
  private PoiSearchView presenterView;
  private PoiSearchModel selectedPoi;
  private PoiSearchOnSubscribe searchTask;
  private SearchDebounceHandler handler;
  private String province = "";

  public PoiSearchPresenter(Context context, SchedulerProvider schedulerProvider,
      PoiModelConverter poiModelConverter) {
    super(context, schedulerProvider);
    this.context = context;
    this.poiModelConverter = poiModelConverter;
    handler = new SearchDebounceHandler();
  }

  @Override public PoiSearchView getView() {
    return getPoiSearchView();
  }

  @Override public void setData(List<PoiSearchModel> data) {
    setPoiList(data);
  }

  @Override public void appendData(List<PoiSearchModel> data) {
    appendPoiList(data);
  }

  public PoiSearchView getPoiSearchView() {
    return presenterView;
  }

  public void setView(PoiSearchView view) {
    this.presenterView = view;
  }

  /**
   * A fresh page replaces the list and re-adds selectedPoi at index 0, e.g. selected point A plus
   * page [B, C] gives [A, B, C].
   */
  public void setPoiList(List<PoiSearchModel> pageData) {
    poiList.clear();
    if (selectedPoi != null) {
      poiList.add(selectedPoi);
    }
    if (pageData != null) {
      poiList.addAll(pageData);
    }
    presenterView.showPoiResults(poiList);
  }

  /**
   * Later pages go after the existing entries and never add selectedPoi again.
   */
  public void appendPoiList(List<PoiSearchModel> pageData) {
    if (pageData != null) {
      poiList.addAll(pageData);
    }
    presenterView.showPoiResults(poiList);
  }

  public void onLocation(AMapLocation aMapLocation) {
    // The converted location becomes the first entry of later fresh pages.
    selectedPoi = poiModelConverter.convertLocation(aMapLocation);
    if (aMapLocation != null && aMapLocation.getProvince() != null) {
      province = aMapLocation.getProvince();
    } else {
      province = "";
    }
  }

  public void setSelectedPoi(PoiSearchModel selected) {
    this.selectedPoi = selected;
  }

  /**
   * Every camera move starts a keyword-less search around the new centre, debounced through
   * requestPoi.
   */
  public void onCameraChanged(CameraPosition position) {
    LatLng target = position.target;
    LatLonPoint point = new LatLonPoint(target.latitude, target.longitude);
    requestPoi(point, "");
  }

  public void requestPoi(LatLonPoint point, String keyWord) {
    // Point and keyword are overwritten on each call, so only the last call in a window is
    // searched; e.g. calls at 0 ms and 300 ms leave only the second, which fires at 800 ms.
    handler.setPoint(point);
    handler.setKeyword(keyWord);
    // debounce: only the last request within 500 ms triggers a search
    if (handler.hasMessages(10)) {
      handler.removeMessages(10);
    }
    handler.sendEmptyMessageDelayed(10, 500);
  }

  private void startSearch(LatLonPoint point, String keyWord) {
    searchTask = new PoiSearchOnSubscribe(point, keyWord);
    loadPage(0);
  }

  /**
   * Builds a query for the base class's current page and page size, bound to a 5000 radius around
   * point when one is given; an AMapException yields null, which searchPois treats as no results.
   */
  private PoiResult searchPoi(LatLonPoint point, String keyWord) {
    PoiSearch.Query query = new PoiSearch.Query(keyWord, "", "");
    query.setPageSize(getPageSize());
    query.setPageNum(getPage());
    query.setCityLimit(true);

    PoiSearch poiSearch = new PoiSearch(context, query);
    if (point != null) {
      PoiSearch.SearchBound searchBound = new PoiSearch.SearchBound(point, 5000, true);
      poiSearch.setBound(searchBound);
    }

    PoiResult result = null;

    try {
      // searchPOI is the synchronous AMap call, so it runs on whatever thread subscribes to the
      // search Observable.
      result = poiSearch.searchPOI();
    } catch (AMapException e) {
      e.printStackTrace();
      result = null;
    }
    return result;
  }

  @Override public Observable<List<PoiSearchModel>> loadPage(int page, int pageSize) {
    // page and pageSize are not used here because searchPoi reads them from the base getters; each
    // subscription reruns the current searchTask, and results are delayed by 500 ms.
    return Observable.create(searchTask).delay(500, TimeUnit.MILLISECONDS);
  }

  @Override public int getPageCount() {
    // Counts every entry in poiList, including selectedPoi.
    return poiList.size();
  }

  public PoiSearchModel getPoi(int index) {
    return poiList.get(index);
  }

  private class PoiSearchOnSubscribe implements Observable.OnSubscribe<List<PoiSearchModel>> {
    private LatLonPoint point;
    private String keyword;

    PoiSearchOnSubscribe(LatLonPoint point, String keyword) {
      this.point = point;
      this.keyword = keyword;
    }

    @Override public void call(Subscriber<? super List<PoiSearchModel>> subscriber) {
      searchPois(subscriber);
    }

    /**
     * A missing result, query or POI list passes null to convertPoiItems; onNext is called once
     * and the stream completes, so a failed search never reaches onError.
     */
    public void searchPois(Subscriber<? super List<PoiSearchModel>> subscriber) {
      PoiResult result = searchPoi(point, keyword);
      ArrayList<PoiItem> poiItems = null;
      if (result != null
          && result.getQuery() != null
          && result.getPois() != null) {
        poiItems = result.getPois();
      }
      subscriber.onNext(poiModelConverter.convertPoiItems(poiItems));
      subscriber.onCompleted();
    }
  }

  /**
   * Created with the no-argument Handler constructor, so it is tied to the Looper of the thread
   * that builds the presenter, and debounced searches start on that thread.
   */
  private final class SearchDebounceHandler extends Handler {
    private LatLonPoint point;
    private String keyword;

    public void setPoint(LatLonPoint point) {
      this.point = point;
    }

    public void setKeyword(String keyword) {
      this.keyword = keyword;
    }

    @Override public void handleMessage(Message msg) {
      super.handleMessage(msg);
      switch (msg.what) {
        // The debounce message requestPoi posts.
        case 10:
          startSearch(this.point, this.keyword);
          break;
        default:
          break;
      }
    }
  }
}
