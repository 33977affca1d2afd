// Stand-in for Google Maps' Marker: a point on the map, drawn with its icon at its anchor.
package com.google.android.gms.maps.model;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;

import com.google.android.gms.maps.Projection;

import java.util.List;

public final class Marker {
    private final List<Marker> owner;
    private final Runnable redraw;
    private LatLng position;
    private BitmapDescriptor icon;
    private final String title;
    private final float anchorU, anchorV;

    public Marker(MarkerOptions options, List<Marker> owner, Runnable redraw) {
        this.owner = owner;
        this.redraw = redraw;
        position = options.position;
        icon = options.icon;
        title = options.title;
        anchorU = options.anchorU;
        anchorV = options.anchorV;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        redraw.run();
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        redraw.run();
    }

    public String getTitle() {
        return title;
    }

    public void remove() {
        owner.remove(this);
        redraw.run();
    }

    /**
     * The title is never shown: there are no info windows or marker clicks here.
     */
    public void draw(Canvas canvas, Projection projection, Context context) {
        Drawable d = icon.toDrawable(context);
        Point p = projection.toScreenLocation(position);
        int w = d.getIntrinsicWidth(), h = d.getIntrinsicHeight();
        int left = p.x - Math.round(w * anchorU), top = p.y - Math.round(h * anchorV);
        d.setBounds(left, top, left + w, top + h);
        d.draw(canvas);
    }
}
