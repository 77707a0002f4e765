package com.cyrabex.qyb.module.register.activity;

import static com.cyrabex.qyb.module.main.MainTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.cyrabex.qyb.R;
import com.cyrabex.qyb.module.register.adapter.AMapAdapter;
import com.cyrabex.qyb.module.register.model.PoiSearchModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AMapActivityTest {

    /**
     * Set by launch; each test launches its own activity.
     */
    private AMapActivity activity;

    @After
    public void tearDown() {
        // Clears the static location that launch set.
        AMapLocationClient.setLocation(null);
    }

    /**
     * A fixed GPS fix with full address fields. Its POI name becomes the first row of the nearby
     * list, which is shown in orange.
     */
    private static AMapLocation located() {
        AMapLocation location = new AMapLocation("gps");
        location.setLatitude(30.2595);
        location.setLongitude(120.1660);
        location.setProvince("浙江省");
        location.setCity("杭州市");
        location.setDistrict("上城区");
        location.setStreet("湖滨路");
        location.setStreetNum("10号");
        location.setPoiName("湖滨银泰");
        location.setAdCode("330102");
        location.setCityCode("0571");
        return location;
    }

    /**
     * First checks that the deep link resolves to AMapActivity through the manifest, then builds
     * the activity with that same intent. Passing null makes the location lookup fail.
     */
    private void launch(AMapLocation location) {
        AMapLocationClient.setLocation(location);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("qyb://view-signup-map"));
        assertEquals(AMapActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, 0).activityInfo.name);
        activity = Robolectric.buildActivity(AMapActivity.class, intent).setup().get();
    }

    private RecyclerView list(int container) {
        // Both containers hold the same list fragment layout, so the list is looked up inside the
        // given container to tell the two apart.
        return activity.findViewById(container).findViewById(R.id.rv_base_list_fragment);
    }

    private static int count(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    /**
     * Scrolling and then running 100 ms of looper time lets the RecyclerView lay out and bind the
     * row; otherwise findViewHolderForAdapterPosition can return null for an off-screen position.
     */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static TextView name(RecyclerView list, int position) {
        return row(list, position).findViewById(R.id.tv_shop_name);
    }

    private static void scrollDown(RecyclerView list) {
        // Scrolling far past the content height reaches the end of the list, which triggers the
        // next page load.
        list.scrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void choosesAPlaceNearTheLocationOrBySearch() throws Exception {
        launch(located());
        RecyclerView map = list(R.id.layout_fragment_map);
        // 11 rows: the located place itself plus a first page of 10 nearby places.
        waitFor(() -> count(map) == 11);
        int orange = activity.getResources().getColor(R.color.palette_orange);
        assertEquals("湖滨银泰", name(map, 0).getText().toString());
        assertEquals(orange, name(map, 0).getCurrentTextColor());
        assertEquals("湖滨咖啡馆", name(map, 1).getText().toString());
        // Only the first row, the located place, uses the orange text colour.
        assertTrue(orange != name(map, 1).getCurrentTextColor());

        // 23 places lie within 5 km: pages of 10, 10 and 3, then no more.
        scrollDown(map);
        // The located row is counted too: 1 + 10 = 11 at first, 11 + 10 = 21 after the second
        // page, 21 + 3 = 24 after the third.
        waitFor(() -> count(map) == 21);
        scrollDown(map);
        waitFor(() -> count(map) == 24);
        scrollDown(map);
        waitFor(() -> activity.getString(R.string.no_more_data).equals(ShadowToast.getTextOfLatestToast()));
        // The final empty page leaves the count unchanged.
        assertEquals(24, count(map));

        MapView mapView = activity.findViewById(R.id.map);
        // Moving the camera to a new centre replaces the list with places near that centre: the
        // located row stays first and three places follow, four rows in all.
        mapView.getMap().animateCamera(CameraUpdateFactory.newCameraPosition(
                new CameraPosition(new LatLng(31.2304, 121.4737), 18)), 300, null);
        waitFor(() -> count(map) == 4);
        assertEquals("湖滨银泰", name(map, 0).getText().toString());
        assertEquals("人民广场咖啡", name(map, 1).getText().toString());

        EditText keyword = activity.findViewById(R.id.et_keyword);
        // Focusing the keyword box alone swaps the visible container from map to search, before
        // any text is typed.
        keyword.requestFocus();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_fragment_search).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_fragment_map).getVisibility());
        keyword.setText("咖啡");
        RecyclerView search = list(R.id.layout_fragment_search);
        // Typing alone starts the search, and each of the five results must contain the keyword.
        waitFor(() -> count(search) == 5);
        for (int i = 0; i < 5; i++) {
            assertTrue(name(search, i).getText().toString().contains("咖啡"));
        }

        // Cancel restores the map container and takes focus away from the keyword box.
        activity.findViewById(R.id.tv_cancel).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_fragment_map).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_fragment_search).getVisibility());
        assertFalse(keyword.hasFocus());

        // Row 1 is now the first place near the moved camera. Choosing it finishes with RESULT_OK
        // and returns the place as a parcelable in the result extra, area code included.
        row(map, 1).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        PoiSearchModel result = shadowOf(activity).getResultIntent().getParcelableExtra("result");
        assertEquals("人民广场咖啡", result.getShopName());
        assertEquals("310101", result.getAdCode());
    }

    @Test
    public void rowHiddenForAnEmptyEntryShowsTheNextPlace() {
        // Uses the adapter directly: binding the null entry at position 0 and then position 1 into
        // the same holder must leave the row visible, so a reused holder does not stay hidden.
        AMapAdapter adapter = new AMapAdapter(RuntimeEnvironment.getApplication());
        adapter.setPoiList(Arrays.asList(null, new PoiSearchModel()));
        // The raw cast gives access to createViewHolder and bindViewHolder with a plain ViewHolder
        // type.
        RecyclerView.Adapter<RecyclerView.ViewHolder> rows = (RecyclerView.Adapter) adapter;
        RecyclerView.ViewHolder row = rows.createViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        rows.bindViewHolder(row, 0);
        rows.bindViewHolder(row, 1);
        assertEquals(View.VISIBLE, row.itemView.getVisibility());
    }

    @Test
    public void placeWithoutAdCodeIsRefused() throws Exception {
        launch(located());
        RecyclerView map = list(R.id.layout_fragment_map);
        waitFor(() -> count(map) == 11);
        int position = 1;
        // Searches from row 1 for the place that has no area code; the loop relies on that place
        // being on the first page.
        while (!"湖滨夜市摊位".contentEquals(name(map, position).getText())) {
            position++;
        }
        row(map, position).performClick();
        // Choosing it shows the wrong-address toast and keeps the picker open instead of returning
        // a result.
        assertEquals(activity.getString(R.string.the_wrong_address), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void failedLocationShowsItsMessage() throws Exception {
        // A null location makes the lookup fail; the map container's empty view then shows the
        // location-failed text.
        launch(null);
        TextView empty = activity.findViewById(R.id.layout_fragment_map).findViewById(R.id.map_tv_empty);
        waitFor(() -> activity.getString(R.string.location_failed).contentEquals(empty.getText()));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_fragment_map)
                .findViewById(R.id.map_v_empty).getVisibility());
    }
}
