/*
 * View binding for the activity_address_mailtype layout. It holds the mail-type list and its
 * container, the e-book tip, the confirm row and several text views. inflate creates the layout
 * and hands its root to bind. bind finds each required view by id in turn and builds the binding
 * only if all are present. Otherwise it throws a NullPointerException with the missing id's
 * resource name.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;

public final class ActivityAddressMailtypeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llMailtypeContainer;

  @NonNull
  public final RecyclerView rclMailType;

  @NonNull
  public final RelativeLayout rlEbookTip;

  @NonNull
  public final RelativeLayout rlMailtypeConfirm;

  /**
   * This is the same object as rootView, so getRoot and this field refer to one view.
   */
  @NonNull
  public final RelativeLayout rlShoppingContainer;

  @NonNull
  public final TextView tvEBookTip;

  @NonNull
  public final TextView tvMailTitle;

  @NonNull
  public final TextView tvMailtypeConfirm;

  @NonNull
  public final TextView tvMailtypeError;

  private ActivityAddressMailtypeBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llMailtypeContainer, @NonNull RecyclerView rclMailType,
      @NonNull RelativeLayout rlEbookTip, @NonNull RelativeLayout rlMailtypeConfirm,
      @NonNull RelativeLayout rlShoppingContainer, @NonNull TextView tvEBookTip,
      @NonNull TextView tvMailTitle, @NonNull TextView tvMailtypeConfirm,
      @NonNull TextView tvMailtypeError) {
    this.rootView = rootView;
    this.llMailtypeContainer = llMailtypeContainer;
    this.rclMailType = rclMailType;
    this.rlEbookTip = rlEbookTip;
    this.rlMailtypeConfirm = rlMailtypeConfirm;
    this.rlShoppingContainer = rlShoppingContainer;
    this.tvEBookTip = tvEBookTip;
    this.tvMailTitle = tvMailTitle;
    this.tvMailtypeConfirm = tvMailtypeConfirm;
    this.tvMailtypeError = tvMailtypeError;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddressMailtypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching and adds the root to parent afterwards only when attachToParent is
   * true, so that case needs a non-null parent.
   */
  @NonNull
  public static ActivityAddressMailtypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_address_mailtype, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * If one of the first four views is missing, the missing-id error is raised first. Otherwise a
   * root that is not a RelativeLayout fails at the cast with a ClassCastException.
   */
  @NonNull
  public static ActivityAddressMailtypeBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id just looked up. Breaking out of the block therefore leaves the id of
    // the first missing view for the error message.
    missingId: {
      id = R.id.ll_mailtype_container;
      LinearLayout llMailtypeContainer = rootView.findViewById(id);
      if (llMailtypeContainer == null) {
        break missingId;
      }

      id = R.id.rcl_mail_type;
      RecyclerView rclMailType = rootView.findViewById(id);
      if (rclMailType == null) {
        break missingId;
      }

      id = R.id.rl_ebook_tip;
      RelativeLayout rlEbookTip = rootView.findViewById(id);
      if (rlEbookTip == null) {
        break missingId;
      }

      id = R.id.rl_mailtype_confirm;
      RelativeLayout rlMailtypeConfirm = rootView.findViewById(id);
      if (rlMailtypeConfirm == null) {
        break missingId;
      }

      // The shopping container is the root view itself
      RelativeLayout rlShoppingContainer = (RelativeLayout) rootView;

      id = R.id.tv_e_book_tip;
      TextView tvEBookTip = rootView.findViewById(id);
      if (tvEBookTip == null) {
        break missingId;
      }

      id = R.id.tv_mail_title;
      TextView tvMailTitle = rootView.findViewById(id);
      if (tvMailTitle == null) {
        break missingId;
      }

      id = R.id.tv_mailtype_confirm;
      TextView tvMailtypeConfirm = rootView.findViewById(id);
      if (tvMailtypeConfirm == null) {
        break missingId;
      }

      id = R.id.tv_mailtype_error;
      TextView tvMailtypeError = rootView.findViewById(id);
      if (tvMailtypeError == null) {
        break missingId;
      }

      // The root is passed twice, once as the binding root and once as rlShoppingContainer.
      return new ActivityAddressMailtypeBinding(rlShoppingContainer, llMailtypeContainer,
          rclMailType, rlEbookTip, rlMailtypeConfirm, rlShoppingContainer, tvEBookTip,
          tvMailTitle, tvMailtypeConfirm, tvMailtypeError);
    }
    // getResourceName turns the failing id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
