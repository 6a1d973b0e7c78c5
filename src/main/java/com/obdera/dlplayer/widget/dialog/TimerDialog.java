/*
 * Offers a bottom sheet of timer choices and reports the chosen value in minutes. The constructor
 * sets the layout and wires all seven buttons to onClick. One button is highlighted at a time
 * through selectedButton, starting with the close button. selectDuration lets callers restore the
 * highlight for a known value. Choices go to a DialogInterface.OnMultiChoiceClickListener whose
 * which argument carries the minute value.
 */
package com.obdera.dlplayer.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.core.content.ContextCompat;

import com.obdera.dlplayer.ResourceIds.ColorResources;
import com.obdera.dlplayer.ResourceIds.LayoutIds;
import com.obdera.dlplayer.ResourceIds.StyleIds;
import com.obdera.dlplayer.ResourceIds.ViewIds;

/**
 * 设置定时关闭的Dialog
 */
public class TimerDialog extends Dialog implements DialogInterface, View.OnClickListener {
    private Context context;
    /**
     * Receives the minute value as which, or -1 with isChecked false for the cancel button.
     */
    private DialogInterface.OnMultiChoiceClickListener choiceListener;

    public void setChoiceListener(OnMultiChoiceClickListener choiceListener) {
        this.choiceListener = choiceListener;
    }

    private Button closeButton;
    private Button playOneButton;
    private Button playTwoButton;
    private Button halfHourButton;
    private Button hourButton;
    private Button oneAndHalfHourButton;
    private Button cancelButton;

    private Button selectedButton;

    public TimerDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        // The content must be set before initViews, since it finds the buttons with findViewById.
        setContentView(LayoutIds.dlplayer_audio_bottom_timer_dialog);
        initViews();
    }

    private void initViews() {
        Window dialogWindow = getWindow();
        int width = context.getResources().getDisplayMetrics().widthPixels;
        WindowManager.LayoutParams params = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // The window spans the full screen width and is pinned to the bottom, entering with the
        // given animation style.
        params.width = width;
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        dialogWindow.setWindowAnimations(StyleIds.dlplayer_bottom_dialog_animation);
        dialogWindow.setAttributes(params);

        closeButton = (Button) findViewById(ViewIds.dlplayer_audio_timer_close);
        playOneButton = (Button) findViewById(ViewIds.dlplayer_audio_timer_play_one);
        playTwoButton = (Button) findViewById(ViewIds.dlplayer_audio_timer_play_two);
        halfHourButton = (Button) findViewById(ViewIds.dlplayer_audio_timer_half_hour);
        hourButton = (Button) findViewById(ViewIds.dlplayer_audio_timer_hour);
        oneAndHalfHourButton = (Button) findViewById(ViewIds.dlplayer_audio_timer_one_and_half_hours);
        cancelButton = (Button) findViewById(ViewIds.dlplayer_audio_timer_cancel);

        closeButton.setOnClickListener(this);
        playOneButton.setOnClickListener(this);
        playTwoButton.setOnClickListener(this);
        halfHourButton.setOnClickListener(this);
        hourButton.setOnClickListener(this);
        oneAndHalfHourButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        closeButton.setTextColor(ContextCompat.getColor(getContext(), ColorResources.dlplayer_main_color));
        // The highlight starts on the close button until selectDuration or a click moves it.
        selectedButton = closeButton;
    }

    /**
     * Maps 0, 1, 2, 30, 60 and 90 to their buttons; any other value leaves the highlight
     * unchanged. The listener is not called.
     */
    public void selectDuration(int minute){
        Button showingButton = null;
        switch (minute){
            case 0:
                showingButton = closeButton;
                break;
            case 1:
                showingButton = playOneButton;
                break;
            case 2:
                showingButton = playTwoButton;
                break;
            case 30:
                showingButton = halfHourButton;
                break;
            case 60:
                showingButton = hourButton;
                break;
            case 90:
                showingButton = oneAndHalfHourButton;
                break;
        }
        if(showingButton != null){
            setButtonUnselected(selectedButton);
            selectedButton = showingButton;
            setButtonSelected(showingButton);
        }
    }
    @Override
    public void onClick(View v) {
        // Tapping the option that is already highlighted only dismisses, with no callback.
        if (selectedButton == v) {
            if (isShowing()) {
                dismiss();
            }
            return;
        }
        int id = v.getId();
        // Stays -1 for the cancel button, which dismisses the dialog but keeps the current
        // highlight.
        int index = -1;
        if (id == ViewIds.dlplayer_audio_timer_close) {
            index = 0;
        } else if (id == ViewIds.dlplayer_audio_timer_play_one) {
            index = 1;
        } else if (id == ViewIds.dlplayer_audio_timer_play_two) {
            index = 2;
        } else if (id == ViewIds.dlplayer_audio_timer_half_hour) {
            index = 30;
        } else if (id == ViewIds.dlplayer_audio_timer_hour) {
            index = 60;
        } else if (id == ViewIds.dlplayer_audio_timer_one_and_half_hours) {
            index = 90;
        } else if (id == ViewIds.dlplayer_audio_timer_cancel) {
            if (isShowing()) {
                dismiss();
            }
        }
        // Any option other than cancel moves the highlight; the dialog stays open after a new
        // choice.
        if (id != ViewIds.dlplayer_audio_timer_cancel) {
            setButtonUnselected(selectedButton);
            selectedButton = (Button) v;
            setButtonSelected(selectedButton);
        }
        if (choiceListener != null) {
            // E.g. tapping the 60 button sends which 60 with isChecked true, and cancel sends -1
            // with false.
            choiceListener.onClick(this, index, index == -1 ? false : true);
        }
    }

    private void setButtonSelected(Button button) {
        if (button != null) {
            // The main color marks the selected option; setButtonUnselected sets the 222222 font
            // color on the current selection.
            button.setTextColor(ContextCompat.getColor(getContext(), ColorResources.dlplayer_main_color));
        }
    }

    private void setButtonUnselected(Button button) {
        if (button != null) {
            selectedButton.setTextColor(ContextCompat.getColor(getContext(), ColorResources.dlplayer_font_color_222222));
        }
    }
}
