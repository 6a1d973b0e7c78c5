/*
 * Binds the item_live_calendar_day layout: a FrameLayout root wrapping a LinearLayout, two
 * TextViews and an ImageView. inflate builds the tree and passes it to bind. bind finds all four
 * children by id in a fixed order and either returns the binding or throws, naming the first
 * absent id. liveCalendarRoot here is a child looked up by id, not the root itself.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;

/**
 * A view binding class for the layout {@code item_live_calendar_day.xml}.
 */
public final class ItemLiveCalendarDayBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A child of the FrameLayout root found by id, so it differs from the object getRoot returns.
   */
  @NonNull
  public final LinearLayout liveCalendarRoot;

  @NonNull
  public final TextView liveCalendarStatus;

  @NonNull
  public final ImageView liveCalendarStatusIcon;

  @NonNull
  public final TextView liveCalendarWeek;

  private ItemLiveCalendarDayBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout liveCalendarRoot, @NonNull TextView liveCalendarStatus,
      @NonNull ImageView liveCalendarStatusIcon, @NonNull TextView liveCalendarWeek) {
    this.rootView = rootView;
    this.liveCalendarRoot = liveCalendarRoot;
    this.liveCalendarStatus = liveCalendarStatus;
    this.liveCalendarStatusIcon = liveCalendarStatusIcon;
    this.liveCalendarWeek = liveCalendarWeek;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLiveCalendarDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLiveCalendarDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params without attaching; the root is added to it below only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_live_calendar_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLiveCalendarDayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order decides which id is reported. With both live_calendar_root and
      // live_calendar_week absent, the message names live_calendar_root, because the block is left
      // at the first break.
      id = R.id.live_calendar_root;
      LinearLayout liveCalendarRoot = rootView.findViewById(id);
      if (liveCalendarRoot == null) {
        break missingId;
      }

      id = R.id.live_calendar_status;
      TextView liveCalendarStatus = rootView.findViewById(id);
      if (liveCalendarStatus == null) {
        break missingId;
      }

      id = R.id.live_calendar_status_icon;
      ImageView liveCalendarStatusIcon = rootView.findViewById(id);
      if (liveCalendarStatusIcon == null) {
        break missingId;
      }

      id = R.id.live_calendar_week;
      TextView liveCalendarWeek = rootView.findViewById(id);
      if (liveCalendarWeek == null) {
        break missingId;
      }

      // The FrameLayout cast is done last, after every lookup has succeeded.
      return new ItemLiveCalendarDayBinding((FrameLayout) rootView, liveCalendarRoot,
          liveCalendarStatus, liveCalendarStatusIcon, liveCalendarWeek);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
