// Stand-in for Google Maps' GoogleMap: keeps markers, polylines and the camera, and draws them on a plain street grid.
package com.google.android.gms.maps;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private final float density = Resources.getSystem().getDisplayMetrics().density;
    private CameraPosition camera = CameraPosition.fromLatLngZoom(new LatLng(0, 0), 2);
    private boolean myLocationEnabled;
    private View view;
    private final Runnable redraw = () -> {
        if (view != null) view.invalidate();
    };

    GoogleMap() {
    }

    View createView(Context context) {
        view = new View(context) {
            @Override
            protected void onDraw(Canvas canvas) {
                render(canvas);
            }
        };
        return view;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers, redraw);
        markers.add(marker);
        redraw.run();
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options, polylines, redraw);
        polylines.add(polyline);
        redraw.run();
        return polyline;
    }

    public void clear() {
        markers.clear();
        polylines.clear();
        redraw.run();
    }

    public void moveCamera(CameraUpdate update) {
        // Fitting bounds works here before layout by using the screen size, where Google Maps'
        // moveCamera throws IllegalStateException until the map view has a size.
        if (update.bounds != null) camera = fit(update.bounds, update.padding);
        else if (update.position != null) camera = update.position;
        else camera = new CameraPosition(update.target, camera.zoom, camera.tilt, camera.bearing);
        redraw.run();
    }

    /** Moves at once: the stand-in does not animate. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    /**
     * Only stores the flag: no location dot is drawn and no location permission is checked, unlike
     * Google Maps, which throws SecurityException without that permission.
     */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /** Before the view is laid out, the screen's size stands for the view's. */
    public Projection getProjection() {
        return new Projection(camera, width(), height(), density);
    }

    private int width() {
        return view != null && view.getWidth() > 0 ? view.getWidth() : Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    private int height() {
        return view != null && view.getHeight() > 0 ? view.getHeight() : Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /** The largest zoom (2 to 21) at which the bounds fit inside the padding, centred in Mercator space. */
    private CameraPosition fit(LatLngBounds b, int padding) {
        double west = Projection.x(b.southwest.longitude), dx = Projection.x(b.northeast.longitude) - west;
        if (dx < 0) dx += 1;
        double north = Projection.y(b.northeast.latitude), dy = Projection.y(b.southwest.latitude) - north;
        double tile = 256 * density;
        double zoom = Math.min(log2(Math.max(1, width() - 2 * padding) / (dx * tile)),
                log2(Math.max(1, height() - 2 * padding) / (dy * tile)));
        return CameraPosition.fromLatLngZoom(Projection.at(west + dx / 2, north + dy / 2),
                (float) Math.max(2, Math.min(21, zoom)));
    }

    private static double log2(double v) {
        return Math.log(v) / Math.log(2);
    }

    private void render(Canvas canvas) {
        canvas.drawColor(0xFFEBE8E1);
        Paint street = new Paint();
        street.setColor(0xFFFFFFFF);
        street.setStrokeWidth(3 * density);
        double world = 256 * density * Math.pow(2, camera.zoom), step = 64 * density;
        float ox = (float) (((width() / 2.0 - Projection.x(camera.target.longitude) * world) % step + step) % step);
        float oy = (float) (((height() / 2.0 - Projection.y(camera.target.latitude) * world) % step + step) % step);
        for (float x = ox; x < canvas.getWidth(); x += step) canvas.drawLine(x, 0, x, canvas.getHeight(), street);
        for (float y = oy; y < canvas.getHeight(); y += step) canvas.drawLine(0, y, canvas.getWidth(), y, street);
        // Tilt and bearing are ignored when drawing, where Google Maps turns and tilts the view by
        // them.
        Projection projection = getProjection();
        for (Polyline polyline : polylines) polyline.draw(canvas, projection);
        for (Marker marker : markers) marker.draw(canvas, projection, view.getContext());
    }
}
