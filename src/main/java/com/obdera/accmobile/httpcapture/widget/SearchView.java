/*
 * Wraps a single-line EditText built in code and forwards three kinds of events to one optional
 * listener: search actions, every text change and focus changes. Search is sent for the keyboard's
 * search action or for a hardware Enter key-down, with the text trimmed. Each callback reads the
 * listener field when it fires, so a listener set after construction still receives events.
 */
package com.obdera.accmobile.httpcapture.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

/** A search box: the listener gets the key on the keyboard's search action, and each change of the text. */
public class SearchView extends LinearLayout {
    private final EditText input;
    private OnSearchListener listener;

    public interface OnSearchListener {
        void onSearch(String key);

        void onTextChanged(String key);

        void onFocusChange(View v, boolean hasFocus);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        input = new EditText(context);
        input.setSingleLine(true);
        // Makes the soft keyboard show a search key, which arrives as IME_ACTION_SEARCH below.
        input.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        input.setHint(android.R.string.search_go);
        addView(input, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        input.setOnEditorActionListener((v, actionId, event) -> {
            boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
            // A hardware Enter sends both a down and an up event; only the down searches. The up
            // is consumed whenever a listener exists, so it is not handled a second time.
            if (enter && event.getAction() != KeyEvent.ACTION_DOWN) {
                return listener != null;
            }
            // The soft key's action usually comes with a null event, which is why the action id is
            // checked as well as Enter.
            if ((actionId == EditorInfo.IME_ACTION_SEARCH || enter) && listener != null) {
                // The key is trimmed, so "  abc " searches for "abc".
                listener.onSearch(input.getText().toString().trim());
                return true;
            }
            // Returning false leaves other actions to the EditText's default handling.
            return false;
        });
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (listener != null) {
                    // Fires for every change, including programmatic ones, with the untrimmed
                    // text.
                    listener.onTextChanged(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        input.setOnFocusChangeListener((v, hasFocus) -> {
            if (listener != null) {
                listener.onFocusChange(v, hasFocus);
            }
        });
    }

    /**
     * Passing null stops all forwarding.
     */
    public void setOnSearchListener(OnSearchListener listener) {
        this.listener = listener;
    }
}
