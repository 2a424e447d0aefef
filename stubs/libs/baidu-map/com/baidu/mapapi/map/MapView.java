/*
 * Stand-in for the Baidu Map SDK (not served): the map view (there are no map tiles here). Its
 * children: 0, a text naming the map's state (centre, zoom level, circles and
 * markers, my location); 1, the
 * zoom controls (showZoomControls); and the shown info window's view, when there is one. getMap()
 * gives its BaiduMap; onDestroy clears it.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ZoomControls;

/**
 * Draws no map: the map's state shows as a line of text, and onResume and onPause do nothing,
 * unlike the Baidu SDK's MapView, which renders the map and pauses its drawing.
 */
public class MapView extends FrameLayout {

    private final BaiduMap map = new BaiduMap(this);
    private final TextView state;
    private final ZoomControls zoomControls;
    private View shownInfoWindow;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        state = new TextView(context);
        addView(state, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        zoomControls = new ZoomControls(context);
        zoomControls.setOnZoomInClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                map.zoomBy(1);
            }
        });
        zoomControls.setOnZoomOutClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                map.zoomBy(-1);
            }
        });
        addView(zoomControls, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        refresh();
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showZoomControls(boolean show) {
        zoomControls.setVisibility(show ? VISIBLE : GONE);
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.clear();
    }

    /** Shows the map's state. */
    void refresh() {
        StringBuilder text = new StringBuilder("Map");
        if (map.center != null) {
            text.append(" centre ").append(map.center);
        }
        text.append(" zoom ").append(map.zoom);
        for (OverlayOptions overlay : map.overlays) {
            if (overlay instanceof CircleOptions) {
                CircleOptions circle = (CircleOptions) overlay;
                text.append(", circle ").append(circle.radius).append(" m at ").append(circle.center);
            } else if (overlay instanceof MarkerOptions) {
                text.append(", marker at ").append(((MarkerOptions) overlay).position);
            }
        }
        if (map.myLocationEnabled && map.myLocationData != null) {
            text.append(", my location ").append(String.format(java.util.Locale.ROOT, "%.6f,%.6f",
                    map.myLocationData.latitude, map.myLocationData.longitude));
        }
        state.setText(text);

        View infoView = map.infoWindow == null ? null : map.infoWindow.view;
        if (infoView != shownInfoWindow) {
            if (shownInfoWindow != null) {
                removeView(shownInfoWindow);
            }
            if (infoView != null) {
                if (infoView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) infoView.getParent()).removeView(infoView);
                }
                // The info window is centred whatever its point, with yOffset as its bottom
                // margin; the Baidu SDK sets it yOffset pixels above its point.
                LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
                params.bottomMargin = map.infoWindow.yOffset;
                addView(infoView, params);
            }
            shownInfoWindow = infoView;
        }
    }
}
