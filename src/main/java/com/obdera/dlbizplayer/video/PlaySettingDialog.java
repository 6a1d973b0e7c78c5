/*
 * Player settings popup that adds note font size, a note day/night background, a download button
 * and a play-line picker to the base speed settings. init looks up the views, wires the clicks and
 * applies the visibility flags; the setters only toggle rows that init has already found. Button
 * clicks go to the VideoPlayerControl listener, whose boolean answer decides whether the highlight
 * changes and the popup closes. Play lines come from a JSON string kept in BizPlayerSettings and
 * become one button each. A tapped line is passed back as its ip through onLineSelected.
 */
package com.obdera.dlbizplayer.video;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.obdera.log.Logger;
import com.obdera.dlbizplayer.R;
import com.obdera.dlbizplayer.config.BizPlayerSettings;
import com.obdera.dlbizplayer.entity.PlayLineInfo;
import com.obdera.dlconfig.util.ListUtil;
import com.obdera.dlpaperlibrary.paper.PaperSettings;
import com.obdera.dlpaperlibrary.paper.contract.PaperViewContract;
import com.obdera.dlplayer.base.video.PlayerSettingDialog;
import com.obdera.dlplayer.util.PlayerUtil;
import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlaySettingDialog extends PlayerSettingDialog {

    /**
     * Receives every action of this popup. While it is null, font, background, download and line
     * clicks do nothing.
     */
    protected VideoPlayerControl playerListener;
    private Button normalFontButton;
    private Button bigFontButton;
    private Button dayBgButton;
    private Button nightBgButton;
    private FlexboxLayout playLineContainer;
    private List<PaperViewContract> paperList;
    private RelativeLayout playLineLayout;
    private RelativeLayout playTypeLayout;
    private RelativeLayout noteFontLayout;
    private RelativeLayout noteBgLayout;
    private Button smallFontButton;
    /**
     * Read by updateSourceSelection. It defaults to showing the note background and note font
     * rows.
     */
    private boolean noteSettingVisible = true;
    private Button downloadButton;

    public PlaySettingDialog(Context context) {
        super(context);
    }

    /**
     * 设置播放方式是否出现
     *
     * @param visible
     */
    public void setPlayTypeVisible(boolean visible) {
        // speedEnabled is inherited and governs both the speed row and the play type row.
        // playTypeLayout is assigned only in init, so this must run after init.
        speedEnabled = visible;
        initTimerButtons();
    }

    /**
     * 设置笔记相关按钮是否可见
     *
     * @param visible
     */
    public void setNoteSettingVisible(boolean visible) {
        this.noteSettingVisible = visible;
        // Like the other setters, this needs the rows that init looked up.
        updateSourceSelection();
    }

    /**
     * 设置能否切换播放路线
     *
     * @param visible
     */
    public void setPlayLineVisible(boolean visible) {
        // Showing rebuilds the line list from the stored settings, and the row only appears if
        // that data yields at least one line. Hiding just removes the row.
        if (visible) {
            switchToSystemPlayer();
        } else {
            playLineLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 设置播放器相关变化监听器
     *
     * @param listener
     */
    public void setPlayerListener(VideoPlayerControl listener) {
        this.playerListener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.biz_dlplayer_video_setting_layout;
    }

    @Override
    public void init(final Context context) {
        super.init(context);
        normalFontButton = (Button) settingView.findViewById(R.id.dlplayer_video_font_normal);
        bigFontButton = (Button) settingView.findViewById(R.id.dlplayer_video_font_big);
        smallFontButton = (Button) settingView.findViewById(R.id.dlplayer_video_font_small);
        dayBgButton = (Button) settingView.findViewById(R.id.dlplayer_video_note_bg_day);
        nightBgButton = (Button) settingView.findViewById(R.id.dlplayer_video_note_bg_night);
        playLineLayout = (RelativeLayout) settingView.findViewById(R.id.dlplayer_video_play_line_layout);
        speedLayout = (RelativeLayout) settingView.findViewById(R.id.dlplayer_video_speed_setting);
        playLineContainer = (FlexboxLayout) settingView.findViewById(R.id.dlplayer_video_play_line_container);
        playTypeLayout = (RelativeLayout) settingView.findViewById(R.id.dlplayer_play_type_setting);
        noteBgLayout = (RelativeLayout) settingView.findViewById(R.id.dlplayer_play_note_bg_setting);
        noteFontLayout = (RelativeLayout) settingView.findViewById(R.id.dlplayer_play_note_font_setting);
        downloadButton = (Button) settingView.findViewById(R.id.dlplayer_video_download);
        setClickListeners(dayBgButton, nightBgButton, normalFontButton, smallFontButton, bigFontButton, downloadButton);
        // The initial day/night highlight follows PaperSettings; a false tag highlights the night
        // button.
        if (!PaperSettings.getInstance().isDayNightTag()) {
            //高亮夜间模式按钮
            highlightButton(nightBgButton);
            resetButtonStyles(dayBgButton);
        } else {
            //高亮白天模式按钮
            highlightButton(dayBgButton);
            resetButtonStyles(nightBgButton);
        }
        // Applies the current speedEnabled and noteSettingVisible values to the rows just found.
        initTimerButtons();
        updateSourceSelection();
    }

    @Override
    public void applySize(Context context, boolean widePlayer) {
        super.applySize(context, widePlayer);
        // The popup is as wide as half the screen height in pixels, e.g. 540 px on a display 1080
        // px tall. It is also made non-focusable.
        int width = context.getResources().getDisplayMetrics().heightPixels / 2;
        this.setWidth(width);
        this.setFocusable(false);
    }

    /**
     * 显示或隐藏倍速与播放方式设置
     */
    private void initTimerButtons() {
        if (speedEnabled) {
            speedLayout.setVisibility(View.VISIBLE);
            playTypeLayout.setVisibility(View.VISIBLE);
        } else {
            speedLayout.setVisibility(View.GONE);
            playTypeLayout.setVisibility(View.GONE);
        }
    }


    private void updateSourceSelection() {
        if (noteSettingVisible) {
            noteBgLayout.setVisibility(View.VISIBLE);
            noteFontLayout.setVisibility(View.VISIBLE);
        } else {
            noteBgLayout.setVisibility(View.GONE);
            noteFontLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(final View v) {
        super.onClick(v);
        if (paperList == null) {
            paperList = BizVideoPlayerManager.getInstance().getPaperList();
        }
        int id = v.getId();
        // For the font and background buttons, the listener's return value decides the outcome.
        // True closes the popup and, for background, moves the day/night highlight; false leaves
        // everything as it is.
        if (id == R.id.dlplayer_video_font_small) {
            if (playerListener != null && playerListener.onFontSmallClick()) {
                dismiss();
            }
        } else if (id == R.id.dlplayer_video_font_normal) {
            if (playerListener != null && playerListener.onFontNormalClick()) {
                dismiss();
            }
        } else if (id == R.id.dlplayer_video_font_big) {
            if (playerListener != null && playerListener.onFontBigClick()) {
                dismiss();
            }
        } else if (id == R.id.dlplayer_video_note_bg_day) {
            if (playerListener != null && playerListener.onNoteBackgroundClick(true)) {
                highlightButton(dayBgButton);
                resetButtonStyles(nightBgButton);
                dismiss();
            }
        } else if (id == R.id.dlplayer_video_note_bg_night) {
            if (playerListener != null && playerListener.onNoteBackgroundClick(false)) {
                highlightButton(nightBgButton);
                resetButtonStyles(dayBgButton);
                dismiss();
            }
        } else if (id == R.id.dlplayer_video_download) {
            if (playerListener != null) {
                playerListener.onDownloadButtonClick();
            }
        }
    }


    private void switchToSystemPlayer() {
        try {
            // There is nothing to show without a stored line list or a current play URL. In these
            // two cases the stored tag is left untouched.
            if (TextUtils.isEmpty(BizPlayerSettings.getInstance().getPlayLineListTag())) {
                return;
            }
            if (BizPlayerSettings.getInstance().getPlayUrlTag() == null) {
                return;
            }
            JSONObject lineObj = null;
            try {
                lineObj = new JSONObject(BizPlayerSettings.getInstance().getPlayLineListTag());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Each malformed stage, from unparsable JSON to a missing result or an empty list,
            // clears the stored list to an empty string. Later calls then stop at the first check
            // instead of parsing it again.
            if (lineObj == null) {
                BizPlayerSettings.getInstance().setPlayLineListTag("");
                return;
            }
            boolean success = lineObj.optBoolean("success");
            if (!success) {
                BizPlayerSettings.getInstance().setPlayLineListTag("");
                return;
            }
            JSONObject resultObj = lineObj.optJSONObject("result");
            if (null == resultObj) {
                BizPlayerSettings.getInstance().setPlayLineListTag("");
                return;
            }
            JSONArray jsonArray = resultObj.optJSONArray("list");
            if (jsonArray == null || jsonArray.length() == 0) {
                BizPlayerSettings.getInstance().setPlayLineListTag("");
                return;
            }
            List<PlayLineInfo> lineList = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject item = jsonArray.getJSONObject(i);
                // Only entries with both a non-empty ip and a non-empty name become lines. For
                // example, entries {ip "a", name "A"} and {ip "", name "B"} yield just line A. If
                // no entry survives, the stored list is cleared.
                if (item != null && !TextUtils.isEmpty(item.optString("ip")) && !TextUtils.isEmpty(item.optString("name"))) {
                    lineList.add(new PlayLineInfo(item.optString("ip"), item.optString("name")));
                }
            }
            if (ListUtil.isEmpty(lineList)) {
                BizPlayerSettings.getInstance().setPlayLineListTag("");
                return;
            }
            // When the current play URL matches no line's ip, an entry for the original URL is put
            // first in the list. It is labelled with the normal-font string.
            boolean isDiff = true;
            for (int i = 0; i < lineList.size(); i++) {
                PlayLineInfo playLineInfo = lineList.get(i);
                if (playLineInfo != null && BizPlayerSettings.getInstance().getPlayUrlTag().equals(playLineInfo.getIp())) {
                    isDiff = false;
                    break;
                }
            }
            if (isDiff) {
                lineList.add(0, new PlayLineInfo(BizPlayerSettings.getInstance().getPlayOriginalUrlTag(), context.getResources().getString(R.string.dlplayer_video_font_normal)));
            }
            //显示播放线路列表
            playLineLayout.setVisibility(View.VISIBLE);
            //清除旧的播放线路列表
            playLineContainer.removeAllViews();
            // The container tag records whether a button has been highlighted yet. Starting at
            // false lets addPlayLineButton highlight only the first line whose ip equals the play
            // URL.
            playLineContainer.setTag(false);
            for (int i = 0; i < lineList.size(); i++) {
                PlayLineInfo playLineInfo = lineList.get(i);
                if (playLineInfo != null) {
                    addPlayLineButton(playLineInfo);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加一个播放线路按钮
     */
    private void addPlayLineButton(final PlayLineInfo info) {
        Button bt = new Button(context);
        bt.setTextAppearance(context, R.style.dlplayer_setting_button);
        // 布局设置
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(PlayerUtil.dpToPx(context, 80.0F), PlayerUtil.dpToPx(context, 35.0F));
        bt.setText(info.getName());
        bt.setTag(info);
        // A button is highlighted and selected only when its ip is the current play URL and no
        // earlier button took the highlight. A prepended original-URL entry therefore stays plain
        // unless that URL equals the play URL.
        if (BizPlayerSettings.getInstance().getPlayUrlTag().equals(info.getIp()) && playLineContainer.getTag() instanceof Boolean &&
                !(boolean) playLineContainer.getTag()) {
            playLineContainer.setTag(true);
            highlightButton(bt);
            bt.setSelected(true);
        } else {
            resetButtonStyles(bt);
            bt.setSelected(false);
        }
        playLineContainer.addView(bt, params);
        // switchPlayLine later uses the selected state set here to ignore taps on the current
        // line.
        bt.setOnClickListener(view -> switchPlayLine(info, view));
    }

    /**
     * 更改当前的播放线路，并重新切换播放
     *
     * @param info
     */
    private void switchPlayLine(PlayLineInfo info, View v) {
        if (playerListener != null) {
            if (info == null) {
                return;
            }
            // A tap on the selected button is dropped, and so is a tap on a line whose ip equals
            // the play URL ignoring case. That ip check runs only when the name and ip are both
            // non-empty, so an entry with an empty ip still reaches onLineSelected.
            if (v.isSelected()) {
                return;
            }
            if (!TextUtils.isEmpty(info.getName()) && !TextUtils.isEmpty(info.getIp())) {
                if (info.getIp().equalsIgnoreCase(BizPlayerSettings.getInstance().getPlayUrlTag())) {
                    Logger.log("DL_Player", "用户切换失败，相同路线: \t线路名称:\t" + info.getName() + "\t线路IP:\t" + info.getIp());
                    return;
                } else {
                    Logger.log("DL_Player", "用户主动切换线路: \t线路名称:\t" + info.getName() + "\t线路IP:\t" + info.getIp());
                }
            }

            // Only the ip is passed on, and the popup closes right after.
            playerListener.onLineSelected(info.getIp());
            dismiss();
        }
    }

    @Override
    public void showAt(View view) {
        super.showAt(view);
    }

}
