/*
 * A feedback dialog built on DialogCustom from the pop_live_plus_feedback layout, with satisfied
 * and unsatisfied radio buttons, a text input, a submit button and a close icon. Checking either
 * radio button swaps the input's hint to praise or complaint text. Submitting maps the radio state
 * to "1" or "0", passes it with the typed text to the DLFeedbackClickListener, then clears the
 * input and dismisses. Closing clears the input and dismisses without sending.
 */
package com.obdera.dlliveuikit.pop.feedback;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.obdera.live.res.R;
import com.obdera.liveplus.gift.pop.DialogCustom;

public class DLFeedbackPop extends DialogCustom implements CompoundButton.OnCheckedChangeListener {

    /**
     * Rating codes passed to the listener; SATISFIED is also the result when neither button is
     * checked.
     */
    private String SATISFIED = "1";
    private String NO_SATISFIED = "0";
    private RadioButton mRbUp;
    private RadioButton mRbDown;
    private EditText mEtInput;
    private TextView mBtQsSubmit;
    private DLFeedbackClickListener dlFeedbackClickListener;
    private ImageView mIvClose;

    public DLFeedbackPop(Context context) {
        super(context,  R.layout.pop_live_plus_feedback,
                "");
        // Runs right after super, so views are found and listeners wired before the constructor
        // returns.
        onViewCreated();

    }

    protected void onViewCreated() {
        mRbUp =  findViewById(R.id.rb_feedback_up);
        mRbDown =  findViewById(R.id.rb_feedback_down);
        mEtInput =  findViewById(R.id.et_feedback_input);
        mBtQsSubmit =  findViewById(R.id.btn_qs_submit);
        mIvClose =  findViewById(R.id.feedback_close);
        mBtQsSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestFeedback();
            }
        });
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mEtInput != null) {
                    // Clearing on close means a reused instance opens next time with an empty
                    // input.
                    mEtInput.setText("");
                }
                DLFeedbackPop.this.dismiss();
            }
        });
        mRbUp.setOnCheckedChangeListener(this);
        mRbDown.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int id = buttonView.getId();
        // Only the newly checked button changes the hint; the uncheck event of the other button is
        // ignored.
        if (isChecked) {
            if (R.id.rb_feedback_up == id) {
                mEtInput.setHint(context.getString(R.string.liveplus_feedback_praise));
            } else if (R.id.rb_feedback_down == id) {
                mEtInput.setHint(context.getString(R.string.liveplus_feedback_make_complaints));
            }
        }
    }

    private void requestFeedback() {
        // Only a checked down button yields "0", while up checked or nothing checked yields "1";
        // the text is sent as typed, even when empty.
        String satisfiedString = mRbDown.isChecked() ? NO_SATISFIED : SATISFIED;
        String feedBackContent = mEtInput.getText().toString();
        // With no listener set nothing is sent, but the input is still cleared and the dialog
        // dismissed.
        if (dlFeedbackClickListener != null) {
            dlFeedbackClickListener.sendFeedback(satisfiedString, feedBackContent);
        }
        if (mEtInput != null) {
            mEtInput.setText("");
        }
        DLFeedbackPop.this.dismiss();
    }

    public void setFeedbackListener(DLFeedbackClickListener listener) {
        dlFeedbackClickListener = listener;
    }
}
