/*
 * A selectable text view that prints a JSONObject with a two-space indent and falls back to its
 * compact one-line form if indenting throws.
 */
package com.obdera.accmobile.httpcapture.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import org.json.JSONException;
import org.json.JSONObject;

/** Shows a JSON object indented, one field a line. */
public class JsonViewer extends AppCompatTextView {
    public JsonViewer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextIsSelectable(true);
    }

    public void setJson(JSONObject json) {
        try {
            // toString(2) puts each field on its own line with nested levels indented by two
            // spaces.
            setText(json.toString(2));
        } catch (JSONException e) {
            setText(json.toString());
        }
    }
}
