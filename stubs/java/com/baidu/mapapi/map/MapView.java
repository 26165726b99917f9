// Stand-in for the unavailable Baidu map SDK, written for this project.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A view showing its BaiduMap. Child 0 is the surface that draws the map; child 1 is a small
 * logo label, which the app removes.
 */
public class MapView extends FrameLayout {

    private final BaiduMap map;
    private final Surface surface;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        map = new BaiduMap(this);
        surface = new Surface(context, map);
        addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        TextView logo = new TextView(context);
        logo.setText("Map");
        logo.setTextSize(10);
        logo.setTextColor(0xFF888888);
        addView(logo, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.START));
    }

    /** Always the same instance. */
    public BaiduMap getMap() {
        return map;
    }

    /** There are no zoom controls to show. */
    public void showZoomControls(boolean show) {
    }

    /** There is no scale bar to show. */
    public void showScaleControl(boolean show) {
    }

    public void onResume() {
        refresh();
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.clear();
    }

    void refresh() {
        surface.postInvalidate();
    }

    private static class Surface extends View {

        private final BaiduMap map;

        Surface(Context context, BaiduMap map) {
            super(context);
            this.map = map;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            map.draw(canvas, getWidth(), getHeight());
        }

        /** Takes the whole gesture, as a real map does for panning; nothing moves. */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            return true;
        }
    }
}
