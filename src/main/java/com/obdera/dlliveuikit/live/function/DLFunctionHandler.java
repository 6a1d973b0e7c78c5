/*
 * Entry point for the classroom's side features. It builds the roll-call, question, feedback,
 * gift, link-mic and danmaku handlers once in the constructor and forwards screen rotation,
 * release and user actions to them. The quality, render and line pickers are created fresh on each
 * call and shown under the root view; each sends the user's choice to the DLLiveManager singleton,
 * toasts the outcome and dismisses itself. Gift sending goes through a shared listener that
 * reports back to the gift handler, and document snapshots are written to DCIM and passed on two
 * seconds later.
 */
package com.obdera.dlliveuikit.live.function;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Environment;
import android.view.View;

import com.obdera.common.res.R;
import com.obdera.dlconfig.util.ToastUtils;
import com.obdera.dllivesdk.DLLiveManager;
import com.obdera.dllivesdk.entry.DLLineInfo;
import com.obdera.dllivesdk.entry.DLQualityInfo;
import com.obdera.dllivesdk.entry.DLRenderInfo;
import com.obdera.dllivesdk.listener.DLLiveChangeSourceListener;
import com.obdera.dllivesdk.listener.DLLiveResultCallBack;
import com.obdera.dlliveuikit.live.danmu.DLLiveDanmuHandler;
import com.obdera.dlliveuikit.pop.feedback.DLFeedbackHandler;
import com.obdera.dlliveuikit.pop.lines.LiveLinesPop;
import com.obdera.dlliveuikit.pop.linkmic.DLLinkMicHandler;
import com.obdera.dlliveuikit.pop.linkmic.LiveChooseLinkMickTypeListener;
import com.obdera.dlliveuikit.pop.quality.LiveQualityPop;
import com.obdera.dlliveuikit.pop.question.DLQuestionHandler;
import com.obdera.dlliveuikit.pop.render.LiveRenderPop;
import com.obdera.dlliveuikit.pop.rollcall.DLRollCallHandler;
import com.obdera.dlliveuikit.util.BitmapUtil;
import com.obdera.liveplus.gift.LivePlusGiftHandler;
import com.obdera.liveplus.gift.LivePlusGiftListener;
import com.pritaren.liveplus.constants.LivePlusCode;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * 教室功能处理入口类：提问、点名、反馈等
 */
public class DLFunctionHandler {
    private Context mContext;
    private View mRootView;

    private final DLRollCallHandler dlRollCallHandler;
    private final DLQuestionHandler dlQuestionHandler;
    private final DLFeedbackHandler dlFeedbackHandler;
    private final LivePlusGiftHandler livePlusGiftHandler;

    private final DLLinkMicHandler dlLinkMicHandler;

    private DLLiveDanmuHandler dlLiveDanmuHandler;

    /**
     * All handlers are built eagerly here, so the context and root view must already be valid; the
     * danmaku handler still needs initDanmu before it draws anything.
     */
    public DLFunctionHandler(Context mContext, View mRootView) {
        this.mContext = mContext;
        this.mRootView = mRootView;
        dlLiveDanmuHandler = new DLLiveDanmuHandler(mContext);
        dlRollCallHandler = new DLRollCallHandler(mContext, mRootView);
        dlQuestionHandler = new DLQuestionHandler(mContext, mRootView);
        dlFeedbackHandler = new DLFeedbackHandler(mContext, mRootView);
        livePlusGiftHandler = new LivePlusGiftHandler(mContext);
        dlLinkMicHandler = new DLLinkMicHandler(mContext);
    }

    /**
     * 屏幕旋转同步
     *
     * @param newConfig 屏幕旋转
     */
    public void onConfigurationChanged(Configuration newConfig) {
        // Only the roll-call, question and gift handlers are told about rotation; feedback,
        // link-mic and danmaku are not.
        dlRollCallHandler.onConfigurationChanged();
        dlQuestionHandler.onConfigurationChanged(newConfig);
        livePlusGiftHandler.updateConfig(newConfig);
    }

    /**
     * 释放各功能模块
     */
    public void onRelease() {
        // Danmaku is not part of this release; the other five handlers are stopped or
        // uninitialised in this order.
        dlLinkMicHandler.unInit();
        dlRollCallHandler.stopRollCall();
        dlQuestionHandler.stopQues();
        dlFeedbackHandler.stopFeedback();
        livePlusGiftHandler.unInit();
    }

