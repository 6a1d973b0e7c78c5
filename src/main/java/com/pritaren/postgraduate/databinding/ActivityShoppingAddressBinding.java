/*
 * Holds typed, non-null references to the views of the activity_shopping_address layout, so
 * callers can use them without their own lookups. Either inflate overload builds the view tree and
 * hands its root to bind. bind also works on a tree inflated elsewhere: it finds all nineteen
 * required children by id and passes them to the private constructor. Every field is final and set
 * once, so one binding stays tied to the one view tree it was built from.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;

public final class ActivityShoppingAddressBinding implements ViewBinding {
  /**
   * Root of the layout. bind casts the view it is given to RelativeLayout, so a root of any other
   * class throws ClassCastException before this field is set.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox cbAddSetDefault;

  /**
   * Declared as TextView, so callers get no EditText methods on it without their own cast, unlike
   * the three et fields below.
   */
  @NonNull
  public final TextView etAddArea;

  @NonNull
  public final EditText etAddDetail;

  @NonNull
  public final EditText etAddPhone;

  @NonNull
  public final EditText etAddUname;

  @NonNull
  public final ImageView ivAddPhone;

  @NonNull
  public final RelativeLayout rlAddArea;

  @NonNull
  public final RelativeLayout rlAddDetail;

  @NonNull
  public final RelativeLayout rlAddPhone;

  @NonNull
  public final RelativeLayout rlAddSave;

  @NonNull
  public final RelativeLayout rlAddSetDefault;

  @NonNull
  public final RelativeLayout rlAddUname;

  @NonNull
  public final TextView tvAddArea;

  @NonNull
  public final TextView tvAddDetail;

  @NonNull
  public final TextView tvAddPhone;

  @NonNull
  public final TextView tvAddSave;

  @NonNull
  public final TextView tvAddSetDefault;

  @NonNull
  public final TextView tvAddUname;

  @NonNull
  public final TextView tvAddressHint;

  /**
   * Private, so instances come only from bind, which passes nothing here until every lookup has
   * returned non-null.
   */
  private ActivityShoppingAddressBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox cbAddSetDefault, @NonNull TextView etAddArea,
      @NonNull EditText etAddDetail, @NonNull EditText etAddPhone, @NonNull EditText etAddUname,
      @NonNull ImageView ivAddPhone, @NonNull RelativeLayout rlAddArea,
      @NonNull RelativeLayout rlAddDetail, @NonNull RelativeLayout rlAddPhone,
      @NonNull RelativeLayout rlAddSave, @NonNull RelativeLayout rlAddSetDefault,
      @NonNull RelativeLayout rlAddUname, @NonNull TextView tvAddArea,
      @NonNull TextView tvAddDetail, @NonNull TextView tvAddPhone, @NonNull TextView tvAddSave,
      @NonNull TextView tvAddSetDefault, @NonNull TextView tvAddUname,
      @NonNull TextView tvAddressHint) {
    this.rootView = rootView;
    this.cbAddSetDefault = cbAddSetDefault;
    this.etAddArea = etAddArea;
    this.etAddDetail = etAddDetail;
    this.etAddPhone = etAddPhone;
    this.etAddUname = etAddUname;
    this.ivAddPhone = ivAddPhone;
    this.rlAddArea = rlAddArea;
    this.rlAddDetail = rlAddDetail;
    this.rlAddPhone = rlAddPhone;
    this.rlAddSave = rlAddSave;
    this.rlAddSetDefault = rlAddSetDefault;
    this.rlAddUname = rlAddUname;
    this.tvAddArea = tvAddArea;
    this.tvAddDetail = tvAddDetail;
    this.tvAddPhone = tvAddPhone;
    this.tvAddSave = tvAddSave;
    this.tvAddSetDefault = tvAddSetDefault;
    this.tvAddUname = tvAddUname;
    this.tvAddressHint = tvAddressHint;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's own layout_ attributes get no parent to build layout
   * params from, and the caller must add getRoot to a hierarchy itself.
   */
  @NonNull
  public static ActivityShoppingAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater only so layout params can be built from it. The attach flag is
   * always false because LayoutInflater returns the parent instead of the new root when it
   * attaches, and bind needs the root. If attachToParent is true, parent must be non-null, since
   * addView is then called on it.
   */
  @NonNull
  public static ActivityShoppingAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_shopping_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each child with findViewById, which searches rootView and its descendants, in the
   * fixed order below, and stops at the first miss. Each result is cast to its local's type on
   * assignment, so a view with the right id but the wrong class throws ClassCastException instead
   * of being reported as missing. Example: if the layout lacks tv_add_detail, the lookups stop
   * right after tv_add_area, and id still holds R.id.tv_add_detail.
   */
  @NonNull
  public static ActivityShoppingAddressBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.cb_add_set_default;
      CheckBox cbAddSetDefault = rootView.findViewById(id);
      if (cbAddSetDefault == null) {
        break missingId;
      }

      id = R.id.et_add_area;
      TextView etAddArea = rootView.findViewById(id);
      if (etAddArea == null) {
        break missingId;
      }

      id = R.id.et_add_detail;
      EditText etAddDetail = rootView.findViewById(id);
      if (etAddDetail == null) {
        break missingId;
      }

      id = R.id.et_add_phone;
      EditText etAddPhone = rootView.findViewById(id);
      if (etAddPhone == null) {
        break missingId;
      }

      id = R.id.et_add_uname;
      EditText etAddUname = rootView.findViewById(id);
      if (etAddUname == null) {
        break missingId;
      }

      id = R.id.iv_add_phone;
      ImageView ivAddPhone = rootView.findViewById(id);
      if (ivAddPhone == null) {
        break missingId;
      }

      id = R.id.rl_add_area;
      RelativeLayout rlAddArea = rootView.findViewById(id);
      if (rlAddArea == null) {
        break missingId;
      }

      id = R.id.rl_add_detail;
      RelativeLayout rlAddDetail = rootView.findViewById(id);
      if (rlAddDetail == null) {
        break missingId;
      }

      id = R.id.rl_add_phone;
      RelativeLayout rlAddPhone = rootView.findViewById(id);
      if (rlAddPhone == null) {
        break missingId;
      }

      id = R.id.rl_add_save;
      RelativeLayout rlAddSave = rootView.findViewById(id);
      if (rlAddSave == null) {
        break missingId;
      }

      id = R.id.rl_add_set_default;
      RelativeLayout rlAddSetDefault = rootView.findViewById(id);
      if (rlAddSetDefault == null) {
        break missingId;
      }

      id = R.id.rl_add_uname;
      RelativeLayout rlAddUname = rootView.findViewById(id);
      if (rlAddUname == null) {
        break missingId;
      }

      id = R.id.tv_add_area;
      TextView tvAddArea = rootView.findViewById(id);
      if (tvAddArea == null) {
        break missingId;
      }

      id = R.id.tv_add_detail;
      TextView tvAddDetail = rootView.findViewById(id);
      if (tvAddDetail == null) {
        break missingId;
      }

      id = R.id.tv_add_phone;
      TextView tvAddPhone = rootView.findViewById(id);
      if (tvAddPhone == null) {
        break missingId;
      }

      id = R.id.tv_add_save;
      TextView tvAddSave = rootView.findViewById(id);
      if (tvAddSave == null) {
        break missingId;
      }

      id = R.id.tv_add_set_default;
      TextView tvAddSetDefault = rootView.findViewById(id);
      if (tvAddSetDefault == null) {
        break missingId;
      }

      id = R.id.tv_add_uname;
      TextView tvAddUname = rootView.findViewById(id);
      if (tvAddUname == null) {
        break missingId;
      }

      id = R.id.tv_address_hint;
      TextView tvAddressHint = rootView.findViewById(id);
      if (tvAddressHint == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups found a view. The cast fixes the root type that
      // getRoot returns.
      return new ActivityShoppingAddressBinding((RelativeLayout) rootView, cbAddSetDefault,
          etAddArea, etAddDetail, etAddPhone, etAddUname, ivAddPhone, rlAddArea, rlAddDetail,
          rlAddPhone, rlAddSave, rlAddSetDefault, rlAddUname, tvAddArea, tvAddDetail, tvAddPhone,
          tvAddSave, tvAddSetDefault, tvAddUname, tvAddressHint);
    }
    // getResourceName gives the package:type/entry form of the failing id, for example a name
    // ending in id/tv_add_detail, so the message names the absent view and not a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown here, so a mismatch between the layout and this class shows at bind time, before any
    // field could be read as null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
