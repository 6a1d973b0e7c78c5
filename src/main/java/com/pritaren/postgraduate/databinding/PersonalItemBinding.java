/*
 * Binds the personal_item layout: a name label, an arrow image, a second text view and a divider,
 * all under a RelativeLayout root. Callers either inflate a new tree or bind an existing one. Both
 * paths end in bind, which checks the four ids in order before it constructs the holder.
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

public final class PersonalItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final TextView ivText;

  @NonNull
  public final View line;

  /**
   * Only bind calls this constructor, so no field is ever null.
   */
  private PersonalItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView itemName,
      @NonNull ImageView ivArrow, @NonNull TextView ivText, @NonNull View line) {
    this.rootView = rootView;
    this.itemName = itemName;
    this.ivArrow = ivArrow;
    this.ivText = ivText;
    this.line = line;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent, when given, supplies layout params to the root during inflation. Attaching is done
    // separately with addView, so the tree root itself is the one that gets bound.
    View root = inflater.inflate(R.layout.personal_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.item_name;
      TextView itemName = rootView.findViewById(id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = rootView.findViewById(id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_text;
      TextView ivText = rootView.findViewById(id);
      if (ivText == null) {
        break missingId;
      }

      // The same R.id.line id is also used in PersonalInfoItemBinding. findViewById searches only
      // rootView's subtree, so only this item's own divider is returned.
      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      return new PersonalItemBinding((RelativeLayout) rootView, itemName, ivArrow, ivText, line);
    }
    // If ivArrow is missing, id is R.id.iv_arrow at this point. getResourceName turns that int
    // into a readable package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
