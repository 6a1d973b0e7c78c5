/*
 * Holds references to 25 views of the shop_cart_child_item layout, so callers reach them without
 * repeated lookups. Both inflate overloads build the view tree from that layout and hand its root
 * to bind. bind can also be called directly on a tree that already exists. It finds each view by
 * ID, checks that none is missing, and passes them all to the private constructor. The object
 * stores only references and shares the views' lifetime, and getRoot returns the top
 * RelativeLayout of the tree.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.home.widget.FlowLayout;

/**
 * Instances come only from bind, since the constructor is private; each instance belongs to
 * exactly one inflated tree and never looks views up again.
 */
public final class ShopCartChildItemBinding implements ViewBinding {
  /**
   * Top view of the layout, exposed through getRoot. Its RelativeLayout type is enforced by the
   * cast in bind, so a layout whose root is another view class fails there with
   * ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView addNum;

  @NonNull
  public final LinearLayout addSubtractLayout;

  @NonNull
  public final TextView changeCourseDesc;

  @NonNull
  public final LinearLayout changeCourseLl;

  @NonNull
  public final TextView cheaper;

  @NonNull
  public final TextView cheaperInfo;

  @NonNull
  public final LinearLayout cheaperInfoLl;

  @NonNull
  public final TextView childAreaName;

  @NonNull
  public final TextView childName;

  @NonNull
  public final TextView childPackName;

  @NonNull
  public final TextView childPrice;

  @NonNull
  public final LinearLayout childPriceLl;

  @NonNull
  public final TextView childPriceOld;

  @NonNull
  public final TextView childServiceName;

  @NonNull
  public final TextView childSubjectName;

  @NonNull
  public final EditText editNum;

  /**
   * FlowLayout is this app's own widget class rather than a platform view. bind finds and casts it
   * the same way, so the view under flow_layout must be that class or a subclass.
   */
  @NonNull
  public final FlowLayout flowLayout;

  @NonNull
  public final TextView freeSendThings;

  @NonNull
  public final LinearLayout freeSendThingsLl;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final LinearLayout ivSelectLl;

  @NonNull
  public final ImageView productImage;

  @NonNull
  public final LinearLayout productImageLl;

  @NonNull
  public final TextView soldOutTv;

  @NonNull
  public final ImageView subtractNum;

