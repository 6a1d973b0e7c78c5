/*
 * Binds the views of the bottom_dialog layout to typed final fields so callers reach them without
 * their own lookups. Both inflate overloads inflate that layout and hand the new root to bind.
 * bind finds eleven child views by ID in a fixed order and casts the root to LinearLayout. An
 * instance is built only when every lookup succeeds, so each public field is non-null for the life
 * of the object; otherwise the first missing view ends bind with a NullPointerException naming its
 * ID.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.home.widget.CustomRoundProgressBar;

public final class BottomDialogBinding implements ViewBinding {
   @NonNull
   private final LinearLayout rootView;
   @NonNull
   public final LinearLayout background;
   @NonNull
   public final TextView cancel;
   @NonNull
   public final LinearLayout container;
   @NonNull
   public final ImageView ivDialogTitleType;
   @NonNull
   public final CustomRoundProgressBar pgDialogTitle;
   @NonNull
   public final RelativeLayout rlDialogTitle;
   @NonNull
   public final TextView title;
   @NonNull
   public final TextView tvDialogTitleName;
   @NonNull
   public final TextView tvDialogTitleNotify;
   @NonNull
   public final TextView tvDialogTitleSize;
   @NonNull
   public final TextView tvDialogTitleWeizhi;

   /**
    * Private, so instances come only from bind, which passes each argument after a successful
    * non-null lookup.
    */
   private BottomDialogBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout background, @NonNull TextView cancel, @NonNull LinearLayout container, @NonNull ImageView ivDialogTitleType, @NonNull CustomRoundProgressBar pgDialogTitle, @NonNull RelativeLayout rlDialogTitle, @NonNull TextView title, @NonNull TextView tvDialogTitleName, @NonNull TextView tvDialogTitleNotify, @NonNull TextView tvDialogTitleSize, @NonNull TextView tvDialogTitleWeizhi) {
      this.rootView = rootView;
      this.background = background;
      this.cancel = cancel;
      this.container = container;
      this.ivDialogTitleType = ivDialogTitleType;
      this.pgDialogTitle = pgDialogTitle;
      this.rlDialogTitle = rlDialogTitle;
      this.title = title;
      this.tvDialogTitleName = tvDialogTitleName;
      this.tvDialogTitleNotify = tvDialogTitleNotify;
      this.tvDialogTitleSize = tvDialogTitleSize;
      this.tvDialogTitleWeizhi = tvDialogTitleWeizhi;
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
      return this.rootView;
   }

   @NonNull
   public static BottomDialogBinding inflate(@NonNull LayoutInflater inflater) {
      // With a null parent the root gets no layout params from a parent and stays detached, so the
      // caller must add getRoot to a hierarchy.
      return inflate(inflater, (ViewGroup)null, false);
   }

   @NonNull
   public static BottomDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // The parent is passed only so the inflater can build layout params for the root; attaching
      // is done below by addView. A true attachToParent with a null parent therefore throws
      // NullPointerException there.
      View root = inflater.inflate(R.layout.bottom_dialog, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      // bind runs after any attach, so if a view is missing, the root stays in parent when the
      // exception is thrown.
      return bind(root);
   }

   @NonNull
   public static BottomDialogBinding bind(@NonNull View rootView) {
      // id always holds the ID of the lookup in progress, so a failed check reports the first
      // missing view.
      int id = R.id.background;
      // The checks are nested, so the first null lookup skips every later one and falls through to
      // the throw.
      LinearLayout background = (LinearLayout)rootView.findViewById(R.id.background);
      if (background != null) {
         id = R.id.cancel;
         TextView cancel = (TextView)rootView.findViewById(R.id.cancel);
         if (cancel != null) {
            id = R.id.container;
            LinearLayout container = (LinearLayout)rootView.findViewById(R.id.container);
            if (container != null) {
               id = R.id.iv_dialog_title_type;
               ImageView ivDialogTitleType = (ImageView)rootView.findViewById(R.id.iv_dialog_title_type);
               if (ivDialogTitleType != null) {
                  id = R.id.pg_dialog_title;
                  CustomRoundProgressBar pgDialogTitle = (CustomRoundProgressBar)rootView.findViewById(R.id.pg_dialog_title);
                  if (pgDialogTitle != null) {
                     id = R.id.rl_dialog_title;
                     RelativeLayout rlDialogTitle = (RelativeLayout)rootView.findViewById(R.id.rl_dialog_title);
                     if (rlDialogTitle != null) {
                        id = R.id.title;
                        TextView title = (TextView)rootView.findViewById(R.id.title);
                        if (title != null) {
                           id = R.id.tv_dialog_title_name;
                           TextView tvDialogTitleName = (TextView)rootView.findViewById(R.id.tv_dialog_title_name);
                           if (tvDialogTitleName != null) {
                              id = R.id.tv_dialog_title_notify;
                              TextView tvDialogTitleNotify = (TextView)rootView.findViewById(R.id.tv_dialog_title_notify);
                              if (tvDialogTitleNotify != null) {
                                 id = R.id.tv_dialog_title_size;
                                 TextView tvDialogTitleSize = (TextView)rootView.findViewById(R.id.tv_dialog_title_size);
                                 if (tvDialogTitleSize != null) {
                                    id = R.id.tv_dialog_title_weizhi;
                                    TextView tvDialogTitleWeizhi = (TextView)rootView.findViewById(R.id.tv_dialog_title_weizhi);
                                    if (tvDialogTitleWeizhi != null) {
                                       // Reached only when all eleven lookups are non-null. The
                                       // root is cast rather than looked up, so a root that is not
                                       // a LinearLayout throws ClassCastException here.
                                       return new BottomDialogBinding((LinearLayout)rootView, background, cancel, container, ivDialogTitleType, pgDialogTitle, rlDialogTitle, title, tvDialogTitleName, tvDialogTitleNotify, tvDialogTitleSize, tvDialogTitleWeizhi);
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // For example, if background and cancel are found but container is not, id is still
      // R.id.container, and getResourceName gives a package:id/container style name for the
      // message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
