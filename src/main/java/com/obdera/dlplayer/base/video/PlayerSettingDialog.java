/*
 * Builds a popup settings panel that edits shared PlayerSettings values (player type, playback
 * speed, aspect ratio) and the window brightness, offers a stop-timer choice, and reports choices
 * to a GestureCallback. init inflates the layout, looks up every button and restores brightness,
 * timer, player type, speed and aspect-ratio styling from current state. It then installs the
 * click listeners and sets the content view. Each group of choices keeps one highlighted button:
 * highlightButton gives the chosen one the selected background and the main colour, and
 * resetButtonStyles returns the others to white text on the plain background. Boolean results from
 * the callback decide whether the panel closes after a choice, and showAt re-reads the settings
 * each time the panel appears.
 */
package com.obdera.dlplayer.base.video;

import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Build;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.core.content.ContextCompat;

import com.obdera.dlplayer.PlayerSettings;
import com.obdera.dlplayer.R;
import com.obdera.dlplayer.base.video.dialog.ScreenPopupDialog;
import com.obdera.dlplayer.util.PlayerUtil;

/**
 * 播放器设置控制面板，用于设置播放器倍速、调节屏幕亮度、屏幕显示幕比、播放器选择、播放定时关闭
 */

public class PlayerSettingDialog extends ScreenPopupDialog implements View.OnClickListener {

    /**
     * Receives timer, speed, aspect-ratio and player-type events, and its boolean returns decide
     * whether the panel closes. When it is null, choices are still applied but nothing is
     * reported.
     */
    private GestureCallback listener;
    private Button systemButton, variableButton;//系统播放器，可变速播放器
    private Button speed08Button, speed10Button, speed12Button, speed13Button, speed15Button, speed18Button, speed20Button;//播放倍速
    private Button wrapButton, normalButton, matchButton, ratio16x9Button, ratio4x3Button;//全屏和屏幕比
    private Button timerCloseButton, timerPlayOneButton, timerPlayTwoButton, timerHalfHourButton, timerHourButton, timerOneHalfHourButton;//定时关闭按钮
    protected SeekBar brightnessSeekBar;         //屏幕亮度
    public RelativeLayout speedLayout;          //倍速设置布局
    protected View settingView;
    /**
     * Gates the speed row for both player types; it is read only when the row is refreshed or a
     * player type is tapped, so a change takes effect at the next of those.
     */
    protected boolean speedEnabled = true;
    /**
     * The timer button currently highlighted; it starts as the close button and is the one whose
     * text setSelectedButtonText replaces.
     */
    private Button selectedTimerButton;
    public SeekBar audioSeekBar;               //音量

    public PlayerSettingDialog(Context context) {
        super(context);
    }

    public void setListener(GestureCallback listener) {
        this.listener = listener;
    }

