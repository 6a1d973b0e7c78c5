/*
 * Binds the activity_debug_enter layout: a LinearLayout root with a CheckBox, two RelativeLayouts,
 * an EditText and two TextViews, each held in a final field. Both inflate overloads funnel into
 * bind. bind finds the six children by ID in declaration order and either returns an instance with
 * every field set or throws NullPointerException naming the first missing ID.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;

public final class ActivityDebugEnterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbSettingMoreDebugNotKick;

  @NonNull
  public final RelativeLayout openH5;

  @NonNull
  public final EditText openH5Edit;

  @NonNull
  public final TextView openH5Go;

  @NonNull
  public final RelativeLayout rlSettingMoreDebugNotKick;

  @NonNull
  public final TextView tvSettingDebugEnter;

  private ActivityDebugEnterBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox cbSettingMoreDebugNotKick, @NonNull RelativeLayout openH5,
      @NonNull EditText openH5Edit, @NonNull TextView openH5Go,
      @NonNull RelativeLayout rlSettingMoreDebugNotKick, @NonNull TextView tvSettingDebugEnter) {
    this.rootView = rootView;
    this.cbSettingMoreDebugNotKick = cbSettingMoreDebugNotKick;
    this.openH5 = openH5;
    this.openH5Edit = openH5Edit;
    this.openH5Go = openH5Go;
    this.rlSettingMoreDebugNotKick = rlSettingMoreDebugNotKick;
    this.tvSettingDebugEnter = tvSettingDebugEnter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDebugEnterBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the root gets no layout params from a container, and the caller
    // is responsible for placing it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDebugEnterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; the attachToParent branch below adds root to parent itself,
    // so parent must be non-null when that flag is true.
    View root = inflater.inflate(R.layout.activity_debug_enter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDebugEnterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Six lookups follow, and each one reassigns id first so that after a break the error path
    // reports the view that was missing; for example, a layout that has the first three IDs but
    // lacks open_h5_go reports open_h5_go.
    missingId: {
      id = R.id.cb_setting_more_debug_not_kick;
      // Each cast assumes the view with this ID has the named class; a mismatch throws
      // ClassCastException instead of taking the missing-view path.
      CheckBox cbSettingMoreDebugNotKick = (CheckBox) rootView.findViewById(id);
      if (cbSettingMoreDebugNotKick == null) {
        break missingId;
      }

      id = R.id.open_h5;
      RelativeLayout openH5 = (RelativeLayout) rootView.findViewById(id);
      if (openH5 == null) {
        break missingId;
      }

      id = R.id.open_h5_edit;
      EditText openH5Edit = (EditText) rootView.findViewById(id);
      if (openH5Edit == null) {
        break missingId;
      }

      id = R.id.open_h5_go;
      TextView openH5Go = (TextView) rootView.findViewById(id);
      if (openH5Go == null) {
        break missingId;
      }

      id = R.id.rl_setting_more_debug_not_kick;
      RelativeLayout rlSettingMoreDebugNotKick = (RelativeLayout) rootView.findViewById(id);
      if (rlSettingMoreDebugNotKick == null) {
        break missingId;
      }

      id = R.id.tv_setting_debug_enter;
      TextView tvSettingDebugEnter = (TextView) rootView.findViewById(id);
      if (tvSettingDebugEnter == null) {
        break missingId;
      }

      // Reached only after all six views are found; the root becomes the binding's root after
      // being cast to LinearLayout.
      return new ActivityDebugEnterBinding((LinearLayout) rootView, cbSettingMoreDebugNotKick,
          openH5, openH5Edit, openH5Go, rlSettingMoreDebugNotKick, tvSettingDebugEnter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
