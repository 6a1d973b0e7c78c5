/*
 * Holds typed references to the fragment_message layout, whose root is cast to a ScrollView
 * containing a list view, a loading layout and a header view. inflate builds the tree from the
 * layout and hands its root to bind. bind looks the three children up by ID in a fixed order and
 * constructs the binding only when all are found, so an instance never holds a null field.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.ui.widget.LoadingLayout;
import com.pritaren.postgraduate.message.view.MessageImHeaderView;
import com.pritaren.postgraduate.message.widget.ListViewForScrollView;

public final class FragmentMessageBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ListViewForScrollView listView;

  @NonNull
  public final LoadingLayout msgLoading;

  @NonNull
  public final MessageImHeaderView viewImHeader;

  private FragmentMessageBinding(@NonNull ScrollView rootView,
      @NonNull ListViewForScrollView listView, @NonNull LoadingLayout msgLoading,
      @NonNull MessageImHeaderView viewImHeader) {
    this.rootView = rootView;
    this.listView = listView;
    this.msgLoading = msgLoading;
    this.viewImHeader = viewImHeader;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // The short form passes no parent, so the root's layout attributes produce no layout params
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only for layout params and never lets the inflater attach. The manual addView
    // below runs only when asked and then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMessageBinding bind(@NonNull View rootView) {
    // Look up each required view; on a miss, id holds the ID of the missing view.
    int id;
    missingId: {
      id = R.id.listView;
      // findViewById searches rootView and all of its descendants, so a match at any depth
      // satisfies the check.
      ListViewForScrollView listView = rootView.findViewById(id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.msg_loading;
      LoadingLayout msgLoading = rootView.findViewById(id);
      if (msgLoading == null) {
        break missingId;
      }

      id = R.id.view_im_header;
      MessageImHeaderView viewImHeader = rootView.findViewById(id);
      if (viewImHeader == null) {
        break missingId;
      }

      // The ScrollView cast runs only after all three lookups succeed, so a root of the wrong type
      // fails here with ClassCastException rather than with the missing-view error.
      return new FragmentMessageBinding((ScrollView) rootView, listView, msgLoading, viewImHeader);
    }
    // The block exits at the first null. If both msg_loading and view_im_header are absent, only
    // msg_loading is named in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
