/*
 * Parses an SRT subtitle file into SrtBean entries holding begin and end times in milliseconds and
 * one line of text. It also picks the entry matching a playback time and shows it in a TextView.
 * Two static fields are shared: parseFile resets currentIndex to 0 and sets lastEndTime from the
 * last entry. updateSubtitle should therefore be given the list from the most recent parse, since
 * it walks from currentIndex and clears the view past lastEndTime. A read failure turns captions
 * off through BizVideoPlayerManager.applyCaptionSetting(false).
 */
package com.obdera.dlbizplayer.config;

import android.text.TextUtils;
import android.widget.TextView;

import com.obdera.dlbizplayer.entity.SrtBean;
import com.obdera.dlbizplayer.video.BizVideoPlayerManager;
import com.obdera.dlconfig.base.util.IoUtils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * srt文件的解析
 */
public class SrtParser {

    private static int currentIndex = 0; //当前字幕索引

    private static String separator = "-->";

    /**
     * lastEndTime is only replaced when a parse yields at least one entry, so after an empty parse
     * the previous file's end time remains.
     */
    public static int lastEndTime = 0;

    /**
     * 解析srt文件，生成List<SrtBean> 集合，时间单位为ms,完成解析后通过updateSubtitle
     * 方法显示字幕
     */
    public static ArrayList<SrtBean> parseFile(String filePath) {
        currentIndex = 0;
        BufferedReader reader = null;
        FileInputStream inputStream = null;
        ArrayList<SrtBean> srtBeans = null;
        try {
            // If the file cannot be opened the list has not been created yet, so the method
            // returns null rather than an empty list.
            inputStream = new FileInputStream(filePath);
            reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));//设置UTF-8 格式
            String line;
            srtBeans = new ArrayList<>();
            while ((line = reader.readLine()) != null) {
                // Cue numbers, blank lines and any text line without the arrow are skipped, so
                // only timing lines start an entry.
                if (TextUtils.isEmpty(line) || !line.contains(separator)) {
                    continue;
                }
                // Only the single line after a timing line becomes the text; further text lines of
                // the same cue lack the arrow and are skipped by the check above.
                String textLine = reader.readLine();
                String[] times = line.split(separator);
                //判断格式是否正确
                if (times.length != 2 || TextUtils.isEmpty(times[0]) || TextUtils.isEmpty(times[1]) || TextUtils.isEmpty(textLine)) {
                    continue;
                }

                //设置srt文件起始时间
                int srtStartTime;//单位为毫秒
                String startT_test = times[0].trim();
                //时
                int hour = 0;
                // Fields are read at fixed positions of HH:MM:SS,mmm, and a field that is too
                // short or not all digits counts as 0.
                if (startT_test.length() >= 2 && TextUtils.isDigitsOnly(startT_test.substring(0, 2))) {
                    hour = Integer.parseInt(startT_test.substring(0, 2));
                }
                //分
                int minute = 0;
                if (startT_test.length() >= 5 && TextUtils.isDigitsOnly(startT_test.substring(3, 5))) {
                    minute = Integer.parseInt(startT_test.substring(3, 5));
                }
                //秒
                int second = 0;
                if (startT_test.length() >= 8 && TextUtils.isDigitsOnly(startT_test.substring(6, 8))) {
                    second = Integer.parseInt(startT_test.substring(6, 8));
                }
                //毫秒
                int millSecond = 0;
                if (startT_test.length() >= 12 && TextUtils.isDigitsOnly(startT_test.substring(9, 12))) {
                    millSecond = Integer.parseInt(startT_test.substring(9, 12));
                }
                // Example: 00:01:02,500 gives (0 + 60 + 2) * 1000 + 500 = 62500 ms; even 99 hours
                // stays well inside int range.
                srtStartTime = ((3600 * hour + 60 * minute + second) * 1000) + millSecond;
                //设置srt文件起始时间

                //设置srt文件结束时间
                int srtEndTime;

                String endT_test = times[1].trim();
                //时
                int hour1 = 0;
                if (endT_test.length() >= 2 && TextUtils.isDigitsOnly(endT_test.substring(0, 2))) {
                    hour1 = Integer.parseInt(endT_test.substring(0, 2));
                }
                //分
                int minute1 = 0;
                if (endT_test.length() >= 5 && TextUtils.isDigitsOnly(endT_test.substring(3, 5))) {
                    minute1 = Integer.parseInt(endT_test.substring(3, 5));
                }
                //秒
                int second1 = 0;
                if (endT_test.length() >= 8 && TextUtils.isDigitsOnly(endT_test.substring(6, 8))) {
                    second1 = Integer.parseInt(endT_test.substring(6, 8));
                }
                //毫秒
                int millSecond1 = 0;
                if (endT_test.length() >= 12 && TextUtils.isDigitsOnly(endT_test.substring(9, 12))) {
                    millSecond1 = Integer.parseInt(endT_test.substring(9, 12));
                }
                // Same fixed-position arithmetic as the start time; an end before the start is
                // stored unchanged.
                srtEndTime = ((3600 * hour1 + 60 * minute1 + second1) * 1000) + millSecond1;
                //设置srt文件结束时间

                SrtBean srtBean = new SrtBean();
                srtBean.setBeginTime(srtStartTime);//文件起始时间
                srtBean.setEndTime(srtEndTime);//文件结束时间
                srtBean.setSrtBody(new String(textLine.getBytes(), "UTF-8"));// 文字描述
                srtBeans.add(srtBean);
            }