  /**
   * The constructor only stores the references. Its argument order must match the call in bind,
   * because many parameters share a type (TextView, LinearLayout, ImageView), and a swap would
   * compile but wire the wrong views to fields.
   */
  private ShopCartChildItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView addNum,
      @NonNull LinearLayout addSubtractLayout, @NonNull TextView changeCourseDesc,
      @NonNull LinearLayout changeCourseLl, @NonNull TextView cheaper,
      @NonNull TextView cheaperInfo, @NonNull LinearLayout cheaperInfoLl,
      @NonNull TextView childAreaName, @NonNull TextView childName, @NonNull TextView childPackName,
      @NonNull TextView childPrice, @NonNull LinearLayout childPriceLl,
      @NonNull TextView childPriceOld, @NonNull TextView childServiceName,
      @NonNull TextView childSubjectName, @NonNull EditText editNum,
      @NonNull FlowLayout flowLayout, @NonNull TextView freeSendThings,
      @NonNull LinearLayout freeSendThingsLl, @NonNull ImageView ivSelect,
      @NonNull LinearLayout ivSelectLl, @NonNull ImageView productImage,
      @NonNull LinearLayout productImageLl, @NonNull TextView soldOutTv,
      @NonNull ImageView subtractNum) {
    this.rootView = rootView;
    this.addNum = addNum;
    this.addSubtractLayout = addSubtractLayout;
    this.changeCourseDesc = changeCourseDesc;
    this.changeCourseLl = changeCourseLl;
    this.cheaper = cheaper;
    this.cheaperInfo = cheaperInfo;
    this.cheaperInfoLl = cheaperInfoLl;
    this.childAreaName = childAreaName;
    this.childName = childName;
    this.childPackName = childPackName;
    this.childPrice = childPrice;
    this.childPriceLl = childPriceLl;
    this.childPriceOld = childPriceOld;
    this.childServiceName = childServiceName;
    this.childSubjectName = childSubjectName;
    this.editNum = editNum;
    this.flowLayout = flowLayout;
    this.freeSendThings = freeSendThings;
    this.freeSendThingsLl = freeSendThingsLl;
    this.ivSelect = ivSelect;
    this.ivSelectLl = ivSelectLl;
    this.productImage = productImage;
    this.productImageLl = productImageLl;
    this.soldOutTv = soldOutTv;
    this.subtractNum = subtractNum;
  }

  /**
   * Returns the same RelativeLayout on every call. This is the view to attach to a parent or hand
   * back to a host when the binding was inflated without attaching.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_width and layout_height attributes produce no
   * LayoutParams. The caller must add getRoot() to a container before it can be shown.
   */
  @NonNull
  public static ShopCartChildItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater only so it can build matching LayoutParams for the root.
   * attachToRoot is always false so that the inflater returns the item root rather than the
   * parent, and the explicit addView below then does the attaching.
   */
  @NonNull
  public static ShopCartChildItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.shop_cart_child_item, parent, false);
    // A true flag needs a non-null parent; with a null parent, addView is called on null and
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView. If a required view is missing, the exception is thrown with the
    // root already attached to parent.
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds the required IDs; findViewById also checks rootView
   * itself. Each result is cast to the field's type on assignment, so a view with the right ID but
   * the wrong class throws ClassCastException instead of reaching the null check.
   */
  @NonNull
  public static ShopCartChildItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    // Each lookup stores its ID in id before the null check, so on a break id holds the first
    // missing view in this fixed order. For example, if both add_num and edit_num are absent, only
    // add_num is reported.
    missingId: {
      id = R.id.add_num;
      ImageView addNum = rootView.findViewById(id);
      if (addNum == null) {
        break missingId;
      }

      id = R.id.add_subtract_layout;
      LinearLayout addSubtractLayout = rootView.findViewById(id);
      if (addSubtractLayout == null) {
        break missingId;
      }

      id = R.id.change_course_desc;
      TextView changeCourseDesc = rootView.findViewById(id);
      if (changeCourseDesc == null) {
        break missingId;
      }

      id = R.id.change_course_ll;
      LinearLayout changeCourseLl = rootView.findViewById(id);
      if (changeCourseLl == null) {
        break missingId;
      }

      id = R.id.cheaper;
      TextView cheaper = rootView.findViewById(id);
      if (cheaper == null) {
        break missingId;
      }

      id = R.id.cheaper_info;
      TextView cheaperInfo = rootView.findViewById(id);
      if (cheaperInfo == null) {
        break missingId;
      }

      id = R.id.cheaper_info_ll;
      LinearLayout cheaperInfoLl = rootView.findViewById(id);
      if (cheaperInfoLl == null) {
        break missingId;
      }

      id = R.id.child_area_name;
      TextView childAreaName = rootView.findViewById(id);
      if (childAreaName == null) {
        break missingId;
      }

      id = R.id.child_name;
      TextView childName = rootView.findViewById(id);
      if (childName == null) {
        break missingId;
      }

      id = R.id.child_pack_name;
      TextView childPackName = rootView.findViewById(id);
      if (childPackName == null) {
        break missingId;
      }

      id = R.id.child_price;
      TextView childPrice = rootView.findViewById(id);
      if (childPrice == null) {
        break missingId;
      }

      id = R.id.child_price_ll;
      LinearLayout childPriceLl = rootView.findViewById(id);
      if (childPriceLl == null) {
        break missingId;
      }

      id = R.id.child_price_old;
      TextView childPriceOld = rootView.findViewById(id);
      if (childPriceOld == null) {
        break missingId;
      }

      id = R.id.child_service_name;
      TextView childServiceName = rootView.findViewById(id);
      if (childServiceName == null) {
        break missingId;
      }

      id = R.id.child_subject_name;
      TextView childSubjectName = rootView.findViewById(id);
      if (childSubjectName == null) {
        break missingId;
      }

      id = R.id.edit_num;
      EditText editNum = rootView.findViewById(id);
      if (editNum == null) {
        break missingId;
      }

      id = R.id.flow_layout;
      FlowLayout flowLayout = rootView.findViewById(id);
      if (flowLayout == null) {
        break missingId;
      }

      id = R.id.free_send_things;
      TextView freeSendThings = rootView.findViewById(id);
      if (freeSendThings == null) {
        break missingId;
      }

      id = R.id.free_send_things_ll;
      LinearLayout freeSendThingsLl = rootView.findViewById(id);
      if (freeSendThingsLl == null) {
        break missingId;
      }

      // R.id.iv_select is the same integer that ShopCartParentItemBinding uses. The lookups do not
      // interfere because each one searches only its own rootView subtree.
      id = R.id.iv_select;
      ImageView ivSelect = rootView.findViewById(id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.iv_select_ll;
      LinearLayout ivSelectLl = rootView.findViewById(id);
      if (ivSelectLl == null) {
        break missingId;
      }

      id = R.id.product_image;
      ImageView productImage = rootView.findViewById(id);
      if (productImage == null) {
        break missingId;
      }

      // The ID is looked up exactly as spelled, productImageLl, so the layout must declare that
      // same name.
      id = R.id.productImageLl;
      LinearLayout productImageLl = rootView.findViewById(id);
      if (productImageLl == null) {
        break missingId;
      }

      id = R.id.sold_out_tv;
      TextView soldOutTv = rootView.findViewById(id);
      if (soldOutTv == null) {
        break missingId;
      }

      id = R.id.subtract_num;
      ImageView subtractNum = rootView.findViewById(id);
      if (subtractNum == null) {
        break missingId;
      }

      // Reached only when all 25 lookups succeeded. The cast assumes the root is a RelativeLayout.
      return new ShopCartChildItemBinding((RelativeLayout) rootView, addNum, addSubtractLayout,
          changeCourseDesc, changeCourseLl, cheaper, cheaperInfo, cheaperInfoLl, childAreaName,
          childName, childPackName, childPrice, childPriceLl, childPriceOld, childServiceName,
          childSubjectName, editNum, flowLayout, freeSendThings, freeSendThingsLl, ivSelect,
          ivSelectLl, productImage, productImageLl, soldOutTv, subtractNum);
    }
    // getResourceName turns the integer ID into its full package:type/entry name, so the message
    // shows which ID is missing instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is an unchecked NullPointerException, so bind declares no throws clause and
    // callers see it only at run time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