    @Override
    public void init(Context context) {
        // Inflated first because initTimerButtons and every lookup below read from this view.
        settingView = LayoutInflater.from(context).inflate(getLayoutId(), null, false);
        RelativeLayout settingLayout = settingView.findViewById(R.id.dlplayer_video_setting);
        audioSeekBar = settingView.findViewById(R.id.dlplayer_video_audio_progress);
        brightnessSeekBar = settingView.findViewById(R.id.dlplayer_video_light_progress);
        systemButton = settingView.findViewById(R.id.dlplayer_video_type_system);
        speedLayout = settingView.findViewById(R.id.dlplayer_video_speed_setting);
        variableButton = settingView.findViewById(R.id.dlplayer_video_type_var);
        speed08Button = settingView.findViewById(R.id.dlplayer_video_speed_0x8);
        speed10Button = settingView.findViewById(R.id.dlplayer_video_speed_1x0);
        speed12Button = settingView.findViewById(R.id.dlplayer_video_speed_1x2);
        speed13Button = settingView.findViewById(R.id.dlplayer_video_speed_1x3);
        speed15Button = settingView.findViewById(R.id.dlplayer_video_speed_1x5);
        speed18Button = settingView.findViewById(R.id.dlplayer_video_speed_1x8);
        speed20Button = settingView.findViewById(R.id.dlplayer_video_speed_2x0);
        wrapButton = settingView.findViewById(R.id.dlplayer_video_screen_wrap);
        normalButton = settingView.findViewById(R.id.dlplayer_video_screen_normal);
        matchButton = settingView.findViewById(R.id.dlplayer_video_screen_match);
        ratio16x9Button = settingView.findViewById(R.id.dlplayer_video_screen_16_9);
        ratio4x3Button = settingView.findViewById(R.id.dlplayer_video_screen_4_3);
        // A programmatic setProgress reports fromUser as false, so the listener below never
        // re-applies this initial value.
        brightnessSeekBar.setProgress(getScreenBrightnessPercent());
        brightnessSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                // Only drags by the user change the window brightness.
                if (fromUser) {
                    setScreenBrightnessPercent(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        initTimerButtons();
        updateSourceSelection();
        refreshSpeedButtons();
        // Restores the saved aspect ratio without notifying the listener.
        setScreenMode(PlayerSettings.getInstance().getAspectRatio(), false);

        // The root panel layout is included, so a tap on it that no child consumes reaches onClick
        // and closes the dialog.
        setClickListeners(settingLayout, systemButton, variableButton, wrapButton, normalButton, matchButton,
                ratio16x9Button, ratio4x3Button, speed08Button, speed10Button, speed12Button, speed13Button,
                speed15Button, speed18Button, speed20Button);
        setContentView(settingView);
    }

    private void initTimerButtons() {
        // Without an inflated layout all timer fields stay null; otherwise the close button starts
        // highlighted as the default timer.
        if (settingView == null) {
            return;
        }
        timerCloseButton = settingView.findViewById(R.id.dlplayer_video_timer_close);
        timerPlayOneButton = settingView.findViewById(R.id.dlplayer_video_timer_play_one);
        timerPlayTwoButton = settingView.findViewById(R.id.dlplayer_video_timer_play_two);
        timerHalfHourButton = settingView.findViewById(R.id.dlplayer_video_timer_half_hour);
        timerHourButton = settingView.findViewById(R.id.dlplayer_video_timer_hour);
        timerOneHalfHourButton = settingView.findViewById(R.id.dlplayer_video_timer_one_and_half_hours);
        setClickListeners(timerCloseButton, timerPlayOneButton, timerPlayTwoButton, timerHalfHourButton, timerHourButton, timerOneHalfHourButton);
        highlightButton(timerCloseButton);
        selectedTimerButton = timerCloseButton;
    }

    /**
     * Maps 0, 1, 2, 30, 60 or 90 minutes to its button, and any other value changes nothing. Only
     * the styles are swapped here; unlike a click, this does not restore the previous button's
     * text from its tag.
     */
    public void selectTimerMinutes(int minutes) {
        Button targetButton = null;
        switch (minutes) {
            case 0:
                targetButton = timerCloseButton;
                break;
            case 1:
                targetButton = timerPlayOneButton;
                break;
            case 2:
                targetButton = timerPlayTwoButton;
                break;
            case 30:
                targetButton = timerHalfHourButton;
                break;
            case 60:
                targetButton = timerHourButton;
                break;
            case 90:
                targetButton = timerOneHalfHourButton;
                break;
        }
        if (targetButton != null) {
            resetButtonStyles(selectedTimerButton);
            selectedTimerButton = targetButton;
            highlightButton(targetButton);
        }
    }

    /**
     * Selects the stop-timer button for a restored timer type (its minutes: 0, 1, 2, 30, 60 or
     * 90). Other values leave the selection as it is.
     */
    public void setTimerType(int timerType) {
        selectTimerMinutes(timerType);
    }

    /**
     * 点击切换定时关闭
     */
    private void handleTimerClick(View view) {
        int viewId = view.getId();
        // Tapping the timer that is already selected does nothing and does not call the listener
        // again.
        if (selectedTimerButton != null && viewId == selectedTimerButton.getId()) {
            return;
        }
        int minutes = 0;
        if (selectedTimerButton != null) {
            resetButtonStyles(selectedTimerButton);
            // The button's tag holds its label, which restores text that setSelectedButtonText may
            // have replaced.
            selectedTimerButton.setText((String) selectedTimerButton.getTag());
        }
        // The selection moves before the id is mapped; onClick routes only the six timer ids here,
        // so the final else is not reached from there.
        selectedTimerButton = (Button) view;
        if (viewId == R.id.dlplayer_video_timer_close) {
            minutes = 0;
        } else if (viewId == R.id.dlplayer_video_timer_play_one) {
            minutes = 1;
        } else if (viewId == R.id.dlplayer_video_timer_play_two) {
            minutes = 2;
        } else if (viewId == R.id.dlplayer_video_timer_half_hour) {
            minutes = 30;
        } else if (viewId == R.id.dlplayer_video_timer_hour) {
            minutes = 60;
        } else if (viewId == R.id.dlplayer_video_timer_one_and_half_hours) {
            minutes = 90;
        } else {
            return;
        }
        highlightButton(selectedTimerButton);
        // For example, tapping the half-hour button passes 30, and the panel closes only if the
        // listener returns true.
        if (listener != null && listener.onTapAction(minutes)) {
            dismiss();
        }
    }

    public void setSelectedButtonText(String text) {
        // Only the label changes; the original stays in the tag so it can be restored later.
        if (selectedTimerButton != null) {
            selectedTimerButton.setText(text);
        }
    }

    /**
     * 重置当前定时按钮的文字和样式
     */
    public void resetSelectedButtonText() {
        if (selectedTimerButton != null) {
            selectedTimerButton.setText((String) selectedTimerButton.getTag());
            resetButtonStyles(selectedTimerButton);
        }
    }


    /**
     * 切换系统播放器时改变按钮状态
     */
    private void updateSourceSelection() {
        // Brightness and player type are re-read on every call, because both can change while the
        // panel is hidden.
        brightnessSeekBar.setProgress(getScreenBrightnessPercent());
        PlayerSettings settings = PlayerSettings.getInstance();
        systemButton.setSelected(settings.isSystemPlayer());
        variableButton.setSelected(!settings.isSystemPlayer());
        if (settings.isSystemPlayer()) {
            highlightButton(systemButton);
            resetButtonStyles(variableButton);
            // The same rule as in onClick: with the system player the speed row needs API 23 or
            // later plus speedEnabled, while the variable player needs only speedEnabled.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && speedEnabled) {
                speedLayout.setVisibility(View.VISIBLE);
                refreshSpeedButtons();
            } else {
                speedLayout.setVisibility(View.GONE);
            }
        } else {
            if (speedEnabled) {
                speedLayout.setVisibility(View.VISIBLE);
                refreshSpeedButtons();
            } else {
                speedLayout.setVisibility(View.GONE);
            }
            highlightButton(variableButton);
            resetButtonStyles(systemButton);
        }
    }

    protected int getLayoutId() {
        return R.layout.dlplayer_video_setting_layout;
    }

    protected void setClickListeners(View... views) {
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
    }
    
    public int getScreenBrightnessPercent() {
        if (context == null) {
            return 0;
        }
        // The window's screenBrightness is -1 when the window does not override it, so the product
        // goes below zero and the system setting (0 to 255) is read instead. Either source is
        // scaled to 0..100 with integer division: a window value of 0.5 gives 127, and 127 * 100 /
        // 255 = 49. If the setting is missing, 0 is returned.
        int brightness = (int) (PlayerUtil.getActivity(context).getWindow().getAttributes().screenBrightness * 255);
        if (brightness < 0) {
            try {
                brightness = Settings.System.getInt(context.getContentResolver(),
                        Settings.System.SCREEN_BRIGHTNESS);
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                brightness = 0;
            }
        }
        return brightness * 100 / 255;
    }
    public void setScreenBrightnessPercent(int progress) {
        if (context == null) {
            return;
        }
        WindowManager.LayoutParams params = PlayerUtil.getActivity(context).getWindow().getAttributes();
        // Converts 0..100 to 0..255 and then to the 0..1 float the window expects: a progress of
        // 50 gives 127, then about 0.498. Out-of-range input is clamped, and only this activity's
        // window changes, not the system setting.
        int brightness = progress * 255 / 100;
        if (brightness < 0) {
            brightness = 0;

        } else if (brightness > 255) {
            brightness = 255;

        }
        params.screenBrightness = brightness / 255f;
        PlayerUtil.getActivity(context).getWindow().setAttributes(params);
    }

    public void setVolumePercent(AudioManager audioManager, int percent) {
        if (audioManager == null) {
            return;
        }
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Rounding up makes any positive percent give at least one step: with a maximum of 15, 50
        // percent gives ceil(7.5) = 8. Flag 0 sets the music stream without showing the system
        // volume UI.
        int volume = (int) Math
                .ceil((float) maxVolume * percent / 100.0f);
        if (volume < 0) {
            volume = 0;
        } else if (volume > maxVolume) {
            volume = maxVolume;
        }
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);

    }
    public int getVolumePercent(AudioManager audioManager) {
        if (audioManager == null) {
            return 0;
        }
        // Integer division rounds down, so a round trip is not exact: 8 of 15 reads back as 800 /
        // 15 = 53. A zero maximum returns 0 instead of dividing by zero.
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        if (maxVolume == 0) {
            return 0;
        }
        int cur = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int volume = cur * 100 / maxVolume;
        return volume;
    }
    private void switchToSystemPlayer() {
        // Saves the choice in PlayerSettings and restyles both buttons; the selected flags set
        // here are what onClick checks to ignore repeated taps.
        PlayerSettings.getInstance().enableSystemPlayer();
        highlightButton(systemButton);
        resetButtonStyles(variableButton);
        systemButton.setSelected(true);
        variableButton.setSelected(false);
    }    
    private void switchToVariablePlayer() {
        PlayerSettings.getInstance().disableSystemPlayer();
        highlightButton(variableButton);
        resetButtonStyles(systemButton);
        systemButton.setSelected(false);
        variableButton.setSelected(true);
    }
    protected void highlightButton(Button button) {
        if (button == null) {
            return;
        }
        button.setBackgroundResource(R.drawable.dlplayer_setting_btn_select_bg);
        // Without a context only the background changes, and the text keeps its current colour.
        if (context != null) {
            button.setTextColor(ContextCompat.getColor(context,  R.color.dlplayer_main_color));
        }
    }    
    protected void resetButtonStyles(Button... buttons) {
        for (Button button : buttons) {
            if (button != null) {
                button.setBackgroundResource(R.drawable.dlplayer_video_setting_btn_bg);
                button.setTextColor(Color.WHITE);
            }
        }
    }

