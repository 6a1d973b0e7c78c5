/*
 * Binds the fragment_live_class_introduce layout, whose only required child is an X5WebView under
 * a ConstraintLayout root. inflate creates the tree and then calls bind, which returns the binding
 * or throws a NullPointerException when the web view's id isn't found.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.obdera.web.widget.X5WebView;
import com.pritaren.postgraduate.R;

public final class FragmentLiveClassIntroduceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The single required child, found anywhere under the root by findViewById.
   */
  @NonNull
  public final X5WebView xwIntroduce;

  private FragmentLiveClassIntroduceBinding(@NonNull ConstraintLayout rootView,
      @NonNull X5WebView xwIntroduce) {
    this.rootView = rootView;
    this.xwIntroduce = xwIntroduce;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLiveClassIntroduceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLiveClassIntroduceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets parent supply layout parameters. The addView call below
    // handles attachment and needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_live_class_introduce, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout, or the cast in the return throws ClassCastException.
   */
  @NonNull
  public static FragmentLiveClassIntroduceBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.xw_introduce;
      X5WebView xwIntroduce = rootView.findViewById(id);
      if (xwIntroduce == null) {
        break missingId;
      }

      return new FragmentLiveClassIntroduceBinding((ConstraintLayout) rootView, xwIntroduce);
    }
    // With one lookup, id can only be R.id.xw_introduce here, so this message always names that
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
