/*
 * Binds the home_info_flow_common_layout tree. It exposes twenty views looked up by id, plus
 * homeNewNewsItem, which is the root itself. inflate builds the tree, adds it to a parent only
 * when asked, and passes it to bind. bind looks the views up one by one in a fixed order, stops at
 * the first id it cannot find and throws an exception that names it. Every one of the twenty ids
 * must be present in the layout for bind to succeed, whichever of the views a caller actually
 * uses.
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

public final class HomeInfoFlowCommonLayoutBinding implements ViewBinding {
  /**
   * This is the same object as homeNewNewsItem; getRoot returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomLl;

  @NonNull
  public final TextView centerImageBottomRight;

  @NonNull
  public final ImageView centerImageCenterIv;

  @NonNull
  public final LinearLayout centerImageCenterLl;

  @NonNull
  public final ImageView centerImageCenterLlIv;

  @NonNull
  public final TextView centerImageCenterLlTv;

  @NonNull
  public final RelativeLayout centerImageRl;

  @NonNull
  public final ImageView centerImageRlBgIv;

  @NonNull
  public final TextView centerImageTopRight;

  @NonNull
  public final TextView content;

  /**
   * Not looked up by id: bind assigns the root view itself here, so this field is never a separate
   * child and can never cause a missing-id failure.
   */
  @NonNull
  public final LinearLayout homeNewNewsItem;

  @NonNull
  public final ImageView ivIsVoice;

  @NonNull
  public final TextView leftTag;

  @NonNull
  public final TextView newsTitle;

  @NonNull
  public final ImageView rightImage;

  @NonNull
  public final ImageView rightImageBig;

  @NonNull
  public final TextView rightTag;

  @NonNull
  public final TextView topTag;

  @NonNull
  public final TextView tvLeftContent;

  @NonNull
  public final TextView tvLeftCourseTag;

  @NonNull
  public final TextView tvQuestionHint;

  /**
   * Parameters are positional and many share a type, so their order must match both the field list
   * and the call in bind. Swapping two TextView arguments would still compile but would point
   * fields at the wrong views.
   */
  private HomeInfoFlowCommonLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomLl, @NonNull TextView centerImageBottomRight,
      @NonNull ImageView centerImageCenterIv, @NonNull LinearLayout centerImageCenterLl,
      @NonNull ImageView centerImageCenterLlIv, @NonNull TextView centerImageCenterLlTv,
      @NonNull RelativeLayout centerImageRl, @NonNull ImageView centerImageRlBgIv,
      @NonNull TextView centerImageTopRight, @NonNull TextView content,
      @NonNull LinearLayout homeNewNewsItem, @NonNull ImageView ivIsVoice,
      @NonNull TextView leftTag, @NonNull TextView newsTitle, @NonNull ImageView rightImage,
      @NonNull ImageView rightImageBig, @NonNull TextView rightTag, @NonNull TextView topTag,
      @NonNull TextView tvLeftContent, @NonNull TextView tvLeftCourseTag,
      @NonNull TextView tvQuestionHint) {
    this.rootView = rootView;
    this.bottomLl = bottomLl;
    this.centerImageBottomRight = centerImageBottomRight;
    this.centerImageCenterIv = centerImageCenterIv;
    this.centerImageCenterLl = centerImageCenterLl;
    this.centerImageCenterLlIv = centerImageCenterLlIv;
    this.centerImageCenterLlTv = centerImageCenterLlTv;
    this.centerImageRl = centerImageRl;
    this.centerImageRlBgIv = centerImageRlBgIv;
    this.centerImageTopRight = centerImageTopRight;
    this.content = content;
    this.homeNewNewsItem = homeNewNewsItem;
    this.ivIsVoice = ivIsVoice;
    this.leftTag = leftTag;
    this.newsTitle = newsTitle;
    this.rightImage = rightImage;
    this.rightImageBig = rightImageBig;
    this.rightTag = rightTag;
    this.topTag = topTag;
    this.tvLeftContent = tvLeftContent;
    this.tvLeftCourseTag = tvLeftCourseTag;
    this.tvQuestionHint = tvQuestionHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeInfoFlowCommonLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeInfoFlowCommonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding afterwards keeps the returned root the
    // layout's own LinearLayout. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.home_info_flow_common_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeInfoFlowCommonLayoutBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup in progress, so a break reports exactly the first
    // missing view and later ids are never checked. For example, if content is absent, the nine
    // views before it were found and the message names content.
    int id;
    missingId: {
      id = R.id.bottom_ll;
      // Each findViewById starts again from rootView and returns null when no view in the tree has
      // that id. A view with that id but of another class fails with ClassCastException at the
      // assignment instead.
      LinearLayout bottomLl = rootView.findViewById(R.id.bottom_ll);
      if (bottomLl == null) {
        break missingId;
      }

      id = R.id.center_image_bottom_right;
      TextView centerImageBottomRight = rootView.findViewById(R.id.center_image_bottom_right);
      if (centerImageBottomRight == null) {
        break missingId;
      }

      id = R.id.center_image_center_iv;
      ImageView centerImageCenterIv = rootView.findViewById(R.id.center_image_center_iv);
      if (centerImageCenterIv == null) {
        break missingId;
      }

      id = R.id.center_image_center_ll;
      LinearLayout centerImageCenterLl = rootView.findViewById(R.id.center_image_center_ll);
      if (centerImageCenterLl == null) {
        break missingId;
      }

      id = R.id.center_image_center_ll_iv;
      ImageView centerImageCenterLlIv = rootView.findViewById(R.id.center_image_center_ll_iv);
      if (centerImageCenterLlIv == null) {
        break missingId;
      }

      id = R.id.center_image_center_ll_tv;
      TextView centerImageCenterLlTv = rootView.findViewById(R.id.center_image_center_ll_tv);
      if (centerImageCenterLlTv == null) {
        break missingId;
      }

      // The id is spelled center_image_Rl, with a capital R, and the layout's id must match it
      // exactly.
      id = R.id.center_image_Rl;
      RelativeLayout centerImageRl = rootView.findViewById(R.id.center_image_Rl);
      if (centerImageRl == null) {
        break missingId;
      }

      id = R.id.center_image_rl_bg_iv;
      ImageView centerImageRlBgIv = rootView.findViewById(R.id.center_image_rl_bg_iv);
      if (centerImageRlBgIv == null) {
        break missingId;
      }

      id = R.id.center_image_top_right;
      TextView centerImageTopRight = rootView.findViewById(R.id.center_image_top_right);
      if (centerImageTopRight == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = rootView.findViewById(R.id.content);
      if (content == null) {
        break missingId;
      }

      // The cast replaces an id lookup, so this step cannot break out of the block. A root that is
      // not a LinearLayout throws ClassCastException here.
      LinearLayout homeNewNewsItem = (LinearLayout) rootView;

      id = R.id.iv_is_voice;
      ImageView ivIsVoice = rootView.findViewById(R.id.iv_is_voice);
      if (ivIsVoice == null) {
        break missingId;
      }

      id = R.id.left_tag;
      TextView leftTag = rootView.findViewById(R.id.left_tag);
      if (leftTag == null) {
        break missingId;
      }

      id = R.id.news_title;
      TextView newsTitle = rootView.findViewById(R.id.news_title);
      if (newsTitle == null) {
        break missingId;
      }

      id = R.id.right_image;
      ImageView rightImage = rootView.findViewById(R.id.right_image);
      if (rightImage == null) {
        break missingId;
      }

      id = R.id.right_image_big;
      ImageView rightImageBig = rootView.findViewById(R.id.right_image_big);
      if (rightImageBig == null) {
        break missingId;
      }

      id = R.id.right_tag;
      TextView rightTag = rootView.findViewById(R.id.right_tag);
      if (rightTag == null) {
        break missingId;
      }

      id = R.id.top_tag;
      TextView topTag = rootView.findViewById(R.id.top_tag);
      if (topTag == null) {
        break missingId;
      }

      id = R.id.tv_left_content;
      TextView tvLeftContent = rootView.findViewById(R.id.tv_left_content);
      if (tvLeftContent == null) {
        break missingId;
      }

      id = R.id.tv_left_course_tag;
      TextView tvLeftCourseTag = rootView.findViewById(R.id.tv_left_course_tag);
      if (tvLeftCourseTag == null) {
        break missingId;
      }

      id = R.id.tv_question_hint;
      TextView tvQuestionHint = rootView.findViewById(R.id.tv_question_hint);
      if (tvQuestionHint == null) {
        break missingId;
      }

      // Reached only after all twenty lookups succeed, so every field of the returned binding is
      // non-null.
      return new HomeInfoFlowCommonLayoutBinding((LinearLayout) rootView, bottomLl,
          centerImageBottomRight, centerImageCenterIv, centerImageCenterLl, centerImageCenterLlIv,
          centerImageCenterLlTv, centerImageRl, centerImageRlBgIv, centerImageTopRight, content,
          homeNewNewsItem, ivIsVoice, leftTag, newsTitle, rightImage, rightImageBig, rightTag,
          topTag, tvLeftContent, tvLeftCourseTag, tvQuestionHint);
    }
    // getResourceName turns the numeric id into a name of the form package:id/entry, which gives a
    // readable message in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
