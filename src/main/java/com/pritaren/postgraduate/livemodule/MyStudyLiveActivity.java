/*
 * Customizes the base live room screen. initLiveConfig turns on gifts, snapshots, link-mic and
 * live info, sends tapped links to a web detail screen, and keeps the inner layout, outer layout
 * and business view that the base class hands to its callbacks. Those kept views are shared state.
 * updateLayoutSizes sets both layouts to a height of 9/16 of a computed width in portrait, or to
 * fill the parent otherwise, and onConfigurationChanged repeats that sizing and shows or hides the
 * service icon. setListeners registers stream-state, business and heartbeat listeners. When the
 * live starts the outer layout is hidden, and a platform change waits a random 2 to 8 seconds
 * before opening the live on the new platform and closing this screen.
 */
package com.pritaren.postgraduate.livemodule;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.obdera.dlconfig.util.DeviceUtil;
import com.obdera.dlliveuikit.activity.DLLiveActivity;
import com.obdera.dlliveuikit.config.DLLiveConfig;
import com.obdera.dlliveuikit.dialog.DialogUtil;
import com.obdera.dlliveuikit.listener.DLInfoClickLinkListener;
import com.obdera.dlliveuikit.listener.DLLiveBaseViewCallback;
import com.obdera.dlliveuikit.listener.DLLiveStreamBusinessListener;
import com.obdera.dlliveuikit.listener.DLLiveStreamLiveStateListener;
import com.obdera.dlliveuikit.live.view.menu.DLLiveBusinessView;
import com.obdera.dlliveuikit.live.view.menu.DLLiveMenuStackView;
import com.obdera.dlliveuikit.live.view.menu.DLMenuTopView;
import com.obdera.dlliveuikit.live.view.send.DLSendInputLayout;
import com.obdera.dlplayer.pipmanager.PIPManager;
import com.obdera.live.api.LiveHeartBeat;
import com.obdera.log.Logger;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.home.activities.PubH5DetailAcitivty;
import com.pritaren.postgraduate.newliving.livelaunch.LiveEntryLauncher;
import com.pritaren.postgraduate.shopping.activities.ChatWebActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.LinkedHashMap;
import java.util.Random;

/**
 * 直播间
 */
public class MyStudyLiveActivity extends DLLiveActivity {
    /**
     * Tag for the heartbeat log lines written by heartLifeListener.
     */
    private final String simpleName = MyStudyLiveActivity.class.getSimpleName();

    private TextView serviceIcon;
    private RelativeLayout innerLayout;
    private RelativeLayout outerLayout;

    /**
     * Read from the launching intent in initLiveConfig; updateUI checks it to decide whether to
     * call showPaper.
     */
    private boolean hasPaper;

    @Override
    protected DLLiveConfig initLiveConfig(DLLiveConfig dlLiveConfig) {
        LinkedHashMap<String, Fragment> fragments = new LinkedHashMap<>();

        Intent data = getIntent();

        if (data != null) {
            // A missing extra gives false, so showPaper is skipped unless the launcher set the
            // flag to true.
            hasPaper = data.getBooleanExtra("hasPaper", false);
        }

        dlLiveConfig
                .isSupportGift(true)
                .isSupportOnlineNumber(false)
                .isSupportSnapshot(true)
                .isSupportLinkMic(true)
                .isSupportLiveInfo(true)
                .addFragments(fragments)
                .setDLLinkUrlListener(new DLInfoClickLinkListener() {
                    @Override
                    public void clickLinkUrl(String url) {
                        // Every link tapped in the live info opens in PubH5DetailAcitivty, using
                        // the base activity's mContext.
                        PubH5DetailAcitivty.open(mContext, url);
                    }
                }).setDLLiveBaseViewCallback(new DLLiveBaseViewCallback() {
            @Override
            public void onMenuTopView(DLMenuTopView dlMenuTopView) {
            }

            @Override
            public void onLiveInnerExpendLayout(RelativeLayout relativeLayout) {
                // Kept so updateLayoutSizes can resize this layout on later orientation changes.
                innerLayout = relativeLayout;
            }

            @Override
            public void onLiveOuterExpendLayout(RelativeLayout relativeLayout) {
                outerLayout = relativeLayout;
                // The outer layout gets the trans_99 background and starts hidden; onLiveStarted
                // hides it again. It is sized as soon as it arrives so it matches the current
                // orientation.
                outerLayout.setBackgroundColor(getResources().getColor(R.color.trans_99));
                outerLayout.setVisibility(View.GONE);
                updateLayoutSizes();
            }

            @Override
            public void onBusinessView(DLLiveBusinessView dlLiveBusinessView) {
                // The customer service icon is added to the business view and opens the chat
                // screen when tapped: its word on its picture, in the menu words' style.
                serviceIcon = new TextView(mContext, null, 0, R.style.LiveMenuWord);
                serviceIcon.setBackgroundResource(R.drawable.zhibo_service);
                serviceIcon.setText(R.string.course_layout_kefu);
                dlLiveBusinessView.addBusinessView(serviceIcon);
                serviceIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ChatWebActivity.start(mContext);
                    }
                });

            }

