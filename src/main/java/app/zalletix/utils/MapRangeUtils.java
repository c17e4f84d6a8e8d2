package app.zalletix.utils;

import android.text.TextUtils;

import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Polygon;
import com.amap.api.maps2d.model.PolygonOptions;
import com.u1city.androidframe.common.number.NumberUtil;

import app.zalletix.a15932.model.javabean.productList.SpeedinessBean;
import app.zalletix.a15932.model.javabean.shoppingCart.DeliveryTypeBean;

/**
 * Whether a point lies in a delivery's area: the area's outline is drawn on the given map as a
 * polygon, which the map asks. A delivery without an area takes every point.
 */
public class MapRangeUtils {

    public static boolean isInRange(MapView mapView, LatLng point, SpeedinessBean speediness) {
        return isInRange(mapView, point, speediness.getDeliveryRange());
    }

    public static boolean isInRange(MapView mapView, LatLng point, DeliveryTypeBean deliveryType) {
        return isInRange(mapView, point, deliveryType.getDeliveryRange());
    }

    /**
     * @param range "longitude,latitude;longitude,latitude;..."
     */
    private static boolean isInRange(MapView mapView, LatLng point, String range) {
        if (TextUtils.isEmpty(range)) {
            return true;
        }
        PolygonOptions outline = new PolygonOptions();
        for (String vertex : range.split(";")) {
            String[] lngLat = vertex.split(",");
            outline.add(new LatLng(NumberUtil.parseDouble(lngLat[1]), NumberUtil.parseDouble(lngLat[0])));
        }
        Polygon polygon = mapView.getMap().addPolygon(outline);
        boolean inRange = polygon.contains(point);
        polygon.remove();
        return inRange;
    }
}
