/*
 * Binds the views of the bottom_dialog_content_wrap layout to typed final fields. The same eleven
 * IDs and types are read as for the bottom dialog binding. inflate inflates that layout and passes
 * the root to bind. bind looks each view up in a fixed order, casts the root to LinearLayout, and
 * only then builds the object, so no public field is ever null. When a lookup fails, bind throws a
 * NullPointerException that names the first missing ID instead of returning a partial binding.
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

public final class BottomDialogContentWrapBinding implements ViewBinding {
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
    * Reachable only from bind, which has already checked each view for null; the constructor just
    * stores them.
    */
   private BottomDialogContentWrapBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout background, @NonNull TextView cancel, @NonNull LinearLayout container, @NonNull ImageView ivDialogTitleType, @NonNull CustomRoundProgressBar pgDialogTitle, @NonNull RelativeLayout rlDialogTitle, @NonNull TextView title, @NonNull TextView tvDialogTitleName, @NonNull TextView tvDialogTitleNotify, @NonNull TextView tvDialogTitleSize, @NonNull TextView tvDialogTitleWeizhi) {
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
   public static BottomDialogContentWrapBinding inflate(@NonNull LayoutInflater inflater) {
      // Inflates with no parent and no attach; the caller places getRoot into a hierarchy itself.
      return inflate(inflater, (ViewGroup)null, false);
   }

   @NonNull
   public static BottomDialogContentWrapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // attachToRoot is always false here so that attaching happens only through addView below.
      // Passing parent still lets the inflater build layout params for the root.
      View root = inflater.inflate(R.layout.bottom_dialog_content_wrap, parent, false);
      if (attachToParent) {
         // attachToParent set to true needs a non-null parent; with null this line throws
         // NullPointerException.
         parent.addView(root);
      }

      return bind(root);
   }

   @NonNull
   public static BottomDialogContentWrapBinding bind(@NonNull View rootView) {
      // id is updated before every findViewById, so at the throw it holds the ID whose lookup
      // returned null.
      int id = R.id.background;
      // findViewById searches rootView and all its descendants. The first null result skips the
      // rest of the nested checks.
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
                                       // Reached only after all eleven lookups succeed. A root
                                       // that is not a LinearLayout fails with ClassCastException
                                       // here.
                                       return new BottomDialogContentWrapBinding((LinearLayout)rootView, background, cancel, container, ivDialogTitleType, pgDialogTitle, rlDialogTitle, title, tvDialogTitleName, tvDialogTitleNotify, tvDialogTitleSize, tvDialogTitleWeizhi);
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

      // For example, if the first six views are found and title is missing, id equals R.id.title,
      // so the message ends with the full resource name of title.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
