/*
 * Extends LinkMovementMethod so that, on finger-up, the URL under the touch is offered to a
 * listener first. The default handling runs when no link is there or the listener declines it.
 */
package com.obdera.dlliveuikit.live.chat.view;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Link handling for chat text: a tapped link goes to the LinkClickListener first, which may take
 * it (return true) instead of the default opening.
 */
public class LinkMovementMethodEx extends LinkMovementMethod {
    private final LinkClickListener listener;

    public LinkMovementMethodEx(LinkClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && listener != null) {
            // Touch points are in view coordinates; removing the padding and adding the scroll
            // gives layout coordinates, so a tap at x 50 with left padding 10 and no scroll lands
            // at x 40.
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            Layout layout = widget.getLayout();
            if (layout != null) {
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);
                URLSpan[] links = buffer.getSpans(off, off, URLSpan.class);
                // Only the first span at this offset is offered to the listener.
                if (links.length > 0 && listener.onLinkClick(links[0].getURL())) {
                    return true;
                }
            }
        }
        // Reached for every other action, for a missing layout, when no link is found, or when the
        // listener returns false.
        return super.onTouchEvent(widget, buffer, event);
    }

    public interface LinkClickListener {
        boolean onLinkClick(String url);
    }
}
