/*
 * Binds the activity_webcast_detail_layout views to typed final fields: an X5WebView, a plain
 * View, a FrameLayout, two LinearLayouts and six TextViews. Both inflate overloads end in bind,
 * which looks up the eleven children by id and builds the instance through the private
 * constructor. A missing child stops bind with a NullPointerException naming that id. The root
 * must be a RelativeLayout.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obdera.web.widget.X5WebView;
import com.pritaren.postgraduate.R;

public final class ActivityWebcastDetailLayoutBinding implements ViewBinding {
  /**
   * Root given to bind, cast to RelativeLayout and returned by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * bind requires the view with this id to be an X5WebView or a subclass; any other class fails
   * the assignment cast in bind.
   */
  @NonNull
  public final X5WebView detail;

  /**
   * Plain View, so its class is never checked, only its presence.
   */
  @NonNull
  public final View dividerLine;

  @NonNull
  public final FrameLayout flWebContent;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llWebastReplay;

  @NonNull
  public final TextView rightView;

  @NonNull
  public final TextView tvLivingReplay;

  @NonNull
  public final TextView tvWebcastBuy;

  @NonNull
  public final TextView tvWebcastLiving;

  @NonNull
  public final TextView tvWebcastMake;

  @NonNull
  public final TextView tvWebcastRemind;

  /**
   * Private; only bind calls it, after every lookup has succeeded.
   */
  private ActivityWebcastDetailLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull X5WebView detail, @NonNull View dividerLine, @NonNull FrameLayout flWebContent,
      @NonNull LinearLayout llBottom, @NonNull LinearLayout llWebastReplay,
      @NonNull TextView rightView, @NonNull TextView tvLivingReplay,
      @NonNull TextView tvWebcastBuy, @NonNull TextView tvWebcastLiving,
      @NonNull TextView tvWebcastMake, @NonNull TextView tvWebcastRemind) {
    this.rootView = rootView;
    this.detail = detail;
    this.dividerLine = dividerLine;
    this.flWebContent = flWebContent;
    this.llBottom = llBottom;
    this.llWebastReplay = llWebastReplay;
    this.rightView = rightView;
    this.tvLivingReplay = tvLivingReplay;
    this.tvWebcastBuy = tvWebcastBuy;
    this.tvWebcastLiving = tvWebcastLiving;
    this.tvWebcastMake = tvWebcastMake;
    this.tvWebcastRemind = tvWebcastRemind;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, leaving the caller to place getRoot in a hierarchy.
   */
  @NonNull
  public static ActivityWebcastDetailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attach is kept false so the inflater returns the new root, not the parent, and then adds it by
   * hand when asked. attachToParent true with a null parent throws at addView.
   */
  @NonNull
  public static ActivityWebcastDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_webcast_detail_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the fixed order below, each searching rootView and its descendants. Example: if
   * ll_bottom is absent, the block breaks after fl_web_content, and id points at ll_bottom for the
   * message.
   */
  @NonNull
  public static ActivityWebcastDetailLayoutBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.detail;
      X5WebView detail = rootView.findViewById(id);
      if (detail == null) {
        break missingId;
      }

      id = R.id.divider_line;
      View dividerLine = rootView.findViewById(id);
      if (dividerLine == null) {
        break missingId;
      }

      id = R.id.fl_web_content;
      FrameLayout flWebContent = rootView.findViewById(id);
      if (flWebContent == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = rootView.findViewById(id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.ll_webast_replay;
      LinearLayout llWebastReplay = rootView.findViewById(id);
      if (llWebastReplay == null) {
        break missingId;
      }

      id = R.id.rightView;
      TextView rightView = rootView.findViewById(id);
      if (rightView == null) {
        break missingId;
      }

      id = R.id.tv_living_replay;
      TextView tvLivingReplay = rootView.findViewById(id);
      if (tvLivingReplay == null) {
        break missingId;
      }

      id = R.id.tv_webcast_buy;
      TextView tvWebcastBuy = rootView.findViewById(id);
      if (tvWebcastBuy == null) {
        break missingId;
      }

      id = R.id.tv_webcast_living;
      TextView tvWebcastLiving = rootView.findViewById(id);
      if (tvWebcastLiving == null) {
        break missingId;
      }

      id = R.id.tv_webcast_make;
      TextView tvWebcastMake = rootView.findViewById(id);
      if (tvWebcastMake == null) {
        break missingId;
      }

      id = R.id.tv_webcast_remind;
      TextView tvWebcastRemind = rootView.findViewById(id);
      if (tvWebcastRemind == null) {
        break missingId;
      }

      // Reached only after all eleven lookups found a view.
      return new ActivityWebcastDetailLayoutBinding((RelativeLayout) rootView, detail, dividerLine,
          flWebContent, llBottom, llWebastReplay, rightView, tvLivingReplay, tvWebcastBuy,
          tvWebcastLiving, tvWebcastMake, tvWebcastRemind);
    }
    // Builds a package:type/entry name from the id so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
