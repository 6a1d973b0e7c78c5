/*
 * Holds typed references to the eighteen required views of the fragment_my_layout layout, plus its
 * LinearLayout root. The inflate methods inflate that layout and forward the root to bind. bind
 * checks each ID in field order and passes the found views to the private constructor, or throws
 * naming the first ID it could not find. Code that holds a binding can therefore use any field
 * without a null check. The binding stays valid only as long as the caller keeps the inflated tree
 * it came from.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.personal.view.MyPersonaInfoView;

public final class FragmentMyLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView activityArrow;

  @NonNull
  public final ImageView activityImage;

  @NonNull
  public final TextView activityTitle;

  @NonNull
  public final TextView depositRemainEntry;

  @NonNull
  public final LinearLayout downloadBottomLayout;

  @NonNull
  public final LinearLayout llPersonalNickname;

  @NonNull
  public final LinearLayout llPersonalRoot;

  @NonNull
  public final MyPersonaInfoView pivPersonalContent;

  @NonNull
  public final RelativeLayout rlMineAddress;

  @NonNull
  public final RelativeLayout rlMyDouble11;

  @NonNull
  public final RelativeLayout rlPersonalDownload;

  @NonNull
  public final RelativeLayout rlPersonalFeedback;

  @NonNull
  public final RelativeLayout rlPersonalKf;

  @NonNull
  public final RelativeLayout rlPersonalOrder;

  @NonNull
  public final RelativeLayout rlPersonalRecord;

  @NonNull
  public final RelativeLayout rlPersonalSecurity;

  @NonNull
  public final RelativeLayout rlPersonalSet;

  @NonNull
  public final ScrollView svPersonalRoot;

  /**
   * Only bind calls this constructor, and it stores each view exactly as given without checking
   * it. The non-null guarantee on the fields rests entirely on bind's lookups.
   */
  private FragmentMyLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView activityArrow,
      @NonNull ImageView activityImage, @NonNull TextView activityTitle,
      @NonNull TextView depositRemainEntry, @NonNull LinearLayout downloadBottomLayout,
      @NonNull LinearLayout llPersonalNickname, @NonNull LinearLayout llPersonalRoot,
      @NonNull MyPersonaInfoView pivPersonalContent, @NonNull RelativeLayout rlMineAddress,
      @NonNull RelativeLayout rlMyDouble11, @NonNull RelativeLayout rlPersonalDownload,
      @NonNull RelativeLayout rlPersonalFeedback, @NonNull RelativeLayout rlPersonalKf,
      @NonNull RelativeLayout rlPersonalOrder, @NonNull RelativeLayout rlPersonalRecord,
      @NonNull RelativeLayout rlPersonalSecurity, @NonNull RelativeLayout rlPersonalSet,
      @NonNull ScrollView svPersonalRoot) {
    this.rootView = rootView;
    this.activityArrow = activityArrow;
    this.activityImage = activityImage;
    this.activityTitle = activityTitle;
    this.depositRemainEntry = depositRemainEntry;
    this.downloadBottomLayout = downloadBottomLayout;
    this.llPersonalNickname = llPersonalNickname;
    this.llPersonalRoot = llPersonalRoot;
    this.pivPersonalContent = pivPersonalContent;
    this.rlMineAddress = rlMineAddress;
    this.rlMyDouble11 = rlMyDouble11;
    this.rlPersonalDownload = rlPersonalDownload;
    this.rlPersonalFeedback = rlPersonalFeedback;
    this.rlPersonalKf = rlPersonalKf;
    this.rlPersonalOrder = rlPersonalOrder;
    this.rlPersonalRecord = rlPersonalRecord;
    this.rlPersonalSecurity = rlPersonalSecurity;
    this.rlPersonalSet = rlPersonalSet;
    this.svPersonalRoot = svPersonalRoot;
  }

  /**
   * Returns the view bind was given, cast to LinearLayout. svPersonalRoot and llPersonalRoot are
   * separate fields that bind finds by ID.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false. The root then gets no parent-based layout
    // params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here, so the inflater never adds the root itself. Layout params still
    // come from parent when one is given, and attaching happens manually below.
    View root = inflater.inflate(R.layout.fragment_my_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // When attachToParent is true, the root is already added to parent before bind runs, and
    // bind's outcome does not depend on that.
    return bind(root);
  }

  @NonNull
  public static FragmentMyLayoutBinding bind(@NonNull View rootView) {
    // Look up each required view; on a miss, id holds the ID of the missing view.
    int id;
    missingId: {
      // Each lookup reassigns id before the call, so whichever check breaks out leaves id pointing
      // at the view that was not found.
      id = R.id.activity_arrow;
      ImageView activityArrow = rootView.findViewById(id);
      if (activityArrow == null) {
        break missingId;
      }

      id = R.id.activity_image;
      ImageView activityImage = rootView.findViewById(id);
      if (activityImage == null) {
        break missingId;
      }

      id = R.id.activity_title;
      TextView activityTitle = rootView.findViewById(id);
      if (activityTitle == null) {
        break missingId;
      }

      id = R.id.deposit_remain_entry;
      TextView depositRemainEntry = rootView.findViewById(id);
      if (depositRemainEntry == null) {
        break missingId;
      }

      id = R.id.downloadBottomLayout;
      LinearLayout downloadBottomLayout = rootView.findViewById(id);
      if (downloadBottomLayout == null) {
        break missingId;
      }

      id = R.id.ll_personal_nickname;
      LinearLayout llPersonalNickname = rootView.findViewById(id);
      if (llPersonalNickname == null) {
        break missingId;
      }

      // findViewById also matches the view it is called on, so this check passes if rootView
      // itself carries the ll_personal_root ID.
      id = R.id.ll_personal_root;
      LinearLayout llPersonalRoot = rootView.findViewById(id);
      if (llPersonalRoot == null) {
        break missingId;
      }

      id = R.id.piv_personal_content;
      MyPersonaInfoView pivPersonalContent = rootView.findViewById(id);
      if (pivPersonalContent == null) {
        break missingId;
      }

      id = R.id.rl_mine_address;
      RelativeLayout rlMineAddress = rootView.findViewById(id);
      if (rlMineAddress == null) {
        break missingId;
      }

      id = R.id.rl_my_double11;
      RelativeLayout rlMyDouble11 = rootView.findViewById(id);
      if (rlMyDouble11 == null) {
        break missingId;
      }

      id = R.id.rl_personal_download;
      RelativeLayout rlPersonalDownload = rootView.findViewById(id);
      if (rlPersonalDownload == null) {
        break missingId;
      }

      id = R.id.rl_personal_feedback;
      RelativeLayout rlPersonalFeedback = rootView.findViewById(id);
      if (rlPersonalFeedback == null) {
        break missingId;
      }

      id = R.id.rl_personal_kf;
      RelativeLayout rlPersonalKf = rootView.findViewById(id);
      if (rlPersonalKf == null) {
        break missingId;
      }

      id = R.id.rl_personal_order;
      RelativeLayout rlPersonalOrder = rootView.findViewById(id);
      if (rlPersonalOrder == null) {
        break missingId;
      }

      id = R.id.rl_personal_record;
      RelativeLayout rlPersonalRecord = rootView.findViewById(id);
      if (rlPersonalRecord == null) {
        break missingId;
      }

      id = R.id.rl_personal_security;
      RelativeLayout rlPersonalSecurity = rootView.findViewById(id);
      if (rlPersonalSecurity == null) {
        break missingId;
      }

      id = R.id.rl_personal_set;
      RelativeLayout rlPersonalSet = rootView.findViewById(id);
      if (rlPersonalSet == null) {
        break missingId;
      }

      // This is the last of the eighteen checks. A layout missing only sv_personal_root still runs
      // all seventeen earlier lookups before failing here.
      id = R.id.sv_personal_root;
      ScrollView svPersonalRoot = rootView.findViewById(id);
      if (svPersonalRoot == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, which matches the lookup order above.
      // Reordering a lookup therefore needs no change here, but reordering parameters does.
      return new FragmentMyLayoutBinding((LinearLayout) rootView, activityArrow, activityImage,
          activityTitle, depositRemainEntry, downloadBottomLayout, llPersonalNickname, llPersonalRoot,
          pivPersonalContent, rlMineAddress, rlMyDouble11, rlPersonalDownload, rlPersonalFeedback,
          rlPersonalKf, rlPersonalOrder, rlPersonalRecord, rlPersonalSecurity, rlPersonalSet,
          svPersonalRoot);
    }
    // getResourceName turns the stored id into its full resource name for the message. It throws
    // Resources.NotFoundException instead if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
