/*
 * Wraps the dialog_shoppincar_delete layout: a RelativeLayout root with three TextViews and a
 * plain View with id v_line. Both inflate overloads end in bind. bind resolves the four children
 * by id in a fixed order. Only when every lookup succeeds does it build the holder, whose fields
 * are assigned once in the private constructor. A failed lookup skips construction and raises a
 * NullPointerException carrying the resource name of the first absent view.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;

public final class DialogShoppincarDeleteBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvShoppingcarDeleteCancle;

  @NonNull
  public final TextView tvShoppingcarDeleteNum;

  @NonNull
  public final TextView tvShoppingcarDeleteSure;

  @NonNull
  public final View vLine;

  private DialogShoppincarDeleteBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvShoppingcarDeleteCancle, @NonNull TextView tvShoppingcarDeleteNum,
      @NonNull TextView tvShoppingcarDeleteSure, @NonNull View vLine) {
    this.rootView = rootView;
    this.tvShoppingcarDeleteCancle = tvShoppingcarDeleteCancle;
    this.tvShoppingcarDeleteNum = tvShoppingcarDeleteNum;
    this.tvShoppingcarDeleteSure = tvShoppingcarDeleteSure;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShoppincarDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShoppincarDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to size the root, since attachToRoot is false; attaching is a
    // separate addView call. So a null parent is accepted only when attachToParent is false.
    View root = inflater.inflate(R.layout.dialog_shoppincar_delete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShoppincarDeleteBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error.
    int id;
    // id always holds the last id tried, so after a break it names the absent view. For example,
    // if only tv_shoppingcar_delete_num is missing, the cancel lookup passes, id becomes
    // R.id.tv_shoppingcar_delete_num, and the message ends with that resource's name.
    missingId: {
      id = R.id.tv_shoppingcar_delete_cancle;
      TextView tvShoppingcarDeleteCancle = rootView.findViewById(id);
      if (tvShoppingcarDeleteCancle == null) {
        break missingId;
      }

      id = R.id.tv_shoppingcar_delete_num;
      TextView tvShoppingcarDeleteNum = rootView.findViewById(id);
      if (tvShoppingcarDeleteNum == null) {
        break missingId;
      }

      id = R.id.tv_shoppingcar_delete_sure;
      TextView tvShoppingcarDeleteSure = rootView.findViewById(id);
      if (tvShoppingcarDeleteSure == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = rootView.findViewById(id);
      if (vLine == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so binding a view whose root is another type throws
      // ClassCastException, and only after all four lookups have passed.
      return new DialogShoppincarDeleteBinding((RelativeLayout) rootView, tvShoppingcarDeleteCancle,
          tvShoppingcarDeleteNum, tvShoppingcarDeleteSure, vLine);
    }
    // getResourceName turns the integer id back into its package:type/entry form, so the message
    // names the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
