/*
 * Binds the FAQ camera dialog layout, a LinearLayout root with three required Buttons, to final
 * typed fields. inflate builds the tree and passes its root to bind, which finds each button by
 * id, throws on the first absent one, and otherwise builds the binding.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;

public final class ViewFaqCameraDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCamera;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnFile;

  /**
   * Same object as rootView, since bind assigns the root itself rather than finding it by id.
   */
  @NonNull
  public final LinearLayout faqDeleteCameraOne;

  private ViewFaqCameraDialogBinding(@NonNull LinearLayout rootView, @NonNull Button btnCamera,
      @NonNull Button btnCancel, @NonNull Button btnFile,
      @NonNull LinearLayout faqDeleteCameraOne) {
    this.rootView = rootView;
    this.btnCamera = btnCamera;
    this.btnCancel = btnCancel;
    this.btnFile = btnFile;
    this.faqDeleteCameraOne = faqDeleteCameraOne;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFaqCameraDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFaqCameraDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_faq_camera_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFaqCameraDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_camera;
      Button btnCamera = rootView.findViewById(id);
      if (btnCamera == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      Button btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_file;
      Button btnFile = rootView.findViewById(id);
      if (btnFile == null) {
        break missingId;
      }

      // Takes the root directly, so no id is checked and this step cannot take the missing-view
      // path. A root that is not a LinearLayout throws ClassCastException.
      LinearLayout faqDeleteCameraOne = (LinearLayout) rootView;

      return new ViewFaqCameraDialogBinding((LinearLayout) rootView, btnCamera, btnCancel, btnFile,
          faqDeleteCameraOne);
    }
    // id is the first failed lookup. For example, with btn_camera found and btn_cancel absent, the
    // message names R.id.btn_cancel and btn_file is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