            @Override
            public void onSendInputView(DLSendInputLayout dlSendInputLayout) {

            }

            @Override
            public void onMenuStackView(DLLiveMenuStackView dlLiveMenuStackView) {

            }
        });

        return dlLiveConfig;
    }

    @Override
    protected void init() {
        super.init();
        // Picture-in-picture exists only from API 26 (Android O), so on older devices no call is
        // made to leave it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            PIPManager.getInstance().exitPip();
        }
    }

    @Override
    protected void setListeners() {
        // The three listeners are final fields set at construction, so they are already non-null
        // when they are registered here.
        super.setListeners();
        //流业务回调
        setLiveStreamBusinessListener(businessListener);
        //直播(流)状态监听
        setLiveStreamStateListener(liveStateListener);
        //心跳回调监听
        setLiveHeartLifeListener(heartLifeListener);

    }

    @Override
    protected void updateUI() {
        super.updateUI();
        // Runs after the base UI update, so showPaper sees the views the base class has already
        // set up.
        if (hasPaper) {
            showPaper();
        }
    }

    /**
     * 直播状态监听
     */
    private final DLLiveStreamLiveStateListener liveStateListener = new DLLiveStreamLiveStateListener() {
        @Override
        public void onLiveStart() {
            // Live start enables the stack menu and hides the outer overlay (see onLiveStarted).
            onLiveStarted();
        }

        @Override
        public void onLiveEnd() {

        }

        @Override
        public void onLivePause() {
        }

        @Override
        public void onLiveResume() {
        }

        @Override
        public void onLiveClearRoom() {
        }

        @Override
        public void onLiveKickOut(int code) {

        }

        @Override
        public void onLiveChangePlatform(String old, final String platform) {
            //切换平台
            DialogUtil.showChangePlatformLoading(mContext);
            // nextInt(7) returns 0 to 6, so the delay is 2 to 8 whole seconds: a 0 gives 2 s (2000
            // ms) and a 6 gives 8 s (8000 ms).
            int time = new Random().nextInt(7) + 2;
            // Ticks come once per second and are ignored. Only onFinish acts, after the full
            // random delay, while the loading dialog stays up.
            new CountDownTimer(time * 1000, 1000) {
                @Override
                public void onTick(long time) {
                }

                @Override
                public void onFinish() {
                    DialogUtil.hideChangePlatformLoading();
                    // The live is opened again using the new platform code. This activity then
                    // finishes, so the user lands in the new room and not back in this one.
                    new LiveEntryLauncher<>().enterLiveByCode(platform);
                    finish();
                }
            }.start();
        }
    };

    /**
     * 直播业务监听
     */
    private final DLLiveStreamBusinessListener businessListener = new DLLiveStreamBusinessListener() {
        @Override
        public void onCustomMessage(String s) {

        }

        @Override
        public void onLivePaper(String info, String paperInfo) {
        }

        @Override
        public void onLiveAnswerRankAddAddress(String info, String paperInfo, String roomId) {

        }

        @Override
        public void onLiveAnswerRankUpdate(String info, String paperInfo) {

        }

        @Override
        public void onLiveAnswerRoundResult(String info, String paperInfo, String roomId) {

        }

        @Override
        public void onLiveSecKillAndLuckDraw(String msg) {
        }
    };
    /**
     * Success and failure are only logged. A stopped heartbeat also passes its error code to
     * handleHeartStop.
     */
    private final LiveHeartBeat.HeartBeatListener heartLifeListener = new LiveHeartBeat.HeartBeatListener() {
        @Override
        public void onFailed(String heartNoStart) {
            Logger.log(simpleName, "heartNoStart: " + heartNoStart);
        }

        @Override
        public void onSuccess(String heartDoing) {
            Logger.log(simpleName, "heartDoing: " + heartDoing);
        }

        @Override
        public void onStopped(int errorCode) {
            Logger.log(simpleName, "heartStop");
            handleHeartStop(errorCode);
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The flag is worked out before the shared sizing, so the service icon follows the same
        // orientation the layouts were just resized for.
        boolean isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        applyConfiguration(newConfig);
        updateLayoutSizes();
        if (serviceIcon != null) {
            // The icon is hidden in landscape and shown in any other orientation. The null check
            // covers a configuration change that comes before onBusinessView has created the icon.
            serviceIcon.setVisibility(isLandscape ? View.GONE : View.VISIBLE);
        }
    }

    private void applyConfiguration(Configuration newConfig) {
        boolean isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    private void onLiveStarted() {
        // Turns the menu stack on once the stream is playing.
        stackMenuEnable(true);
        if (outerLayout != null) {
            outerLayout.setVisibility(View.GONE);
        }
    }

    private void handleHeartStop(int errorCode) {
        // The source runs on the IO scheduler and its signals are delivered on the Android main
        // thread, so observer callbacks can touch views.
        Observable.create(emitter -> completeEmitter(emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The subscription is handed to the base class's addDisposable so it is
                        // tracked with the activity's other disposables.
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(Object value) {
                        // Each emitted value is cast to Boolean, so the source must emit only
                        // Boolean values or the cast throws.
                        handleValue((Boolean) value);
                    }

                    public void handleValue(Boolean value) {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private static void completeEmitter(ObservableEmitter<Object> emitter) throws Exception {
        // A signal is sent only while the subscriber has not disposed. Since completion is the
        // only signal, the observer gets onComplete with no onNext.
        if (!emitter.isDisposed()) {
            emitter.onComplete();
        }
    }

    /**
     * Gives the outer and inner layouts the same size: full width, plus either a 9/16 height in
     * portrait or full parent height otherwise. It reads both kept layouts, so both callbacks must
     * have run before this is called.
     */
    private void updateLayoutSizes() {
        ViewGroup.LayoutParams lpOuter = outerLayout.getLayoutParams();
        ViewGroup.LayoutParams lpInner = innerLayout.getLayoutParams();
        int width = com.bokecc.common.utils.a_2.b(this);
        // Integer arithmetic rounds down: a value of 1080 gives 1080 * 9 / 16 = 607, and 720 gives
        // 405.
        int height = width * 9 / 16;
        if (lpOuter != null) {
            lpOuter.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // In portrait the layout is limited to the computed height. In landscape it fills the
            // parent.
            lpOuter.height = DeviceUtil.isPortrait(mContext) ? height : ViewGroup.LayoutParams.MATCH_PARENT;
            outerLayout.setLayoutParams(lpOuter);
        }
        if (lpInner != null) {
            lpInner.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lpInner.height = DeviceUtil.isPortrait(mContext) ? height : ViewGroup.LayoutParams.MATCH_PARENT;
            innerLayout.setLayoutParams(lpInner);
        }


    }

    private void showPaper() {
    }

}
