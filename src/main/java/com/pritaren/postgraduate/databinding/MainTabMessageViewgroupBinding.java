/*
 * Binds the main_tab_message_viewgroup layout, whose root is the custom
 * IndicatorWrapperRelativeLayout, to an icon, an inner linear container and a message label. Both
 * inflate overloads lead into bind, which finds the three children by ID and builds the holder. If
 * any child is missing, bind throws instead.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.message.view.IndicatorWrapperRelativeLayout;

/**
 * View Binding类
 */
public final class MainTabMessageViewgroupBinding implements ViewBinding {
  /**
   * Typed as IndicatorWrapperRelativeLayout, so getRoot returns the custom layout without a cast
   * at the call site.
   */
  @NonNull
  private final IndicatorWrapperRelativeLayout rootView;

  @NonNull
  public final ImageView ivTabmain;

  @NonNull
  public final LinearLayout llRootLayout;

  @NonNull
  public final TextView tvMessage;

  private MainTabMessageViewgroupBinding(
      @NonNull IndicatorWrapperRelativeLayout rootView, @NonNull ImageView ivTabmain,
      @NonNull LinearLayout llRootLayout, @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.ivTabmain = ivTabmain;
    this.llRootLayout = llRootLayout;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public IndicatorWrapperRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainTabMessageViewgroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainTabMessageViewgroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached, so the returned view is its own root and can be passed
    // directly to bind.
    View root = inflater.inflate(R.layout.main_tab_message_viewgroup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainTabMessageViewgroupBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported.
    int id;
    // Despite its name, ll_root_layout is a child found by ID, not the root; the root is only cast
    // at the end.
    missingId: {
      id = R.id.iv_tabmain;
      ImageView ivTabmain = rootView.findViewById(id);
      if (ivTabmain == null) {
        break missingId;
      }

      id = R.id.ll_root_layout;
      LinearLayout llRootLayout = rootView.findViewById(id);
      if (llRootLayout == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = rootView.findViewById(id);
      if (tvMessage == null) {
        break missingId;
      }

      // This cast requires the layout's root element to be an IndicatorWrapperRelativeLayout.
      // Otherwise a ClassCastException replaces the normal result after all lookups succeed.
      return new MainTabMessageViewgroupBinding((IndicatorWrapperRelativeLayout) rootView,
          ivTabmain, llRootLayout, tvMessage);
    }
    // Reached only through a break, with id naming the child whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
