/*
 * Fetches per-video progress for a courseware and the section times of a single replay.
 * refreshVideoProgress queries ApiClient for the user's progress list, parses it with Gson,
 * matches each entry to videos by courseware ID and video ID, copies the visibility and progress
 * fields onto them, and then refreshes the adapter. queryReplaySections removes a leading zero
 * from video IDs of four or more characters, queries the trace, and passes the comma-split section
 * times to the callback. The zero rule runs both ways: progress IDs shorter than four characters
 * gain a leading "0", while trace requests lose one.
 */
package com.pritaren.postgraduate.newliving.livelaunch;

import android.text.TextUtils;

import com.pritaren.postgraduate.app.config.AppState;
import com.pritaren.postgraduate.course.entity.Video;
import com.pritaren.postgraduate.course.entity.VideoPart;
import com.pritaren.postgraduate.newliving.adapter.NewLiveRePlayCatalogRecyclerViewAdapter;
import com.pritaren.postgraduate.newliving.callback.ReplaySectionCallback;
import com.pritaren.postgraduate.newliving.entity.NewLiveListProgress;
import com.pritaren.postgraduate.newliving.entity.QueryTraceResult;
import com.pritaren.postgraduate.newliving.net.ApiClient;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class LiveProgressLoader {

    /**
     * Padding character shared by the progress matching and the trace request, so both sides agree
     * on the ID form.
     */
    private final String zeroPrefix = "0";
    private final int defaultValue = 1;

    /**
     * 查询录播进度
     */
    public void refreshVideoProgress(String cwareID, ArrayList<VideoPart> videoList,
                                     NewLiveRePlayCatalogRecyclerViewAdapter adapter) {
        // Missing input ends the call before any request is made.
        if (TextUtils.isEmpty(cwareID) || videoList == null || adapter == null) {
            return;
        }

        ApiClient.getInstance().queryListProgress(AppState.getUid(), cwareID, new Observer() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(Object result) {
                String response = (String) result;
                if (TextUtils.isEmpty(response) || videoList == null || adapter == null) {
                    return;
                }
                // Gson maps the JSON onto NewLiveListProgress; malformed JSON throws
                // JsonSyntaxException here.
                NewLiveListProgress listProgressInfo = new Gson().fromJson(response,NewLiveListProgress.class);
                if (!listProgressInfo.isSuccess()) {
                    return;
                }
                // Null parts are skipped so that one bad entry does not stop the rest from being
                // updated.
                for (VideoPart part : videoList) {
                    if (part == null) {
                        continue;
                    }
                    applyProgress(listProgressInfo, part);
                }
                // The adapter is refreshed once, after every part has been updated.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onComplete() {

            }
        });

    }

    private void applyProgress(NewLiveListProgress progress, VideoPart part) {
        // Compares every video with every result entry, so the cost grows with the product of the
        // two list sizes.
        for (Video video : part.getVideoList()) {
            if (video == null || TextUtils.isEmpty(video.getVideoID()) || TextUtils.isEmpty(video.getCwareID())) {
                continue;
            }

            for (NewLiveListProgress.ResultBean item : progress.getResult()) {
                if (item == null || TextUtils.isEmpty(item.getVideoID()) || TextUtils.isEmpty(item.getCwareID())) {
                    continue;
                }
                // The item is changed in place and this loop runs once per video, so a
                // three-character ID such as "123" becomes "0123" on the first pass and then fails
                // the length test on later passes.
                if (item.getVideoID().length() < 4) {
                    // 如果录播的videoID少一位 补全处理
                    item.setVideoID(zeroPrefix + item.getVideoID()); // zeroPrefix为0
                }
                if (item.getCwareID().equals(video.getCwareID()) && item.getVideoID().equals(video.getVideoID())) {
                    // isShow is an int flag on the server side; only the value 1 makes the video
                    // visible.
                    video.setShow(item.getIsShow() == 1);
                    video.setProgress(item.getProgress());
                    video.setProgressShow(item.getProgressShow());
                }
            }
        }
    }

    /**
     * 查询录播切片
     */
    public void queryReplaySections(String cwareID, String videoID, ReplaySectionCallback callback) {
        // 参数检查
        if (TextUtils.isEmpty(cwareID) || TextUtils.isEmpty(videoID)) {
            if (callback != null) {
                callback.onFailed();
            }
            return;
        }

        // videoID处理
        String videoIDNew;
        // "0123" is sent as "123"; "012" (shorter than four) and "1234" (no leading zero) are sent
        // unchanged.
        if (videoID.length() >= 4 && zeroPrefix.equals(videoID.substring(0, 1))) {
            videoIDNew = videoID.substring(1);
        } else {
            videoIDNew = videoID;
        }

        // 网络请求
        ApiClient.getInstance().queryTrace(AppState.getUid(), cwareID, videoIDNew, new Observer() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(Object result) {
                String response = (String) result;
                if (TextUtils.isEmpty(response)) {
                    return;
                }

                // Parsed with Gson like the progress list; a false success flag is reported
                // through onFailed.
                QueryTraceResult traceInfo = new Gson().fromJson(response, QueryTraceResult.class);
                if (!traceInfo.isSuccess()) {
                    if (callback != null) {
                        callback.onFailed();
                    }
                    return;
                }
                String seationTime = traceInfo.getResult().getSeationTime();
                // "10,20,30" becomes ["10","20","30"]; an empty value gives an empty array, so
                // onSections is still called with no sections.
                String[] splitStr = TextUtils.isEmpty(seationTime) ? new String[0] : seationTime.split(",");
                if (callback != null) {
                    callback.onSections(splitStr);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // Network errors are reported the same way as a failed response.
                if (callback != null) {
                    callback.onFailed();
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
