/*
 * Checks that PoiModelConverter answers null or empty input with null and turns a location fix
 * into the entry flagged as the current location. It also checks that search results become
 * entries with their own position plus the position of the last converted fix. Because of that,
 * the location must be converted before the places in the same converter.
 */
package com.cyrabex.qyb.module.register.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PoiModelConverterTest {

    @Test
    public void locationBecomesThePinnedEntry_andItsPositionIsStampedOnPlaces() {
        PoiModelConverter converter = new PoiModelConverter();
        // The converter answers a null location, a null list and an empty list with null rather
        // than an empty result.
        assertNull(converter.convertLocation(null));
        assertNull(converter.convertPoiItems(null));
        assertNull(converter.convertPoiItems(new ArrayList<>()));

        AMapLocation location = new AMapLocation("gps");
        location.setLatitude(30.25);
        location.setLongitude(120.16);
        location.setProvince("浙江省");
        location.setCity("杭州市");
        location.setDistrict("西湖区");
        location.setStreetNum("12号");
        location.setPoiName("B");
        location.setAdCode("330106");
        PoiSearchModel here = converter.convertLocation(location);
        assertTrue(here.isLocation());
        assertEquals("B", here.getShopName());
        // The address joins district, street number and POI name with no separators ("西湖区" + "12号"
        // + "B"), and leaves out province and city.
        assertEquals("西湖区12号B", here.getShopAddress());
        assertEquals("浙江省", here.getProvince());
        assertEquals("330106", here.getAdCode());
        assertEquals(30.25, here.getCurLatitude(), 0);

        // The current coordinates on each place come from the location converted above, not from
        // the PoiItem: the cafe's own point is 120.17, but its current longitude is 120.16.
        List<PoiSearchModel> places = converter.convertPoiItems(Arrays.asList(
                new PoiItem("Cafe", "Lake Rd 1", new LatLonPoint(30.26, 120.17), "浙江省", "杭州市", "0571", "上城区", "330102"),
                new PoiItem("Pier", null, null, null, "杭州市", "0571", null, null)));
        PoiSearchModel cafe = places.get(0);
        assertFalse(cafe.isLocation());
        assertEquals("Cafe", cafe.getShopName());
        assertEquals("Lake Rd 1", cafe.getShopAddress());
        assertEquals("330102", cafe.getAdCode());
        assertEquals(30.26, cafe.getLatitude(), 0);
        assertEquals(120.16, cafe.getCurLongitude(), 0);
        // A PoiItem without a point gets latitude 0.0 instead of failing, and it still gets the
        // current latitude 30.25 from the earlier location.
        assertEquals(0.0, places.get(1).getLatitude(), 0);
        assertEquals(30.25, places.get(1).getCurLatitude(), 0);
        assertNull(places.get(1).getAdCode());
    }
}
