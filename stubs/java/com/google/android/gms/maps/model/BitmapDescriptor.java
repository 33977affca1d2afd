// Stand-in for Google Maps' BitmapDescriptor: a marker image from a resource, a bitmap, or the default pin tinted by hue.
package com.google.android.gms.maps.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public final class BitmapDescriptor {
    private final int resId;
    private final Bitmap bitmap;
    private final float hue;

    BitmapDescriptor(int resId, Bitmap bitmap, float hue) {
        this.resId = resId;
        this.bitmap = bitmap;
        this.hue = hue;
    }

    Drawable toDrawable(Context context) {
        if (bitmap != null) return new BitmapDrawable(context.getResources(), bitmap);
        if (resId != 0) return context.getDrawable(resId);
        // The default marker is a 24 dp circle in the hue, not Google Maps' pin shape.
        GradientDrawable pin = new GradientDrawable();
        pin.setShape(GradientDrawable.OVAL);
        pin.setColor(Color.HSVToColor(new float[]{hue, 1, 1}));
        pin.setStroke(2, Color.WHITE);
        int size = (int) (24 * context.getResources().getDisplayMetrics().density);
        pin.setSize(size, size);
        return pin;
    }
}
