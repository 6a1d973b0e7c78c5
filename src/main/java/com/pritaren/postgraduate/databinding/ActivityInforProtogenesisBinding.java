/*
 * Binds the activity_infor_protogenesis layout, a FrameLayout root holding an LRecyclerView with
 * ID list. The inflate overloads produce the view tree and pass it to bind. bind finds the list
 * and wraps root and list in a new instance, or throws NullPointerException carrying the resource
 * name when the list is absent.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

public final class ActivityInforProtogenesisBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LRecyclerView list;

  private ActivityInforProtogenesisBinding(@NonNull FrameLayout rootView,
      @NonNull LRecyclerView list) {
    this.rootView = rootView;
    this.list = list;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInforProtogenesisBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInforProtogenesisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation stays detached; when attachToParent is true the root is added to parent next,
    // which requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_infor_protogenesis, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInforProtogenesisBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.list;
      // The lookup searches rootView and its descendants; a view with ID list but of another class
      // throws ClassCastException at this cast.
      LRecyclerView list = (LRecyclerView) rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      return new ActivityInforProtogenesisBinding((FrameLayout) rootView, list);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
