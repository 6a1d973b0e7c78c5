/*
 * Binds the item_video_group layout, whose root is a RelativeLayout, to a TextView, an ImageView
 * and a view typed as plain View. inflate creates the layout and passes its root to bind. bind
 * looks up the three IDs in order, then builds the binding through the private constructor or
 * throws with the resource name of the first ID not found.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;

/**
 * Only bind creates instances, and it checks all three views first, so no field is ever null.
 */
public final class ItemVideoGroupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView chapterName;

  @NonNull
  public final ImageView groupIcon;

  /**
   * Declared as plain View, so the lookup in bind accepts a view of any class with this ID; only
   * its presence is checked.
   */
  @NonNull
  public final View line;

  private ItemVideoGroupBinding(@NonNull RelativeLayout rootView, @NonNull TextView chapterName,
      @NonNull ImageView groupIcon, @NonNull View line) {
    this.rootView = rootView;
    this.chapterName = chapterName;
    this.groupIcon = groupIcon;
    this.line = line;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout parameters. addView does the
    // attaching when attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.item_video_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoGroupBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // A break leaves this block with id naming the lookup that returned null.
    missingId: {
      id = R.id.chapter_name;
      TextView chapterName = rootView.findViewById(id);
      if (chapterName == null) {
        break missingId;
      }

      id = R.id.group_icon;
      ImageView groupIcon = rootView.findViewById(id);
      if (groupIcon == null) {
        break missingId;
      }

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all three children are found.
      return new ItemVideoGroupBinding((RelativeLayout) rootView, chapterName, groupIcon, line);
    }
    // Example: chapter_name is found but group_icon is not. id stays R.id.group_icon, line is
    // never searched, and the message ends with the package:type/entry name of group_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
