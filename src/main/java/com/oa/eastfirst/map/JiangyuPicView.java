/*
 * Lays rain pictures over a MapView framed to fixed bounds. setImageCallback uses AQuery to fetch
 * a list for the city given to setCity, then requests the first listed picture and passes the list
 * to the listener once that request ends; the caller draws a picture with showPicture. For a loop,
 * setFrames and init add one hidden ground overlay per loaded frame, and showFrame makes one of
 * them visible at a time.
 */
package com.oa.eastfirst.map;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.GroundOverlay;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.GroundOverlayOptions;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.oa.eastfirst.common.UrlConfig;
import com.oa.eastfirst.ui.widget.CustomGestureView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The rain picture of the Yangtze delta (上海, 浙江, 江苏) over the map: it fetches the city's
 * rain-picture list, fetches its first picture and hands the list to the listener, which lays the
 * picture over the map with showPicture.
 */
public class JiangyuPicView {
    /** The area the rain pictures cover. */
    private static final LatLngBounds BOUNDS = LatLngBounds.builder()
            .include(new LatLng(27.0, 116.0)).include(new LatLng(35.5, 123.0)).build();

    public interface JiangyuListener {
        void onGetJiangYu(JSONObject object);
    }

    private final MapView mapView;
    private final AQuery query;
    private String city;

    public JiangyuPicView(MapView mapView, CustomGestureView gestureView, Activity activity, boolean touchable) {
        this.mapView = mapView;
        this.query = new AQuery(activity);
        gestureView.setEnabled(touchable);
    }

    public void onCreate(Bundle savedInstanceState) {
        mapView.onCreate(savedInstanceState);
        // A padding of 0 fits the bounds to the full map view.
        mapView.getMap().moveCamera(CameraUpdateFactory.newLatLngBounds(BOUNDS, 0));
    }

    /**
     * Must be set before setImageCallback, which puts it into the query string.
     */
    public void setCity(String city) {
        this.city = city;
    }

    public void setImageCallback(final JiangyuListener listener) {
        query.ajax(UrlConfig.JIANGYU_URL + "?city=" + android.net.Uri.encode(city), JSONObject.class,
                new AjaxCallback<JSONObject>() {
                    @Override
                    public void callback(String url, final JSONObject object, AjaxStatus status) {
                        // A failed request gives a null object. That null, or a list with no
                        // entries under "info", goes straight to the listener and nothing more is
                        // fetched.
                        JSONArray info = object == null ? null : object.optJSONArray("info");
                        if (info == null || info.length() == 0) {
                            listener.onGetJiangYu(object);
                            return;
                        }
                        // Only the first entry's "img" is requested. The listener gets the list
                        // object whether or not that request succeeds, and the bitmap itself is
                        // not passed on.
                        query.ajax(info.optJSONObject(0).optString("img"), Bitmap.class, new AjaxCallback<Bitmap>() {
                            @Override
                            public void callback(String url, Bitmap bitmap, AjaxStatus status) {
                                listener.onGetJiangYu(object);
                            }
                        });
                    }
                });
    }

    public void showPicture(Bitmap bitmap) {
        // Each call adds another overlay over the same bounds.
        mapView.getMap().addGroundOverlay(new GroundOverlayOptions()
                .image(BitmapDescriptorFactory.fromBitmap(bitmap)).positionFromBounds(BOUNDS));
    }

    /** The frames of a rain loop: init lays them over the map, showFrame shows one at a time. */
    private Bitmap[] frames;
    private final List<GroundOverlay> overlays = new ArrayList<GroundOverlay>();

    public void setFrames(Bitmap[] frames) {
        this.frames = frames;
    }

    public void init() {
        for (Bitmap frame : frames) {
            // Null frames get no overlay, so overlay indexes count only loaded frames: with frame
            // 1 null, frame 2 becomes overlay 1 and showFrame(1) shows it.
            if (frame != null) {
                overlays.add(mapView.getMap().addGroundOverlay(new GroundOverlayOptions()
                        .image(BitmapDescriptorFactory.fromBitmap(frame)).positionFromBounds(BOUNDS).visible(false)));
            }
        }
        // All overlays start hidden, so this call makes the first loaded frame visible.
        showFrame(0);
    }

    public void showFrame(int index) {
        // An index outside the overlays hides all of them.
        for (int i = 0; i < overlays.size(); i++) {
            overlays.get(i).setVisible(i == index);
        }
    }
}
