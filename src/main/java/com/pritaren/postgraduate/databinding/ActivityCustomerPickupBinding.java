/*
 * Binds the activity_customer_pickup layout, whose RelativeLayout root holds two EditTexts, an
 * ImageView, three RelativeLayouts and four TextViews, each exposed as a final field named after
 * its layout ID. inflate builds the tree and passes it to bind, and bind can also be called
 * directly on a view that already contains these IDs. bind finds the ten children one after
 * another and builds the object only if every one exists, so no field of a returned instance is
 * null.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;

public final class ActivityCustomerPickupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etAddName;

  @NonNull
  public final EditText etAddPhone;

  @NonNull
  public final ImageView ivAddPhone;

  @NonNull
  public final RelativeLayout rlAddPhone;

  @NonNull
  public final RelativeLayout rlAddSave;

  @NonNull
  public final RelativeLayout rlAddUname;

  @NonNull
  public final TextView tvAddPhone;

  @NonNull
  public final TextView tvAddSave;

  @NonNull
  public final TextView tvAddUname;

  @NonNull
  public final TextView tvAddressHint;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ActivityCustomerPickupBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText etAddName, @NonNull EditText etAddPhone, @NonNull ImageView ivAddPhone,
      @NonNull RelativeLayout rlAddPhone, @NonNull RelativeLayout rlAddSave,
      @NonNull RelativeLayout rlAddUname, @NonNull TextView tvAddPhone, @NonNull TextView tvAddSave,
      @NonNull TextView tvAddUname, @NonNull TextView tvAddressHint) {
    this.rootView = rootView;
    this.etAddName = etAddName;
    this.etAddPhone = etAddPhone;
    this.ivAddPhone = ivAddPhone;
    this.rlAddPhone = rlAddPhone;
    this.rlAddSave = rlAddSave;
    this.rlAddUname = rlAddUname;
    this.tvAddPhone = tvAddPhone;
    this.tvAddSave = tvAddSave;
    this.tvAddUname = tvAddUname;
    this.tvAddressHint = tvAddressHint;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCustomerPickupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomerPickupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given so the root receives layout params that match that container, while
    // false stops the inflater from attaching it; the addView call below does that when asked.
    View root = inflater.inflate(R.layout.activity_customer_pickup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCustomerPickupBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The labeled block lets every failed lookup leave through one break to a single error path
    // instead of ten separate throws; id always holds the ID being searched, so the error names
    // the view that failed.
    missingId: {
      id = R.id.et_add_name;
      EditText etAddName = (EditText) rootView.findViewById(id);
      if (etAddName == null) {
        break missingId;
      }

      id = R.id.et_add_phone;
      EditText etAddPhone = (EditText) rootView.findViewById(id);
      if (etAddPhone == null) {
        break missingId;
      }

      id = R.id.iv_add_phone;
      ImageView ivAddPhone = (ImageView) rootView.findViewById(id);
      if (ivAddPhone == null) {
        break missingId;
      }

      id = R.id.rl_add_phone;
      RelativeLayout rlAddPhone = (RelativeLayout) rootView.findViewById(id);
      if (rlAddPhone == null) {
        break missingId;
      }

      id = R.id.rl_add_save;
      RelativeLayout rlAddSave = (RelativeLayout) rootView.findViewById(id);
      if (rlAddSave == null) {
        break missingId;
      }

      id = R.id.rl_add_uname;
      RelativeLayout rlAddUname = (RelativeLayout) rootView.findViewById(id);
      if (rlAddUname == null) {
        break missingId;
      }

      // For example, if every view up to rl_add_uname exists but tv_add_phone does not, id is
      // R.id.tv_add_phone at the break and the exception names tv_add_phone; tv_add_save and the
      // later IDs are never looked up.
      id = R.id.tv_add_phone;
      TextView tvAddPhone = (TextView) rootView.findViewById(id);
      if (tvAddPhone == null) {
        break missingId;
      }

      id = R.id.tv_add_save;
      TextView tvAddSave = (TextView) rootView.findViewById(id);
      if (tvAddSave == null) {
        break missingId;
      }

      id = R.id.tv_add_uname;
      TextView tvAddUname = (TextView) rootView.findViewById(id);
      if (tvAddUname == null) {
        break missingId;
      }

      id = R.id.tv_address_hint;
      TextView tvAddressHint = (TextView) rootView.findViewById(id);
      if (tvAddressHint == null) {
        break missingId;
      }

      // rootView is cast, not searched for, so a root that is not a RelativeLayout throws
      // ClassCastException here even after all ten lookups succeed.
      return new ActivityCustomerPickupBinding((RelativeLayout) rootView, etAddName, etAddPhone,
          ivAddPhone, rlAddPhone, rlAddSave, rlAddUname, tvAddPhone, tvAddSave, tvAddUname,
          tvAddressHint);
    }
    // Resolving the name rather than printing the integer makes the message show the layout ID in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