    /**
     * 显示礼物列表
     *
     * @param newConfig 转屏
     */
    public void showGiftPop(Configuration newConfig) {
        // Room and user ids are refreshed from DLLiveManager on every call before the dialog
        // opens; a null config skips the rotation update.
        livePlusGiftHandler.setRoomId(DLLiveManager.getInstance().getLiveRoomId());
        livePlusGiftHandler.setUserId(DLLiveManager.getInstance().getLiveUserId());
        if (newConfig != null) {
            livePlusGiftHandler.updateConfig(newConfig);
        }
        livePlusGiftHandler.showGiftListDialog();
        // The listener is attached after the dialog is shown; it is the same field each time, so
        // repeated calls simply set it again.
        livePlusGiftHandler.setLivePlusGiftListener(livePlusGiftListener);
    }

    /**
     * 弹框--显示质量列表
     *
     * @param dlQualityInfos   列表数据
     */
    public void showQualityPop(ArrayList<DLQualityInfo> dlQualityInfos, boolean isLandscapeScaNon) {
        // A new pop is built on each call, filled, laid out for the landscape flag and shown
        // before its listener is set.
        LiveQualityPop liveQualityPop = new LiveQualityPop(mContext);
        liveQualityPop.setQualityData(dlQualityInfos);
        liveQualityPop.updateView(isLandscapeScaNon);
        liveQualityPop.show(mRootView);
        liveQualityPop.setOnQualityListener(new LiveQualityPop.OnQualityListener() {
            @Override
            public void onQualityInfo(DLQualityInfo qualityInfo) {
                // A null choice is ignored and the pop stays open; otherwise code 0 means success
                // and any other code means failure, and the pop is dismissed in both cases once
                // the manager answers.
                if (qualityInfo != null) {
                    DLLiveManager.getInstance().changeQuality(qualityInfo.getQualityCode(), new DLLiveChangeSourceListener() {
                        @Override
                        public void onChange(int code) {
                            if (code == 0) {
                                ToastUtils.showToast(mContext, mContext.getString(R.string.live_switch_quality_success));
                            } else {
                                ToastUtils.showToast(mContext, mContext.getString(R.string.live_switch_quality_fail));
                            }
                            liveQualityPop.dismiss();
                        }
                    });
                }
            }
        });
    }


    /**
     * 显示渲染分辨率
     *
     * @param renderList       renderList
     * @param isLandscapeScaNon isLandscapeScaNon
     */
    public void showRenderPop(ArrayList<DLRenderInfo> renderList, boolean isLandscapeScaNon) {
        LiveRenderPop liveRenderPop = new LiveRenderPop(mContext);
        liveRenderPop.setRenderData(renderList);
        liveRenderPop.updateView(isLandscapeScaNon);
        liveRenderPop.show(mRootView);
        liveRenderPop.setOnRenderListener(new LiveRenderPop.OnRenderModeListener() {
            @Override
            public void onRenderInfo(DLRenderInfo dlRender) {
                // setRenderMode gives no result here, so the success toast and dismissal follow
                // straight after the call.
                DLLiveManager.getInstance().setRenderMode(dlRender.getCode());
                if (mContext != null) {
                    ToastUtils.showToast(mContext, mContext.getString(R.string.live_switch_rend_success));
                }
                liveRenderPop.dismiss();
            }
        });
    }


    /**
     * 显示线路列表
     *
     * @param dlLineInfo  dlLineInfo
     * @param isLandscapeScaNon isLandscapeScaNon
     */
    public void showLinesPop(ArrayList<DLLineInfo> dlLineInfo, boolean isLandscapeScaNon) {
        LiveLinesPop liveLinesPop = new LiveLinesPop(mContext);
        liveLinesPop.setLineData(dlLineInfo);
        liveLinesPop.updateView(isLandscapeScaNon);
        liveLinesPop.show(mRootView);
        liveLinesPop.setOnLineListener(new LiveLinesPop.OnLineListener() {
            @Override
            public void onLineInfo(int index) {
                // The selected list index is passed straight to changeLine; as with quality, 0 is
                // success and the pop closes on either outcome.
                DLLiveManager.getInstance().changeLine(index, new DLLiveChangeSourceListener() {
                    @Override
                    public void onChange(int code) {
                        if (code == 0) {
                            ToastUtils.showToast(mContext, mContext.getString(R.string.live_switch_line_success));
                        } else {
                            ToastUtils.showToast(mContext, mContext.getString(R.string.live_switch_line_fail));
                        }
                        liveLinesPop.dismiss();
                    }
                });
            }
        });
    }


