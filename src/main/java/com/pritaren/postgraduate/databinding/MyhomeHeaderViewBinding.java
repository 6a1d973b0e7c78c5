/*
 * Binds the myhome_header_view layout: a LinearLayout root holding rows for medals, phone, card,
 * level, name and VIP, each a RelativeLayout. Some rows have label and value TextViews, and the
 * medal row also holds a RecyclerView. Both inflate overloads lead into bind. bind checks fifteen
 * children by ID in field-name order and either passes them all to the constructor or throws,
 * naming the first missing one. The fields are final and set once, so the holder always refers to
 * the view tree it was bound from.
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

/**
 * View Binding类
 */
public final class MyhomeHeaderViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout medalLayout;

  @NonNull
  public final TextView medalLeft;

  @NonNull
  public final RelativeLayout phoneLayout;

  /**
   * A RecyclerView, so callers must still give it a layout manager and an adapter before it shows
   * any medals.
   */
  @NonNull
  public final RecyclerView rclvMedal;

  @NonNull
  public final RelativeLayout rlSide;

  @NonNull
  public final RelativeLayout ucardLayout;

  @NonNull
  public final TextView ucardLeft;

  @NonNull
  public final TextView ucardTv;

  @NonNull
  public final RelativeLayout ulvLayout;

  @NonNull
  public final TextView ulvLeft;

  @NonNull
  public final TextView ulvTv;

  @NonNull
  public final RelativeLayout unameLayout;

  @NonNull
  public final TextView unameLeft;

  @NonNull
  public final TextView unameTv;

  @NonNull
  public final RelativeLayout vipLayout;

  /**
   * Takes the root plus fifteen children in the same order that bind finds them. Adding a view to
   * the layout means adding a field, a parameter here, an assignment and a lookup in bind.
   */
  private MyhomeHeaderViewBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout medalLayout, @NonNull TextView medalLeft,
      @NonNull RelativeLayout phoneLayout, @NonNull RecyclerView rclvMedal,
      @NonNull RelativeLayout rlSide, @NonNull RelativeLayout ucardLayout,
      @NonNull TextView ucardLeft, @NonNull TextView ucardTv, @NonNull RelativeLayout ulvLayout,
      @NonNull TextView ulvLeft, @NonNull TextView ulvTv, @NonNull RelativeLayout unameLayout,
      @NonNull TextView unameLeft, @NonNull TextView unameTv, @NonNull RelativeLayout vipLayout) {
    this.rootView = rootView;
    this.medalLayout = medalLayout;
    this.medalLeft = medalLeft;
    this.phoneLayout = phoneLayout;
    this.rclvMedal = rclvMedal;
    this.rlSide = rlSide;
    this.ucardLayout = ucardLayout;
    this.ucardLeft = ucardLeft;
    this.ucardTv = ucardTv;
    this.ulvLayout = ulvLayout;
    this.ulvLeft = ulvLeft;
    this.ulvTv = ulvTv;
    this.unameLayout = unameLayout;
    this.unameLeft = unameLeft;
    this.unameTv = unameTv;
    this.vipLayout = vipLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyhomeHeaderViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes wait for the container the caller
    // later adds it to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyhomeHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout's own LinearLayout root. The explicit
    // addView below attaches it only on request.
    View root = inflater.inflate(R.layout.myhome_header_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyhomeHeaderViewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported.
    int id;
    // The search stops at the first absent child. For example, if medal_layout and medal_left
    // exist but phone_layout does not, id holds phone_layout and no later lookup runs.
    missingId: {
      id = R.id.medal_layout;
      RelativeLayout medalLayout = rootView.findViewById(id);
      if (medalLayout == null) {
        break missingId;
      }

      id = R.id.medal_left;
      TextView medalLeft = rootView.findViewById(id);
      if (medalLeft == null) {
        break missingId;
      }

      id = R.id.phone_layout;
      RelativeLayout phoneLayout = rootView.findViewById(id);
      if (phoneLayout == null) {
        break missingId;
      }

      id = R.id.rclv_medal;
      RecyclerView rclvMedal = rootView.findViewById(id);
      if (rclvMedal == null) {
        break missingId;
      }

      id = R.id.rl_side;
      RelativeLayout rlSide = rootView.findViewById(id);
      if (rlSide == null) {
        break missingId;
      }

      id = R.id.ucard_layout;
      RelativeLayout ucardLayout = rootView.findViewById(id);
      if (ucardLayout == null) {
        break missingId;
      }

      id = R.id.ucard_left;
      TextView ucardLeft = rootView.findViewById(id);
      if (ucardLeft == null) {
        break missingId;
      }

      id = R.id.ucard_tv;
      TextView ucardTv = rootView.findViewById(id);
      if (ucardTv == null) {
        break missingId;
      }

      id = R.id.ulv_layout;
      RelativeLayout ulvLayout = rootView.findViewById(id);
      if (ulvLayout == null) {
        break missingId;
      }

      id = R.id.ulv_left;
      TextView ulvLeft = rootView.findViewById(id);
      if (ulvLeft == null) {
        break missingId;
      }

      id = R.id.ulv_tv;
      TextView ulvTv = rootView.findViewById(id);
      if (ulvTv == null) {
        break missingId;
      }

      id = R.id.uname_layout;
      RelativeLayout unameLayout = rootView.findViewById(id);
      if (unameLayout == null) {
        break missingId;
      }

      id = R.id.uname_left;
      TextView unameLeft = rootView.findViewById(id);
      if (unameLeft == null) {
        break missingId;
      }

      id = R.id.uname_tv;
      TextView unameTv = rootView.findViewById(id);
      if (unameTv == null) {
        break missingId;
      }

      // This ID is spelled vipLayout in camel case, unlike the snake-case IDs above, so the
      // layout's android:id must match that exact spelling.
      id = R.id.vipLayout;
      RelativeLayout vipLayout = rootView.findViewById(id);
      if (vipLayout == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order. The root must be a LinearLayout,
      // or the cast throws a ClassCastException after all fifteen lookups succeeded.
      return new MyhomeHeaderViewBinding((LinearLayout) rootView, medalLayout, medalLeft,
          phoneLayout, rclvMedal, rlSide, ucardLayout, ucardLeft, ucardTv, ulvLayout, ulvLeft,
          ulvTv, unameLayout, unameLeft, unameTv, vipLayout);
    }
    // id keeps the last ID tried, so the exception names the view that failed, not the whole list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
