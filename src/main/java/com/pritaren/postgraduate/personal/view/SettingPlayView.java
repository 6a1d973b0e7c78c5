/*
 * Settings group for playback with two checkboxes bound to PlayerSettings, one for continued play
 * and one for playing on non-Wi-Fi networks, plus a link to more play settings. Each constructor
 * inflates the layout, and bindViews assigns the views, loads the current values and then attaches
 * listeners. Each later check change writes straight to PlayerSettings.
 */
package com.pritaren.postgraduate.personal.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obdera.dlplayer.PlayerSettings;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.personal.activity.SettingPlayMore;

/**
 * 系统设置-播放设置
 */
public class SettingPlayView extends LinearLayout {
    private RelativeLayout moreLayout;
    private CheckBox playGoonCheck;
    private CheckBox mobileNetCheck;

    public SettingPlayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    public SettingPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SettingPlayView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        // attachToRoot is true, so the inflated children live directly in this LinearLayout.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.setting_play_layout, this, true);
        bindViews(view);
    }

    protected void bindViews(View rootView) {
        moreLayout = (RelativeLayout) rootView.findViewById(R.id.more_setting_play);
        playGoonCheck = (CheckBox) rootView.findViewById(R.id.play_goon_check);
        mobileNetCheck = (CheckBox) rootView.findViewById(R.id.mobile_net_check);
        // refresh runs before the listeners are attached, so loading the initial values writes
        // nothing back to PlayerSettings.
        refresh();
        setCheckListeners();
        setMoreListener();
    }

    /**
     * 刷新数据
     */
    public void refresh() {
        // Reads both values from PlayerSettings. Called again after binding, it can fire the
        // listeners, but they only write back the values just read.
        if (PlayerSettings.getInstance().isContinuedPlay()) {
            playGoonCheck.setChecked(true);
        } else {
            playGoonCheck.setChecked(false);
        }
        mobileNetCheck.setChecked(PlayerSettings.getInstance().isAllowNotWifi());
    }

    public void setCheckListeners() {
        playGoonCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Stores the checked state as the continued-play setting.
                if (b) {
                    PlayerSettings.getInstance().setContinuedPlay(true);
                } else {
                    PlayerSettings.getInstance().setContinuedPlay(false);
                }
            }
        });
        mobileNetCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                PlayerSettings.getInstance().setAllowNotWifi(b);
            }
        });
    }

    public void setMoreListener() {
        // 更多设置
        moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the detail screen from this view's own context.
                Intent intent = new Intent(getContext(), SettingPlayMore.class);
                getContext().startActivity(intent);
            }
        });
    }

}
