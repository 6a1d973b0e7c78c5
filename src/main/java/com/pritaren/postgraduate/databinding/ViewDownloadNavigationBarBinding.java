/*
 * Binds the download navigation bar layout, a LinearLayout root with a nested LinearLayout, a
 * plain View and a TextView, to final typed fields. inflate builds the tree and hands its root to
 * bind, which checks the three child ids in order and throws on the first absent one.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;

public final class ViewDownloadNavigationBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the same object as rootView, since bind assigns the root itself here rather than looking
   * it up.
   */
  @NonNull
  public final LinearLayout navigationBar;

  @NonNull
  public final LinearLayout navigationDefinitionLayout;

  @NonNull
  public final View navigationVideoline;

  @NonNull
  public final TextView typeButton;

  private ViewDownloadNavigationBarBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout navigationBar, @NonNull LinearLayout navigationDefinitionLayout,
      @NonNull View navigationVideoline, @NonNull TextView typeButton) {
    this.rootView = rootView;
    this.navigationBar = navigationBar;
    this.navigationDefinitionLayout = navigationDefinitionLayout;
    this.navigationVideoline = navigationVideoline;
    this.typeButton = typeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDownloadNavigationBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDownloadNavigationBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_download_navigation_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDownloadNavigationBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is taken as navigationBar directly, so this step cannot fail and writes no id;
      // the cast throws ClassCastException if the layout's root is not a LinearLayout. id is first
      // set below, before any break can reach the error path.
      LinearLayout navigationBar = (LinearLayout) rootView;

      id = R.id.navigation_definition_layout;
      LinearLayout navigationDefinitionLayout = rootView.findViewById(id);
      if (navigationDefinitionLayout == null) {
        break missingId;
      }

      id = R.id.navigation_videoline;
      // Typed only as View, so any view class with this id satisfies the lookup.
      View navigationVideoline = rootView.findViewById(id);
      if (navigationVideoline == null) {
        break missingId;
      }

      id = R.id.typeButton;
      TextView typeButton = rootView.findViewById(id);
      if (typeButton == null) {
        break missingId;
      }

      return new ViewDownloadNavigationBarBinding((LinearLayout) rootView, navigationBar,
          navigationDefinitionLayout, navigationVideoline, typeButton);
    }
    // Names the first missing child, for example the resource name of R.id.typeButton when only
    // that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
