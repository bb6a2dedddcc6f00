// Stand-in for the Google Maps / Play services library (a renderer, not rebuilt here): the map's plain view.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

/** A plain view that draws nothing but its background and turns a click on it into a map click. */
class MapSurface extends View {

    private final GoogleMap map;

    private float touchX = -1;
    private float touchY = -1;

    MapSurface(Context context, GoogleMap map) {
        super(context);
        this.map = map;
        // Draws only this flat colour, with no tiles, markers or polylines as the library's map
        // view would.
        setBackgroundColor(Color.rgb(0xE8, 0xE4, 0xD8));
        setClickable(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchX = event.getX();
            touchY = event.getY();
        }
        return super.onTouchEvent(event);
    }

    /** A click without a touch position (e.g. from the keyboard) lands on the view's centre. */
    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        float x = touchX < 0 ? getWidth() / 2f : touchX;
        float y = touchY < 0 ? getHeight() / 2f : touchY;
        touchX = -1;
        touchY = -1;
        map.click(map.fromScreen(x - getWidth() / 2f, y - getHeight() / 2f,
                getResources().getDisplayMetrics().density));
        return handled;
    }
}
