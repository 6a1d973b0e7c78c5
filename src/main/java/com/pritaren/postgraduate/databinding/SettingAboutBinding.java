/*
 * Keeps direct references to the views of the setting_about layout, so callers can reach them
 * without repeated lookups. A caller either inflates the layout through one of the inflate
 * overloads, both of which end in bind, or hands an already inflated root straight to bind. bind
 * looks up ten child views by id in a fixed order and builds the object only after every lookup
 * has succeeded. The first absent id aborts the binding with an exception.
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

public final class SettingAboutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView aboutLogo;

  @NonNull
  public final ScrollView aboutScrollview;

  @NonNull
  public final TextView aboutText1;

  @NonNull
  public final TextView aboutText2;

  @NonNull
  public final TextView aboutText3;

  @NonNull
  public final TextView aboutText4;

  @NonNull
  public final TextView appcode;

  @NonNull
  public final RelativeLayout shareSetting;

  @NonNull
  public final RelativeLayout updateSetting;

  @NonNull
  public final TextView version;

  private SettingAboutBinding(@NonNull LinearLayout rootView, @NonNull ImageView aboutLogo,
      @NonNull ScrollView aboutScrollview, @NonNull TextView aboutText1,
      @NonNull TextView aboutText2, @NonNull TextView aboutText3, @NonNull TextView aboutText4,
      @NonNull TextView appcode, @NonNull RelativeLayout shareSetting,
      @NonNull RelativeLayout updateSetting, @NonNull TextView version) {
    this.rootView = rootView;
    this.aboutLogo = aboutLogo;
    this.aboutScrollview = aboutScrollview;
    this.aboutText1 = aboutText1;
    this.aboutText2 = aboutText2;
    this.aboutText3 = aboutText3;
    this.aboutText4 = aboutText4;
    this.appcode = appcode;
    this.shareSetting = shareSetting;
    this.updateSetting = updateSetting;
    this.version = version;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, because with false LayoutInflater returns the layout's own
    // root rather than the parent, and bind needs that root. The parent still supplies layout
    // params, and the attach is then done by hand.
    View root = inflater.inflate(R.layout.setting_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingAboutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each lookup stores its id in id before searching, so after a break id is left on the view
    // that was not found. For example, if about_text3 is absent, the four lookups before it
    // succeed and id ends as R.id.about_text3.
    missingId: {
      id = R.id.about_logo;
      ImageView aboutLogo = (ImageView) rootView.findViewById(id);
      if (aboutLogo == null) {
        break missingId;
      }

      id = R.id.about_scrollview;
      ScrollView aboutScrollview = (ScrollView) rootView.findViewById(id);
      if (aboutScrollview == null) {
        break missingId;
      }

      id = R.id.about_text1;
      TextView aboutText1 = (TextView) rootView.findViewById(id);
      if (aboutText1 == null) {
        break missingId;
      }

      id = R.id.about_text2;
      TextView aboutText2 = (TextView) rootView.findViewById(id);
      if (aboutText2 == null) {
        break missingId;
      }

      id = R.id.about_text3;
      TextView aboutText3 = (TextView) rootView.findViewById(id);
      if (aboutText3 == null) {
        break missingId;
      }

      id = R.id.about_text4;
      TextView aboutText4 = (TextView) rootView.findViewById(id);
      if (aboutText4 == null) {
        break missingId;
      }

      id = R.id.appcode;
      TextView appcode = (TextView) rootView.findViewById(id);
      if (appcode == null) {
        break missingId;
      }

      id = R.id.share_setting;
      RelativeLayout shareSetting = (RelativeLayout) rootView.findViewById(id);
      if (shareSetting == null) {
        break missingId;
      }

      id = R.id.update_setting;
      RelativeLayout updateSetting = (RelativeLayout) rootView.findViewById(id);
      if (updateSetting == null) {
        break missingId;
      }

      id = R.id.version;
      TextView version = (TextView) rootView.findViewById(id);
      if (version == null) {
        break missingId;
      }

      // Reached only when all ten lookups found a view. The cast throws ClassCastException if the
      // layout's root is not a LinearLayout.
      return new SettingAboutBinding((LinearLayout) rootView, aboutLogo, aboutScrollview,
          aboutText1, aboutText2, aboutText3, aboutText4, appcode, shareSetting, updateSetting,
          version);
    }
    // Turns the integer id into its full resource name, so the exception message identifies the
    // view by name rather than by a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