    /**
     * 文档截图，保存到DCIM目录
     */
    public void snapshotDoc() {
        try {
            // At epoch millis 1234 the name is 1234.jpg, and the full path is the public DCIM
            // directory plus /1234.jpg.
            String fileName = System.currentTimeMillis() + ".jpg";
            String filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/" + fileName;
            DLLiveManager.getInstance().docSnapShot(filePath);
            // docSnapShot is asked to write the file first; two seconds later, on RxJava's default
            // computation scheduler for delay, the path and name are handed to
            // BitmapUtil.broadcastBitmapFile.
            Observable.just(new String[]{filePath, fileName}).delay(2,
                    TimeUnit.SECONDS).subscribe(new Consumer<String[]>() {
                @Override
                public void accept(String[] strings) {
                    BitmapUtil.broadcastBitmapFile(mContext, strings[0], strings[1]);
                }
            });
            // The toast appears as soon as the request is made, before the delayed broadcast; any
            // exception in these steps is only printed.
            ToastUtils.showToastById(mContext, R.string.doc_snapshot_success);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 弹幕初始化
     */
    public void initDanmu(DanmakuView danmakuView) {
        // mContext is cast to Activity, so this requires the handler to have been built with an
        // Activity context.
        if (dlLiveDanmuHandler != null && mContext != null) {
            dlLiveDanmuHandler.initDanmu((Activity) mContext, danmakuView);
        }
    }


    /**
     * 弹幕开
     */
    public void openDanmu(boolean switchData) {
        if (dlLiveDanmuHandler != null) {
            // Only changes visibility; the saved preference flag is not updated here.
            dlLiveDanmuHandler.onDanmuOpen(switchData);
        }
    }

    /**
     * 显示连麦弹窗
     */
    public void showLinkMicPop(View parent, LiveChooseLinkMickTypeListener liveChooseLinkMickTypeListener) {
        // The link-mic calls below forward unchanged to the single DLLinkMicHandler built in the
        // constructor; results arrive through the given callbacks.
        dlLinkMicHandler.showLinkMicPopupWindow(mContext, liveChooseLinkMickTypeListener, parent);
    }

    /**
     * 申请连麦
     */
    public void applyLinkMic(String mLinkMicType, DLLiveResultCallBack resultCallBack) {
        dlLinkMicHandler.applyLinkMic(mLinkMicType,resultCallBack);
    }

    public void cancelApplyLinkMic(DLLiveResultCallBack resultCallBack) {
        dlLinkMicHandler.cancelApplyLinkMic(resultCallBack);
    }
    public void hangUpLinkMic(DLLiveResultCallBack resultCallBack) {
        dlLinkMicHandler.hangUpLinkMic(resultCallBack);
    }


    /**
     * 礼物回调
     */
    private LivePlusGiftListener livePlusGiftListener = new LivePlusGiftListener() {
        // Registered on the gift handler in showGiftPop; the chosen gift's ids and type are
        // forwarded to DLLiveManager.sendGift.
        @Override
        public void givingGifts(String courseId, String roomId, String userId, String mGiftType) {
            //直播打赏
            DLLiveManager.getInstance().sendGift(courseId, roomId, userId, mGiftType, new DLLiveResultCallBack() {
                @Override
                public void onResult(int errorCode, String message) {
                    // On a result the gift handler is told first; then SUCCESS_CODE shows the
                    // local success string and any other code shows the returned message.
                    if (livePlusGiftHandler != null) {
                        livePlusGiftHandler.onSendGiftResult(mContext, errorCode, message);
                        if (errorCode == LivePlusCode.SUCCESS_CODE) {
                            ToastUtils.showToast(mContext, mContext.getResources().getString(R.string.giving_gift_success));
                        } else {
                            ToastUtils.showToast(mContext, message);
                        }
                    }
                }

                @Override
                public void onError(int errorCode, String message) {
                    // On error the message toast comes before the gift handler is told, the
                    // reverse of the order in onResult.
                    ToastUtils.showToast(mContext, message);
                    if (livePlusGiftHandler != null) {
                        livePlusGiftHandler.onSendGiftResult(mContext, errorCode, message);
                    }
                }
            });
        }
    };
}
