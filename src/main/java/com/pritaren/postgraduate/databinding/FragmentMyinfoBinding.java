/*
 * Wraps the view tree of the fragment_myinfo layout and exposes its views as typed final fields.
 * Callers either inflate, which builds the tree from the layout resource and hands it to bind, or
 * call bind on a tree they already have. bind looks up each required id under the root in a fixed
 * order and stops at the first one that is absent, throwing with that id's resource name, so an
 * instance exists only when every view was found. The fields are set once in the private
 * constructor and never change.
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
import com.pritaren.postgraduate.personal.view.RoundProgressBar;

/**
 * Instances are immutable holders: every field is final and assigned once, and inflate or bind is
 * the only way to get one.
 */
public final class FragmentMyinfoBinding implements ViewBinding {
  /**
   * The root passed to bind, kept private and returned by getRoot; bind casts it to LinearLayout,
   * so the layout's top-level view has to be one.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The ten rows address, brith, degree, email, name, nickname, phone, sex, sign and uid each
   * contribute a RelativeLayout ending in Layout, an ImageView ending in Left and a TextView
   * ending in Tv, found under ids with the same stems in snake case, such as address_layout,
   * address_left and address_tv.
   */
  @NonNull
  public final RelativeLayout addressLayout;

  @NonNull
  public final ImageView addressLeft;

  @NonNull
  public final TextView addressTv;

  @NonNull
  public final RelativeLayout brithLayout;

  @NonNull
  public final ImageView brithLeft;

  @NonNull
  public final TextView brithTv;

  /**
   * Found under data_layout; because of the declared type, the view with that id has to be a
   * ScrollView, otherwise the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final ScrollView dataLayout;

  @NonNull
  public final RelativeLayout degreeLayout;

  @NonNull
  public final ImageView degreeLeft;

  @NonNull
  public final TextView degreeTv;

  @NonNull
  public final RelativeLayout emailLayout;

  @NonNull
  public final ImageView emailLeft;

  @NonNull
  public final TextView emailTv;

  @NonNull
  public final RelativeLayout nameLayout;

  @NonNull
  public final ImageView nameLeft;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final RelativeLayout nicknameLayout;

  @NonNull
  public final ImageView nicknameLeft;

  @NonNull
  public final TextView nicknameTv;

  /**
   * Along with dataLayout and progressbar, one of the three fields outside the ten rows; found
   * under noshow_layout.
   */
  @NonNull
  public final LinearLayout noshowLayout;

  @NonNull
  public final RelativeLayout phoneLayout;

  @NonNull
  public final ImageView phoneLeft;

  @NonNull
  public final TextView phoneTv;

  /**
   * Uses the app's own RoundProgressBar class, so the view with id progressbar has to be of that
   * class or a subclass.
   */
  @NonNull
  public final RoundProgressBar progressbar;

  @NonNull
  public final RelativeLayout sexLayout;

  @NonNull
  public final ImageView sexLeft;

  @NonNull
  public final TextView sexTv;

  @NonNull
  public final RelativeLayout signLayout;

  @NonNull
  public final ImageView signLeft;

  @NonNull
  public final TextView signTv;

  @NonNull
  public final RelativeLayout uidLayout;

  @NonNull
  public final ImageView uidLeft;

  @NonNull
  public final TextView uidTv;

