/*
 * Binds hls_chapter_fragment, whose root view is itself the RecyclerView, so no child lookup takes
 * place and bind only checks for null and casts.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;

public final class HlsChapterFragmentBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  /**
   * Holds the same object as rootView, so getRoot and this field are interchangeable.
   */
  @NonNull
  public final RecyclerView playerListRecycler;

  private HlsChapterFragmentBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView playerListRecycler) {
    this.rootView = rootView;
    this.playerListRecycler = playerListRecycler;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static HlsChapterFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HlsChapterFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hls_chapter_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HlsChapterFragmentBinding bind(@NonNull View rootView) {
    // Explicit null check, since no lookup would otherwise fail on a missing root; the message is
    // just the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of another class makes this cast throw ClassCastException.
    RecyclerView playerListRecycler = (RecyclerView) rootView;

    return new HlsChapterFragmentBinding((RecyclerView) rootView, playerListRecycler);
  }
}
