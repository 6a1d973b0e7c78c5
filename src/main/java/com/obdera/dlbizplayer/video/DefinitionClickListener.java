package com.obdera.dlbizplayer.video;

import android.view.View;

/**
 * Told when the definition button is tapped; showAll when the viewer cannot switch definitions.
 */
public interface DefinitionClickListener {
    void onDefinitionClick(View view, boolean showAll);
}