  /**
   * Private so that bind, after checking every lookup, is the only caller; it copies the
   * references without checking them again.
   */
  private FragmentMyinfoBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout addressLayout,
      @NonNull ImageView addressLeft, @NonNull TextView addressTv,
      @NonNull RelativeLayout brithLayout, @NonNull ImageView brithLeft, @NonNull TextView brithTv,
      @NonNull ScrollView dataLayout, @NonNull RelativeLayout degreeLayout,
      @NonNull ImageView degreeLeft, @NonNull TextView degreeTv,
      @NonNull RelativeLayout emailLayout, @NonNull ImageView emailLeft, @NonNull TextView emailTv,
      @NonNull RelativeLayout nameLayout, @NonNull ImageView nameLeft, @NonNull TextView nameTv,
      @NonNull RelativeLayout nicknameLayout, @NonNull ImageView nicknameLeft,
      @NonNull TextView nicknameTv, @NonNull LinearLayout noshowLayout,
      @NonNull RelativeLayout phoneLayout, @NonNull ImageView phoneLeft, @NonNull TextView phoneTv,
      @NonNull RoundProgressBar progressbar, @NonNull RelativeLayout sexLayout,
      @NonNull ImageView sexLeft, @NonNull TextView sexTv, @NonNull RelativeLayout signLayout,
      @NonNull ImageView signLeft, @NonNull TextView signTv, @NonNull RelativeLayout uidLayout,
      @NonNull ImageView uidLeft, @NonNull TextView uidTv) {
    this.rootView = rootView;
    this.addressLayout = addressLayout;
    this.addressLeft = addressLeft;
    this.addressTv = addressTv;
    this.brithLayout = brithLayout;
    this.brithLeft = brithLeft;
    this.brithTv = brithTv;
    this.dataLayout = dataLayout;
    this.degreeLayout = degreeLayout;
    this.degreeLeft = degreeLeft;
    this.degreeTv = degreeTv;
    this.emailLayout = emailLayout;
    this.emailLeft = emailLeft;
    this.emailTv = emailTv;
    this.nameLayout = nameLayout;
    this.nameLeft = nameLeft;
    this.nameTv = nameTv;
    this.nicknameLayout = nicknameLayout;
    this.nicknameLeft = nicknameLeft;
    this.nicknameTv = nicknameTv;
    this.noshowLayout = noshowLayout;
    this.phoneLayout = phoneLayout;
    this.phoneLeft = phoneLeft;
    this.phoneTv = phoneTv;
    this.progressbar = progressbar;
    this.sexLayout = sexLayout;
    this.sexLeft = sexLeft;
    this.sexTv = sexTv;
    this.signLayout = signLayout;
    this.signLeft = signLeft;
    this.signTv = signTv;
    this.uidLayout = uidLayout;
    this.uidLeft = uidLeft;
    this.uidTv = uidTv;
  }

  /**
   * Returns the very root instance that bind received.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent and no attaching; the layout params on the root element are not
   * applied, so the caller sets them when adding the root somewhere.
   */
  @NonNull
  public static FragmentMyinfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates fragment_myinfo and binds it; attachToParent only decides whether the new root is
   * also added to parent.
   */
  @NonNull
  public static FragmentMyinfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent but always false, so parent only supplies layout params for the
    // root, and any attaching happens on the next lines.
    View root = inflater.inflate(R.layout.fragment_myinfo, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so a missing id throws with the root already added to
    // parent.
    return bind(root);
  }

  /**
   * Works on any already inflated tree whose root is a LinearLayout holding all the ids below;
   * findViewById checks the root itself and its descendants.
   */
  @NonNull
  public static FragmentMyinfoBinding bind(@NonNull View rootView) {
    // Each step stores its id here before the lookup, so when a lookup fails, id still names the
    // missing view.
    int id;
    // Every failed check breaks out of this labeled block to the throw after it; reaching the
    // return inside means all 33 lookups succeeded.
    missingId: {
      // Lookups run in the order shown, so only the first absent id is reported: if address_layout
      // exists but address_left does not, the block stops at the second step and the message names
      // address_left.
      id = R.id.address_layout;
      RelativeLayout addressLayout = rootView.findViewById(id);
      if (addressLayout == null) {
        break missingId;
      }

      id = R.id.address_left;
      ImageView addressLeft = rootView.findViewById(id);
      if (addressLeft == null) {
        break missingId;
      }

      id = R.id.address_tv;
      TextView addressTv = rootView.findViewById(id);
      if (addressTv == null) {
        break missingId;
      }

      id = R.id.brith_layout;
      RelativeLayout brithLayout = rootView.findViewById(id);
      if (brithLayout == null) {
        break missingId;
      }

      id = R.id.brith_left;
      ImageView brithLeft = rootView.findViewById(id);
      if (brithLeft == null) {
        break missingId;
      }

      id = R.id.brith_tv;
      TextView brithTv = rootView.findViewById(id);
      if (brithTv == null) {
        break missingId;
      }

      id = R.id.data_layout;
      ScrollView dataLayout = rootView.findViewById(id);
      if (dataLayout == null) {
        break missingId;
      }

      id = R.id.degree_layout;
      RelativeLayout degreeLayout = rootView.findViewById(id);
      if (degreeLayout == null) {
        break missingId;
      }

      id = R.id.degree_left;
      ImageView degreeLeft = rootView.findViewById(id);
      if (degreeLeft == null) {
        break missingId;
      }

      id = R.id.degree_tv;
      TextView degreeTv = rootView.findViewById(id);
      if (degreeTv == null) {
        break missingId;
      }

      id = R.id.email_layout;
      RelativeLayout emailLayout = rootView.findViewById(id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.email_left;
      ImageView emailLeft = rootView.findViewById(id);
      if (emailLeft == null) {
        break missingId;
      }

      id = R.id.email_tv;
      TextView emailTv = rootView.findViewById(id);
      if (emailTv == null) {
        break missingId;
      }

      id = R.id.name_layout;
      RelativeLayout nameLayout = rootView.findViewById(id);
      if (nameLayout == null) {
        break missingId;
      }

      id = R.id.name_left;
      ImageView nameLeft = rootView.findViewById(id);
      if (nameLeft == null) {
        break missingId;
      }

      id = R.id.name_tv;
      TextView nameTv = rootView.findViewById(id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.nickname_layout;
      RelativeLayout nicknameLayout = rootView.findViewById(id);
      if (nicknameLayout == null) {
        break missingId;
      }

      id = R.id.nickname_left;
      ImageView nicknameLeft = rootView.findViewById(id);
      if (nicknameLeft == null) {
        break missingId;
      }

      id = R.id.nickname_tv;
      TextView nicknameTv = rootView.findViewById(id);
      if (nicknameTv == null) {
        break missingId;
      }

      id = R.id.noshow_layout;
      LinearLayout noshowLayout = rootView.findViewById(id);
      if (noshowLayout == null) {
        break missingId;
      }

      id = R.id.phone_layout;
      RelativeLayout phoneLayout = rootView.findViewById(id);
      if (phoneLayout == null) {
        break missingId;
      }

      id = R.id.phone_left;
      ImageView phoneLeft = rootView.findViewById(id);
      if (phoneLeft == null) {
        break missingId;
      }

      id = R.id.phone_tv;
      TextView phoneTv = rootView.findViewById(id);
      if (phoneTv == null) {
        break missingId;
      }

      // The generic findViewById result is cast to RoundProgressBar at this assignment, so a view
      // of another class under this id throws ClassCastException rather than taking the missing-id
      // path.
      id = R.id.progressbar;
      RoundProgressBar progressbar = rootView.findViewById(id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.sex_layout;
      RelativeLayout sexLayout = rootView.findViewById(id);
      if (sexLayout == null) {
        break missingId;
      }

      id = R.id.sex_left;
      ImageView sexLeft = rootView.findViewById(id);
      if (sexLeft == null) {
        break missingId;
      }

      id = R.id.sex_tv;
      TextView sexTv = rootView.findViewById(id);
      if (sexTv == null) {
        break missingId;
      }

      id = R.id.sign_layout;
      RelativeLayout signLayout = rootView.findViewById(id);
      if (signLayout == null) {
        break missingId;
      }

      id = R.id.sign_left;
      ImageView signLeft = rootView.findViewById(id);
      if (signLeft == null) {
        break missingId;
      }

      id = R.id.sign_tv;
      TextView signTv = rootView.findViewById(id);
      if (signTv == null) {
        break missingId;
      }

      id = R.id.uid_layout;
      RelativeLayout uidLayout = rootView.findViewById(id);
      if (uidLayout == null) {
        break missingId;
      }

      id = R.id.uid_left;
      ImageView uidLeft = rootView.findViewById(id);
      if (uidLeft == null) {
        break missingId;
      }

      id = R.id.uid_tv;
      TextView uidTv = rootView.findViewById(id);
      if (uidTv == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout only here, after every child lookup succeeded; a root of
      // another type throws ClassCastException instead of the missing-view error.
      return new FragmentMyinfoBinding((LinearLayout) rootView, addressLayout, addressLeft,
          addressTv, brithLayout, brithLeft, brithTv, dataLayout, degreeLayout, degreeLeft,
          degreeTv, emailLayout, emailLeft, emailTv, nameLayout, nameLeft, nameTv, nicknameLayout,
          nicknameLeft, nicknameTv, noshowLayout, phoneLayout, phoneLeft, phoneTv, progressbar,
          sexLayout, sexLeft, sexTv, signLayout, signLeft, signTv, uidLayout, uidLeft, uidTv);
    }
    // Turns the stored numeric id into its full resource name, in package:type/entry form, so the
    // message shows which id was absent rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Because of this throw, bind never returns null: callers get either a complete binding or
    // this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
