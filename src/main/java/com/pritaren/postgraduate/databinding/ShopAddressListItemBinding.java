/*
 * Binds the views of one shop_address_list_item row, rooted in a ConstraintLayout: two ImageViews,
 * six TextViews and two plain Views. Callers get an instance from the inflate overloads or from
 * bind on an existing root. bind looks up all ten ids under that root in a fixed order and
 * constructs the object only once every one is present. The first absent id ends binding with a
 * NullPointerException naming that id. Each field is final and set once in the private
 * constructor.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;

public final class ShopAddressListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivEditAddress;

  @NonNull
  public final ImageView ivSelectedAddress;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvDefaultAddressTag;

  @NonNull
  public final TextView tvDeleteAddress;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvSetDefaultAddress;

  @NonNull
  public final View viewButtonSpace;

  @NonNull
  public final View viewLine;

  /**
   * Private, so every instance passes through bind's null checks before its fields are set.
   */
  private ShopAddressListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivEditAddress, @NonNull ImageView ivSelectedAddress,
      @NonNull TextView tvAddress, @NonNull TextView tvDefaultAddressTag,
      @NonNull TextView tvDeleteAddress, @NonNull TextView tvName, @NonNull TextView tvPhone,
      @NonNull TextView tvSetDefaultAddress, @NonNull View viewButtonSpace,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.ivEditAddress = ivEditAddress;
    this.ivSelectedAddress = ivSelectedAddress;
    this.tvAddress = tvAddress;
    this.tvDefaultAddressTag = tvDefaultAddressTag;
    this.tvDeleteAddress = tvDeleteAddress;
    this.tvName = tvName;
    this.tvPhone = tvPhone;
    this.tvSetDefaultAddress = tvSetDefaultAddress;
    this.viewButtonSpace = viewButtonSpace;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopAddressListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopAddressListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so inflate returns the row's root rather than parent. That root is what bind
    // casts to ConstraintLayout.
    View root = inflater.inflate(R.layout.shop_address_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopAddressListItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id tracks the lookup in progress, so a break leaves it on the failing view. For example, if
    // only tv_phone is absent, the first six lookups succeed and the message names tv_phone, and
    // the last three are never searched.
    missingId: {
      id = R.id.iv_edit_address;
      ImageView ivEditAddress = (ImageView) rootView.findViewById(id);
      if (ivEditAddress == null) {
        break missingId;
      }

      id = R.id.iv_selected_address;
      ImageView ivSelectedAddress = (ImageView) rootView.findViewById(id);
      if (ivSelectedAddress == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = (TextView) rootView.findViewById(id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_default_address_tag;
      TextView tvDefaultAddressTag = (TextView) rootView.findViewById(id);
      if (tvDefaultAddressTag == null) {
        break missingId;
      }

      id = R.id.tv_delete_address;
      TextView tvDeleteAddress = (TextView) rootView.findViewById(id);
      if (tvDeleteAddress == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = (TextView) rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = (TextView) rootView.findViewById(id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_set_default_address;
      TextView tvSetDefaultAddress = (TextView) rootView.findViewById(id);
      if (tvSetDefaultAddress == null) {
        break missingId;
      }

      id = R.id.view_button_space;
      // Bound as plain View without a cast, so only presence is required for this id and for
      // view_line.
      View viewButtonSpace = rootView.findViewById(id);
      if (viewButtonSpace == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = rootView.findViewById(id);
      if (viewLine == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed. A root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new ShopAddressListItemBinding((ConstraintLayout) rootView, ivEditAddress,
          ivSelectedAddress, tvAddress, tvDefaultAddressTag, tvDeleteAddress, tvName, tvPhone,
          tvSetDefaultAddress, viewButtonSpace, viewLine);
    }
    // The numeric id is resolved to its resource name so the exception message shows a readable
    // identifier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
