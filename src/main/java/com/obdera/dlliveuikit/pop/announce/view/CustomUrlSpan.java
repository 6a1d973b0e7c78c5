/*
 * A clickable text span that holds one URL and, when tapped, passes that URL to its
 * AnnounceClickListener; with no listener set, the tap does nothing.
 */
package com.obdera.dlliveuikit.pop.announce.view;

import android.text.style.ClickableSpan;
import android.view.View;

import com.obdera.dlliveuikit.pop.announce.AnnounceClickListener;

public class CustomUrlSpan extends ClickableSpan {
    private String url;
    private AnnounceClickListener announceClickListener;
    public CustomUrlSpan(String url, AnnounceClickListener clickListener) {
        this.url = url;
        this.announceClickListener=clickListener;
    }
    @Override
    public void onClick(View widget) {
        if (announceClickListener != null) {
            announceClickListener.onUrlClicked(url);
        }
    }
}