    /**
     * 设置播放倍速
     *
     * @param speed 倍速数值
     */
    private void applySpeed(float speed) {
        // Saves the speed, restyles the speed row, and passes the speed to the listener's
        // onVolumeChange; a true return closes the panel.
        PlayerSettings.getInstance().setSpeed(speed);
        refreshSpeedButtons();
        if (listener != null && listener.onVolumeChange(speed)) {
            dismiss();
        }
    }

    private void refreshSpeedButtons() {
        // Compares by exact float equality against the seven values applySpeed stores; for
        // example, 1.5f highlights speed15Button. Any other stored speed leaves every speed
        // button's style unchanged.
        float currentSpeed = PlayerSettings.getInstance().getSpeed();
        if (currentSpeed == 0.8f) {
            highlightButton(speed08Button);
            resetButtonStyles(speed10Button, speed12Button, speed13Button, speed15Button, speed18Button, speed20Button);
        } else if (currentSpeed == 1.0f) {
            highlightButton(speed10Button);
            resetButtonStyles(speed08Button, speed12Button, speed13Button, speed15Button, speed18Button, speed20Button);
        } else if (currentSpeed == 1.2f) {
            highlightButton(speed12Button);
            resetButtonStyles(speed08Button, speed10Button, speed13Button, speed15Button, speed18Button, speed20Button);
        } else if (currentSpeed == 1.3f) {
            highlightButton(speed13Button);
            resetButtonStyles(speed08Button, speed10Button, speed12Button, speed15Button, speed18Button, speed20Button);
        } else if (currentSpeed == 1.5f) {
            highlightButton(speed15Button);
            resetButtonStyles(speed08Button, speed10Button, speed12Button, speed13Button, speed18Button, speed20Button);
        } else if (currentSpeed == 1.8f) {
            highlightButton(speed18Button);
            resetButtonStyles(speed08Button, speed10Button, speed12Button, speed13Button, speed15Button, speed20Button);
        } else if (currentSpeed == 2.0f) {
            highlightButton(speed20Button);
            resetButtonStyles(speed08Button, speed10Button, speed12Button, speed13Button, speed15Button, speed18Button);
        }
    }

