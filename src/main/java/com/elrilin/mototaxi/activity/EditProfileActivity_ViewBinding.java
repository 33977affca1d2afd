package com.elrilin.mototaxi.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrilin.mototaxi.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class EditProfileActivity_ViewBinding implements Unbinder {
  private EditProfileActivity target;

  private View btnUpdateView;

  private View editMaskBtnView;

  @UiThread
  public EditProfileActivity_ViewBinding(EditProfileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditProfileActivity_ViewBinding(final EditProfileActivity target, View source) {
    this.target = target;

    View view;
    target.photoProfile = Utils.findRequiredViewAsType(source, R.id.photo_edit_profile, "field 'photoProfile'", CircleImageView.class);
    target.editName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'editName'", EditText.class);
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", EditText.class);
    target.editMail = Utils.findRequiredViewAsType(source, R.id.edit_mail, "field 'editMail'", EditText.class);
    target.editPassword = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'editPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.update_button, "field 'btnUpdate' and method 'updateUser'");
    target.btnUpdate = Utils.castView(view, R.id.update_button, "field 'btnUpdate'", Button.class);
    btnUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateUser();
      }
    });
    target.inputState = Utils.findRequiredViewAsType(source, R.id.complete_state, "field 'inputState'", AutoCompleteTextView.class);
    target.inputCity = Utils.findRequiredViewAsType(source, R.id.complete_city, "field 'inputCity'", AutoCompleteTextView.class);
    view = Utils.findRequiredView(source, R.id.edit_mask_btn, "method 'callPhoto'");
    editMaskBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callPhoto();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditProfileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoProfile = null;
    target.editName = null;
    target.editPhone = null;
    target.editMail = null;
    target.editPassword = null;
    target.btnUpdate = null;
    target.inputState = null;
    target.inputCity = null;

    btnUpdateView.setOnClickListener(null);
    btnUpdateView = null;
    editMaskBtnView.setOnClickListener(null);
    editMaskBtnView = null;
  }
}
