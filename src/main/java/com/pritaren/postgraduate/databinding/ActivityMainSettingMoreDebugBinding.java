/*
 * Binds the activity_main_setting_more_debug layout to a LinearLayout root and twelve required
 * views: six CheckBoxes and six RelativeLayouts, whose field names pair each box with a row of the
 * same suffix. inflate builds the tree and passes the root to bind. bind looks the views up by ID
 * in a fixed sequence, all CheckBoxes first and then all rows, and constructs the binding only
 * when none is missing. The fields are final and set once, so a binding never picks up views that
 * are added or replaced later.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;

public final class ActivityMainSettingMoreDebugBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbSettingMoreDebugGatewayOpen;

  @NonNull
  public final CheckBox cbSettingMoreDebugIshttps;

  @NonNull
  public final CheckBox cbSettingMoreDebugIsshowActivitynameDialog;

  @NonNull
  public final CheckBox cbSettingMoreDebugReplyFix;

  @NonNull
  public final CheckBox cbSettingMoreDebugTrackDialog;

  @NonNull
  public final CheckBox cbSettingMoreDebugTrackSingle;

  @NonNull
  public final RelativeLayout rlSettingMoreDebugGatewayOpen;

  @NonNull
  public final RelativeLayout rlSettingMoreDebugIshttps;

  @NonNull
  public final RelativeLayout rlSettingMoreDebugIsshowActivitynameDialog;

  @NonNull
  public final RelativeLayout rlSettingMoreDebugReplyFix;

  @NonNull
  public final RelativeLayout rlSettingMoreDebugTrackDialog;

  @NonNull
  public final RelativeLayout rlSettingMoreDebugTrackSingle;

  private ActivityMainSettingMoreDebugBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox cbSettingMoreDebugGatewayOpen,
      @NonNull CheckBox cbSettingMoreDebugIshttps,
      @NonNull CheckBox cbSettingMoreDebugIsshowActivitynameDialog,
      @NonNull CheckBox cbSettingMoreDebugReplyFix,
      @NonNull CheckBox cbSettingMoreDebugTrackDialog,
      @NonNull CheckBox cbSettingMoreDebugTrackSingle,
      @NonNull RelativeLayout rlSettingMoreDebugGatewayOpen,
      @NonNull RelativeLayout rlSettingMoreDebugIshttps,
      @NonNull RelativeLayout rlSettingMoreDebugIsshowActivitynameDialog,
      @NonNull RelativeLayout rlSettingMoreDebugReplyFix,
      @NonNull RelativeLayout rlSettingMoreDebugTrackDialog,
      @NonNull RelativeLayout rlSettingMoreDebugTrackSingle) {
    // The root and all twelve view references are assigned exactly once here, which keeps an
    // instance's set of views fixed for its lifetime.
    this.rootView = rootView;
    this.cbSettingMoreDebugGatewayOpen = cbSettingMoreDebugGatewayOpen;
    this.cbSettingMoreDebugIshttps = cbSettingMoreDebugIshttps;
    this.cbSettingMoreDebugIsshowActivitynameDialog = cbSettingMoreDebugIsshowActivitynameDialog;
    this.cbSettingMoreDebugReplyFix = cbSettingMoreDebugReplyFix;
    this.cbSettingMoreDebugTrackDialog = cbSettingMoreDebugTrackDialog;
    this.cbSettingMoreDebugTrackSingle = cbSettingMoreDebugTrackSingle;
    this.rlSettingMoreDebugGatewayOpen = rlSettingMoreDebugGatewayOpen;
    this.rlSettingMoreDebugIshttps = rlSettingMoreDebugIshttps;
    this.rlSettingMoreDebugIsshowActivitynameDialog = rlSettingMoreDebugIsshowActivitynameDialog;
    this.rlSettingMoreDebugReplyFix = rlSettingMoreDebugReplyFix;
    this.rlSettingMoreDebugTrackDialog = rlSettingMoreDebugTrackDialog;
    this.rlSettingMoreDebugTrackSingle = rlSettingMoreDebugTrackSingle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainSettingMoreDebugBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach; the caller must place getRoot() into a view
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainSettingMoreDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, inflate returns the new root, not parent, and that root is the view bind
    // must search. When a parent is given, it only shapes the root's layout params here.
    View root = inflater.inflate(R.layout.activity_main_setting_more_debug, parent, false);
    // Attaching by hand keeps the returned view the same either way; a true flag with a null
    // parent fails with a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainSettingMoreDebugBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup jumps out of this block to the throw, and id is left at the ID just tried,
    // so the error reports exactly that view.
    missingId: {
      id = R.id.cb_setting_more_debug_gateway_open;
      // findViewById checks rootView and its descendants, so it also matches the root if the root
      // carries this ID. A match of another class fails the implicit cast with ClassCastException.
      CheckBox cbSettingMoreDebugGatewayOpen = rootView.findViewById(id);
      if (cbSettingMoreDebugGatewayOpen == null) {
        break missingId;
      }

      id = R.id.cb_setting_more_debug_ishttps;
      CheckBox cbSettingMoreDebugIshttps = rootView.findViewById(id);
      if (cbSettingMoreDebugIshttps == null) {
        break missingId;
      }

      id = R.id.cb_setting_more_debug_isshow_activityname_dialog;
      CheckBox cbSettingMoreDebugIsshowActivitynameDialog = rootView.findViewById(id);
      if (cbSettingMoreDebugIsshowActivitynameDialog == null) {
        break missingId;
      }

      id = R.id.cb_setting_more_debug_reply_fix;
      CheckBox cbSettingMoreDebugReplyFix = rootView.findViewById(id);
      if (cbSettingMoreDebugReplyFix == null) {
        break missingId;
      }

      id = R.id.cb_setting_more_debug_track_dialog;
      CheckBox cbSettingMoreDebugTrackDialog = rootView.findViewById(id);
      if (cbSettingMoreDebugTrackDialog == null) {
        break missingId;
      }

      id = R.id.cb_setting_more_debug_track_single;
      CheckBox cbSettingMoreDebugTrackSingle = rootView.findViewById(id);
      if (cbSettingMoreDebugTrackSingle == null) {
        break missingId;
      }

      // Rows are looked up only after all six CheckBoxes. A layout missing both
      // cb_setting_more_debug_track_single and rl_setting_more_debug_gateway_open therefore
      // reports the CheckBox ID.
      id = R.id.rl_setting_more_debug_gateway_open;
      RelativeLayout rlSettingMoreDebugGatewayOpen = rootView.findViewById(id);
      if (rlSettingMoreDebugGatewayOpen == null) {
        break missingId;
      }

      id = R.id.rl_setting_more_debug_ishttps;
      RelativeLayout rlSettingMoreDebugIshttps = rootView.findViewById(id);
      if (rlSettingMoreDebugIshttps == null) {
        break missingId;
      }

      id = R.id.rl_setting_more_debug_isshow_activityname_dialog;
      RelativeLayout rlSettingMoreDebugIsshowActivitynameDialog = rootView.findViewById(id);
      if (rlSettingMoreDebugIsshowActivitynameDialog == null) {
        break missingId;
      }

      id = R.id.rl_setting_more_debug_reply_fix;
      RelativeLayout rlSettingMoreDebugReplyFix = rootView.findViewById(id);
      if (rlSettingMoreDebugReplyFix == null) {
        break missingId;
      }

      id = R.id.rl_setting_more_debug_track_dialog;
      RelativeLayout rlSettingMoreDebugTrackDialog = rootView.findViewById(id);
      if (rlSettingMoreDebugTrackDialog == null) {
        break missingId;
      }

      id = R.id.rl_setting_more_debug_track_single;
      RelativeLayout rlSettingMoreDebugTrackSingle = rootView.findViewById(id);
      if (rlSettingMoreDebugTrackSingle == null) {
        break missingId;
      }

      // Constructor arguments follow the lookup order, CheckBoxes then rows. Swapping two
      // arguments of the same type would still compile but bind fields to the wrong views.
      return new ActivityMainSettingMoreDebugBinding((LinearLayout) rootView,
          cbSettingMoreDebugGatewayOpen, cbSettingMoreDebugIshttps,
          cbSettingMoreDebugIsshowActivitynameDialog, cbSettingMoreDebugReplyFix,
          cbSettingMoreDebugTrackDialog, cbSettingMoreDebugTrackSingle,
          rlSettingMoreDebugGatewayOpen, rlSettingMoreDebugIshttps,
          rlSettingMoreDebugIsshowActivitynameDialog, rlSettingMoreDebugReplyFix,
          rlSettingMoreDebugTrackDialog, rlSettingMoreDebugTrackSingle);
    }
    // getResourceName gives the full resource name, for example
    // package:id/rl_setting_more_debug_reply_fix when that row is the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
