/*
 * Looks up the ride-detail screen's seven views by id and stores them in DetailTravelActivity's
 * fields; nothing here handles clicks. Each lookup throws, naming the field, if its view is
 * missing or has another type. unbind() clears all seven fields and may run only once.
 */
package com.elrilin.mototaxi.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrilin.mototaxi.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class DetailTravelActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), which marks the bindings as cleared.
   */
  private DetailTravelActivity target;

  @UiThread
  public DetailTravelActivity_ViewBinding(DetailTravelActivity target) {
    // Searches from the window's decor view, so the activity's layout must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailTravelActivity_ViewBinding(DetailTravelActivity target, View source) {
    this.target = target;

    target.travelDate = Utils.findRequiredViewAsType(source, R.id.detail_travel_date, "field 'travelDate'", TextView.class);
    target.travelVehicle = Utils.findRequiredViewAsType(source, R.id.detail_travel_vehicle, "field 'travelVehicle'", TextView.class);
    target.totalValue = Utils.findRequiredViewAsType(source, R.id.total_detail_value, "field 'totalValue'", TextView.class);
    // This view must be a CircleImageView; the activity loads the driver's photo into it with
    // Glide.
    target.photoBikerProfile = Utils.findRequiredViewAsType(source, R.id.detail_photo_profile_biker, "field 'photoBikerProfile'", CircleImageView.class);
    target.startLocation = Utils.findRequiredViewAsType(source, R.id.detail_travel_start_location, "field 'startLocation'", TextView.class);
    target.endLocation = Utils.findRequiredViewAsType(source, R.id.detail_travel_end_location, "field 'endLocation'", TextView.class);
    target.nameBiker = Utils.findRequiredViewAsType(source, R.id.detail_name_biker, "field 'nameBiker'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailTravelActivity target = this.target;
    // A second unbind() throws instead of returning silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.travelDate = null;
    target.travelVehicle = null;
    target.totalValue = null;
    target.photoBikerProfile = null;
    target.startLocation = null;
    target.endLocation = null;
    target.nameBiker = null;
  }
}
