/*
 * View binding for the activity_address_list layout. It inflates the layout or wraps an existing
 * view, looks up the list, the add-address row and its text by id, and keeps them in final fields.
 * If any of these views is missing, bind throws a NullPointerException naming the missing
 * resource.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

public final class ActivityAddressListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LRecyclerView lrlvAddressList;

  @NonNull
  public final RelativeLayout rlAddAdd;

  @NonNull
  public final TextView tvAddAdd;

  private ActivityAddressListBinding(@NonNull RelativeLayout rootView,
      @NonNull LRecyclerView lrlvAddressList, @NonNull RelativeLayout rlAddAdd,
      @NonNull TextView tvAddAdd) {
    this.rootView = rootView;
    this.lrlvAddressList = lrlvAddressList;
    this.rlAddAdd = rlAddAdd;
    this.tvAddAdd = tvAddAdd;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddressListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The view is inflated without attaching and is added to parent afterwards only when
   * attachToParent is true, so that case needs a non-null parent.
   */
  @NonNull
  public static ActivityAddressListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_address_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout, because it is cast to one once all three lookups succeed.
   */
  @NonNull
  public static ActivityAddressListBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id just looked up. Breaking out of the block therefore leaves the id of
    // the first missing view for the error message.
    missingId: {
      id = R.id.lrlv_address_list;
      LRecyclerView lrlvAddressList = rootView.findViewById(id);
      if (lrlvAddressList == null) {
        break missingId;
      }

      id = R.id.rl_add_add;
      RelativeLayout rlAddAdd = rootView.findViewById(id);
      if (rlAddAdd == null) {
        break missingId;
      }

      id = R.id.tv_add_add;
      TextView tvAddAdd = rootView.findViewById(id);
      if (tvAddAdd == null) {
        break missingId;
      }

      return new ActivityAddressListBinding((RelativeLayout) rootView, lrlvAddressList, rlAddAdd,
          tvAddAdd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
