/*
 * Holds typed references to the live calendar layout's LinearLayout root and three of its
 * children: a RecyclerView, a SmartRefreshLayout and a plain View. The one-argument inflate
 * delegates to the three-argument one, which inflates the layout and passes the root to bind.
 * Callers that already have an inflated root can call bind directly. bind finds each child by id
 * under the root and throws on the first one it cannot find, so a binding is only ever built with
 * every field set.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityLiveCalendarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView liveCalendarList;

  @NonNull
  public final SmartRefreshLayout liveCalendarRefresh;

  @NonNull
  public final View liveCalendarTopView;

  private ActivityLiveCalendarBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView liveCalendarList, @NonNull SmartRefreshLayout liveCalendarRefresh,
      @NonNull View liveCalendarTopView) {
    this.rootView = rootView;
    this.liveCalendarList = liveCalendarList;
    this.liveCalendarRefresh = liveCalendarRefresh;
    this.liveCalendarTopView = liveCalendarTopView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLiveCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLiveCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the view; a non-null parent is still used to
    // build the root's layout params, and attaching happens only through the addView below.
    View root = inflater.inflate(R.layout.activity_live_calendar, parent, false);
    // When attachToParent is true the parent must not be null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLiveCalendarBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The labeled block lets any failed lookup skip the constructor and reach the error path, with
    // id still holding the id that was not found.
    missingId: {
      id = R.id.live_calendar_list;
      RecyclerView liveCalendarList = rootView.findViewById(id);
      if (liveCalendarList == null) {
        break missingId;
      }

      id = R.id.live_calendar_refresh;
      SmartRefreshLayout liveCalendarRefresh = rootView.findViewById(id);
      if (liveCalendarRefresh == null) {
        break missingId;
      }

      id = R.id.live_calendar_top_view;
      View liveCalendarTopView = rootView.findViewById(id);
      if (liveCalendarTopView == null) {
        break missingId;
      }

      // This cast requires the layout's top element to be a LinearLayout; any other type throws
      // ClassCastException here.
      return new ActivityLiveCalendarBinding((LinearLayout) rootView, liveCalendarList,
          liveCalendarRefresh, liveCalendarTopView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
