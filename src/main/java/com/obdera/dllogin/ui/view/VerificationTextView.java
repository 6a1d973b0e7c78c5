/*
 * Draws one cell of the verification code: a text view holding a single character above a line
 * view whose background colour marks the cell as active or idle.
 */
package com.obdera.dllogin.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdera.dllogin.R;

public class VerificationTextView extends LinearLayout {
    private TextView codeText;
    private View lineView;

    public VerificationTextView(Context context) {
        // Both shorter constructors delegate to the three-argument one, so the layout is inflated
        // whichever constructor is used.
        this(context, null);
    }

    public VerificationTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerificationTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The layout is attached to this view, and its text and line children are looked up once
        // and kept for the two setters below.
        View view = LayoutInflater.from(context).inflate(R.layout.login_view_verification_text, this);
        codeText = (TextView) view.findViewById(R.id.tv_code);
        lineView = view.findViewById(R.id.line);
    }

    public void setLineColor(int color) {
        lineView.setBackgroundColor(color);
    }

    public void setTextCode(String code) {
        codeText.setText(code);
    }
}