            if (srtBeans.size() > 0) {
                // The last entry's end is used as the cut-off, which matches the latest end only
                // when the file is in time order.
                lastEndTime = srtBeans.get(srtBeans.size() - 1).getEndTime();
            }

        } catch (IOException e) {
            // Only IOException is caught here; the partial list is still returned below.
            BizVideoPlayerManager.getInstance().applyCaptionSetting(false);
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(reader);
            IoUtils.closeQuietly(inputStream);
            // 出错时也返回已解析出的内容
            return srtBeans;
        }
    }

    /**
     * 根据给定的时间显示相应的字幕，srtList 需要按时间有序
     */
    public static void updateSubtitle(ArrayList<SrtBean> srtList, int currentTimeMillis, TextView tv) {
        // Past the final cue, or with no entries, the view is cleared at once without searching.
        if (currentTimeMillis > lastEndTime || srtList == null || srtList.isEmpty() || srtList.get(currentIndex) == null) {
            tv.setText("");
            return;
        }
        //首先判断是否需要往前查找
        if (currentTimeMillis <= srtList.get(currentIndex).getBeginTime()) {
            boolean hasFind = false;
            for (int i = currentIndex; i >= 0; i--) {
                SrtBean srtBean = srtList.get(i);
                if (srtBean != null && currentTimeMillis >= srtBean.getBeginTime() && currentTimeMillis <= srtBean.getEndTime()) {
                    currentIndex = i;
                    hasFind = true;
                    break;
                }
            }
            if (!hasFind) {
                // With no earlier cue covering the time, the forward scan restarts from the first
                // entry.
                currentIndex = 0;
                tv.setText("");
            }
        }
        // This scan uses strict bounds, so at a cue's exact begin or end time no new text is set.
        // When no cue matches, the TextView is cleared.
        boolean matched = false;
        for (int i = currentIndex; i < srtList.size(); i++) {
            SrtBean srtBean = srtList.get(i);
            if (srtBean != null && currentTimeMillis > srtBean.getBeginTime() && currentTimeMillis < srtBean.getEndTime()) {

                currentIndex = i;
                tv.setText(srtBean.getSrtBody());
                matched = true;
                break;
            }
        }
        if (!matched) {
            tv.setText("");
        }
    }
}
