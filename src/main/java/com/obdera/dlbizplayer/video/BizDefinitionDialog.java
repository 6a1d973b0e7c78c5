/*
 * Definition picker built on the base DefinitionDialog. Each showAt uses the anchoring TextView as
 * the title. bindDefinitionOptions then shows only the buttons whose support flag is set and
 * checks the one that matches the stored definition. The binding runs once per cycle, guarded by
 * initialized, until resetInitialized clears it.
 */
package com.obdera.dlbizplayer.video;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.obdera.dlbizplayer.R;
import com.obdera.dlbizplayer.config.BizPlayerSettings;
import com.obdera.dlbizplayer.config.VideoDefinition;
import com.obdera.dlplayer.base.video.dialog.DefinitionDialog;

public class BizDefinitionDialog extends DefinitionDialog {
    /**
     * Guards bindDefinitionOptions. It stays false after a bind when no definition is supported,
     * so the next show binds again.
     */
    private boolean initialized = false;
    public BizDefinitionDialog(Context context) {
        super(context);
    }

    @Override
    public void showAt(View parent) {
        // Options are bound before showing so the buttons and title reflect the current settings;
        // the title is the definition label the dialog is shown at.
        if (parent instanceof TextView) {
            setTitleView((TextView) parent);
        }
        bindDefinitionOptions();
        super.showAt(parent);
    }

    public void resetInitialized() {
        initialized = false;
    }

    public void bindDefinitionOptions() {
        if (!initialized) {
            initialized = true;
            String def = BizPlayerSettings.getInstance().getDefinition();
            // Flags 1, 2 and 4 control the FHD, HD and SD buttons in that order. A button without
            // its flag is GONE, so it takes no space in the dialog.
            if (VideoDefinition.hasSupportFlag(1)) {
                fhdButton.setVisibility(View.VISIBLE);
            } else {
                fhdButton.setVisibility(View.GONE);
            }

            if (VideoDefinition.hasSupportFlag(2)) {
                hdButton.setVisibility(View.VISIBLE);
            } else {
                hdButton.setVisibility(View.GONE);
            }

            if (VideoDefinition.hasSupportFlag(4)) {
                sdButton.setVisibility(View.VISIBLE);
            } else {
                sdButton.setVisibility(View.GONE);
            }

            // The stored value picks the title and the checked button. "flash_k" gives SD and
            // "flash_h" gives FHD. Any other supported value, or an unsupported one, falls back to
            // HD.
            if (VideoDefinition.isDefinitionSupported(def)) {
                switch (def) {
                    case "flash_k":
                        titleText.setText(R.string.dlplayer_video_sd);
                        sdButton.setChecked(true);
                        break;
                    case "flash_h":
                        titleText.setText(R.string.dlplayer_video_fhd);
                        fhdButton.setChecked(true);
                        break;
                    default:
                        titleText.setText(R.string.dlplayer_video_hd);
                        hdButton.setChecked(true);
                        break;
                }
            } else {
                titleText.setText(R.string.dlplayer_video_hd);
                hdButton.setChecked(true);
            }
            initialized = VideoDefinition.hasAnySupportDefinition();
        }
    }
}
