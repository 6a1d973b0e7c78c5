/*
 * Holds typed references to the views of the person_info_complete layout: a button, a name text
 * field, two image views and two linear layouts, all under a RelativeLayout root. Both inflate
 * overloads turn the layout resource into a view tree and pass its root to bind. bind looks up
 * each required child by id and creates the holder through the private constructor. If any lookup
 * fails, bind throws rather than returning a partly filled holder, so every public field can be
 * read without a null check.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;

public final class PersonInfoCompleteBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; it is the same object that was passed to bind,
   * cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnPersonInApp;

  @NonNull
  public final EditText etPersonName;

  @NonNull
  public final ImageView ivPersonInfoNan;

  @NonNull
  public final ImageView ivPersonInfoNv;

  @NonNull
  public final LinearLayout llPersonInfoNan;

  @NonNull
  public final LinearLayout llPersonInfoNv;

  /**
   * Private, so bind is the only way to get an instance, and bind calls this only after all six
   * lookups have returned non-null views.
   */
  private PersonInfoCompleteBinding(@NonNull RelativeLayout rootView, @NonNull Button btnPersonInApp,
      @NonNull EditText etPersonName, @NonNull ImageView ivPersonInfoNan,
      @NonNull ImageView ivPersonInfoNv, @NonNull LinearLayout llPersonInfoNan,
      @NonNull LinearLayout llPersonInfoNv) {
    this.rootView = rootView;
    this.btnPersonInApp = btnPersonInApp;
    this.etPersonName = etPersonName;
    this.ivPersonInfoNan = ivPersonInfoNan;
    this.ivPersonInfoNv = ivPersonInfoNv;
    this.llPersonInfoNan = llPersonInfoNan;
    this.llPersonInfoNv = llPersonInfoNv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonInfoCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no container to build layout params for the root from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonInfoCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when attachToParent is true and then adds the view itself.
    // As a result, root is the layout's own root and not the parent that the inflater would
    // return. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.person_info_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonInfoCompleteBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_person_in_app;
      // findViewById searches rootView and its descendants, and returns null when no view has this
      // id.
      Button btnPersonInApp = rootView.findViewById(id);
      if (btnPersonInApp == null) {
        break missingId;
      }

      id = R.id.et_person_name;
      EditText etPersonName = rootView.findViewById(id);
      if (etPersonName == null) {
        break missingId;
      }

      id = R.id.iv_person_info_nan;
      ImageView ivPersonInfoNan = rootView.findViewById(id);
      if (ivPersonInfoNan == null) {
        break missingId;
      }

      id = R.id.iv_person_info_nv;
      ImageView ivPersonInfoNv = rootView.findViewById(id);
      if (ivPersonInfoNv == null) {
        break missingId;
      }

      id = R.id.ll_person_info_nan;
      LinearLayout llPersonInfoNan = rootView.findViewById(id);
      if (llPersonInfoNan == null) {
        break missingId;
      }

      id = R.id.ll_person_info_nv;
      LinearLayout llPersonInfoNv = rootView.findViewById(id);
      if (llPersonInfoNv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view is not a RelativeLayout, so bind must be
      // given this layout's root.
      return new PersonInfoCompleteBinding((RelativeLayout) rootView, btnPersonInApp, etPersonName,
          ivPersonInfoNan, ivPersonInfoNv, llPersonInfoNan, llPersonInfoNv);
    }
    // The name has the form package:id/entry, for example
    // com.pritaren.postgraduate:id/et_person_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
