/*
 * Holds typed references to the log settings layout: a LinearLayout root with two CheckBoxes and
 * two TextViews. inflate inflates the layout and passes its root to bind, and bind can also be
 * used on a root the caller already has. bind searches under the root for each child in turn and
 * throws on the first one absent, so a binding only exists with all four set.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;

public final class ActivityLogSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox logAllCheck;

  @NonNull
  public final TextView logAllText;

  @NonNull
  public final CheckBox logCheck;

  @NonNull
  public final TextView timeHint;

  private ActivityLogSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox logAllCheck, @NonNull TextView logAllText, @NonNull CheckBox logCheck,
      @NonNull TextView timeHint) {
    this.rootView = rootView;
    this.logAllCheck = logAllCheck;
    this.logAllText = logAllText;
    this.logCheck = logCheck;
    this.timeHint = timeHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLogSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLogSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; a non-null parent still provides the root's layout
    // params, and attaching is done only by the addView call below, which needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_log_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLogSettingsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this block, skipping the constructor; with id reassigned
    // before each search, a layout lacking only time_hint reports time_hint.
    missingId: {
      id = R.id.log_all_check;
      CheckBox logAllCheck = rootView.findViewById(id);
      if (logAllCheck == null) {
        break missingId;
      }

      id = R.id.log_all_text;
      TextView logAllText = rootView.findViewById(id);
      if (logAllText == null) {
        break missingId;
      }

      id = R.id.log_check;
      CheckBox logCheck = rootView.findViewById(id);
      if (logCheck == null) {
        break missingId;
      }

      id = R.id.time_hint;
      TextView timeHint = rootView.findViewById(id);
      if (timeHint == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout; any other type throws
      // ClassCastException.
      return new ActivityLogSettingsBinding((LinearLayout) rootView, logAllCheck, logAllText,
          logCheck, timeHint);
    }
    // Reached only through a break; the message names the first missing id in package:type/name
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