    @Override
    public void onClick(View v) {
        int itemId = v.getId();
        if (itemId == R.id.dlplayer_video_setting) {
            dismiss();
        } else if (itemId == R.id.dlplayer_video_type_system) {
            // An already selected player type is ignored, so neither the settings nor the listener
            // are touched again.
            if (v.isSelected()) {
                return;
            }
            switchToSystemPlayer();
            // Below API 23, or while speedEnabled is false, the speed row is hidden after switching
            // to the system player.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || !speedEnabled) {
                speedLayout.setVisibility(View.GONE);
            } else {
                speedLayout.setVisibility(View.VISIBLE);
                refreshSpeedButtons();
            }
            // After switching to the system player the panel closes when isLocked returns true;
            // after switching to the variable player it closes when isSeekable returns true.
            if(listener != null && listener.isLocked()){
                dismiss();
            }
        } else if (itemId == R.id.dlplayer_video_type_var) {
            if (v.isSelected()) {
                return;
            }
            switchToVariablePlayer();
            speedLayout.setVisibility(speedEnabled ? View.VISIBLE : View.GONE);
            refreshSpeedButtons();
            if(listener != null && listener.isSeekable()){
                dismiss();
            }
        } else if (itemId == R.id.dlplayer_video_screen_wrap) {
            // The aspect codes are wrap 2, normal 0, match 3, 16:9 4 and 4:3 5, the same codes
            // init reads back from PlayerSettings.getAspectRatio.
            setScreenMode(2,true);

        } else if (itemId == R.id.dlplayer_video_screen_normal) {
            setScreenMode(0,true);

        } else if (itemId == R.id.dlplayer_video_screen_match) {
            setScreenMode(3,true);

        } else if (itemId == R.id.dlplayer_video_screen_16_9) {
            setScreenMode(4,true);

        } else if (itemId == R.id.dlplayer_video_screen_4_3) {
            setScreenMode(5,true);
        } else if (itemId == R.id.dlplayer_video_speed_0x8) {
            applySpeed(0.8f);
        } else if (itemId == R.id.dlplayer_video_speed_1x0) {
            applySpeed(1.0f);
        } else if (itemId == R.id.dlplayer_video_speed_1x2) {
            applySpeed(1.2f);
        } else if (itemId == R.id.dlplayer_video_speed_1x3) {
            applySpeed(1.3f);
        } else if (itemId == R.id.dlplayer_video_speed_1x5) {
            applySpeed(1.5f);
        } else if (itemId == R.id.dlplayer_video_speed_1x8) {
            applySpeed(1.8f);
        } else if (itemId == R.id.dlplayer_video_speed_2x0) {
            applySpeed(2.0f);
        } else if (itemId == R.id.dlplayer_video_timer_close
                || itemId == R.id.dlplayer_video_timer_play_one
                || itemId == R.id.dlplayer_video_timer_play_two
                || itemId == R.id.dlplayer_video_timer_half_hour
                || itemId == R.id.dlplayer_video_timer_hour
                || itemId == R.id.dlplayer_video_timer_one_and_half_hours) {
            handleTimerClick(v);
        }

    }
    public void setScreenMode(int indexSel, boolean isListener) {
        // Highlights the button for the given code and resets the other four; code 0 and any
        // unknown code select the normal button. With isListener true the code goes to
        // onBrightnessChange, and a true return closes the panel.
        switch (indexSel) {
            case 2:
                highlightButton(wrapButton);
                resetButtonStyles(normalButton, matchButton, ratio16x9Button, ratio4x3Button);
                break;
            case 4:
                highlightButton(ratio16x9Button);
                resetButtonStyles(normalButton, wrapButton, matchButton, ratio4x3Button);
                break;
            case 3:
                highlightButton(matchButton);
                resetButtonStyles(normalButton, wrapButton, ratio16x9Button, ratio4x3Button);
                break;
            case 5:
                highlightButton(ratio4x3Button);
                resetButtonStyles(normalButton, wrapButton, matchButton, ratio16x9Button);
                break;
            default:
                highlightButton(normalButton);
                resetButtonStyles(ratio4x3Button, wrapButton, matchButton, ratio16x9Button);
                break;
        }
        if (listener != null && isListener) {
            if (listener.onBrightnessChange(indexSel)) {
                dismiss();
            }
        }
    }

    @Override
    public void showAt(View anchor) {
        // The panel is shown first, and then player type, speed row and brightness are refreshed
        // from current state.
        super.showAt(anchor);
        updateSourceSelection();
    }
}
