/*
 * Drives the in-class question popups from the live vote events that DLLiveCoreHandler delivers to
 * the listener registered in the constructor. A vote start shows either the exercise popup or the
 * fast-question popup, depending on the vote's tag. A vote stop makes any open popup submit. A
 * vote result reopens the popup for the last vote, shows the user's answer beside the correct
 * option, and uploads the serialized result. Shared state is the last vote info, the last
 * submitted answer and the upload subscription, which hidePopup cancels. submitQues reads the last
 * vote info, so startQues must have run with a non-null vote before any answer is sent.
 */
package com.obdera.dlliveuikit.pop.question;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.widget.PopupWindow;

import com.obdera.dlconfig.util.ToastUtils;
import com.obdera.dlconfig.dlutil.JsonParser2;
import com.obdera.dllivesdk.DLLiveManager;
import com.obdera.dllivesdk.entry.DLVoteInfo;
import com.obdera.dllivesdk.entry.DLVoteResult;
import com.obdera.dllivesdk.listener.DLLiveResultCallBack;
import com.obdera.dllivesdk.util.LivePlatformUtil;
import com.obdera.dlliveuikit.DLLiveCoreHandler;
import com.obdera.dlliveuikit.listener.DLLiveStreamVoteListener;
import com.obdera.dlliveuikit.pop.question.constants.DLLiveQuesTag;
import com.obdera.dlliveuikit.pop.question.view.DLExercisesQuesPop;
import com.obdera.dlliveuikit.pop.question.view.DLFastQuesPop;
import com.obdera.live.vote.VoteResultApi;
import com.obdera.live.uikit.R;
import com.obdera.log.Logger;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class DLQuestionHandler {
    private final String TAG = DLQuestionHandler.class.getSimpleName();

    private View mRootView;
    private Context mContext;

    /**
     * Both popups are rebuilt on every startQues, so these fields always hold the latest instance.
     */
    DLFastQuesPop dlFastQuesPop;
    DLExercisesQuesPop dlExercisesQuesPop;


    /**
     * Subscription of the latest result upload, kept so that hidePopup can cancel it.
     */
    private Disposable mDisposable;
    private String userAnswer;//保录客户答案
    /**
     * These flags are set when a popup is shown and cleared by its dismiss listener; update reads
     * them.
     */
    private boolean isFastQuesShow, isExaQuesShow;
    private DLVoteInfo mDLVoteInfo;

    public DLQuestionHandler(Context context, View rootView) {
        mRootView = rootView;
        mContext = context;

        // Registering in the constructor replaces any listener previously set on the shared
        // singleton.
        DLLiveCoreHandler.getInstance().setLiveStreamVoteListener(dlLiveStreamVoteListener);
    }

    private void initFastQuestion(final Context context) {
        if (context == null) {
            return;
        }
        // A new popup replaces any earlier one; its dismiss listener clears the shown flag, and
        // its answers go through submitQues.
        dlFastQuesPop = new DLFastQuesPop(context);
        dlFastQuesPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                isFastQuesShow = false;
            }
        });
        dlFastQuesPop.setQuestionListener(new DLQuestionClickListener() {
            @Override
            public void submitQuestion(String qesId, String answer, int type) {
                submitQues(context, qesId, answer, type);
            }
        });
    }

    private void initExaQuestion(final Context context) {
        if (context == null) {
            return;
        }
        dlExercisesQuesPop = new DLExercisesQuesPop(context);
        dlExercisesQuesPop.setQuestionListener(new DLQuestionClickListener() {
            @Override
            public void submitQuestion(String qesId, String answer, int type) {
                submitQues(context, qesId, answer, type);
            }
        });
        dlExercisesQuesPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                isExaQuesShow = false;
            }
        });
    }


    private final DLLiveStreamVoteListener dlLiveStreamVoteListener = new DLLiveStreamVoteListener() {
        @Override
        public void onVoteStart(DLVoteInfo voteInfo) {
            startQues(mRootView, voteInfo);
        }

        @Override
        public void onVoteStop() {
            stopQues();
        }

        @Override
        public void onVoteResult(final DLVoteResult result) {
            // Reopening goes through hidePopup, which disposes the previous upload before the new
            // one is subscribed below.
            startQues(mRootView, mDLVoteInfo);
            if (dlFastQuesPop != null && result != null) {
                // Only the fast-question popup gets the stored userAnswer and the correct option;
                // the exercise popup is only reshown.
                dlFastQuesPop.submitQues(true);
                dlFastQuesPop.updateAnswer(userAnswer, result.getCorrectOption());
            }

            String userId = DLLiveManager.getInstance().getLiveUserId();          //用户id
            String userName = DLLiveManager.getInstance().getUserName();        //用户名
            String courseId = DLLiveManager.getInstance().getLiveRoomId();
            // If serialization throws, submitInfo stays null and the upload is still sent with it.
            String submitInfo = null;  //保存答案信息
            try {
                submitInfo = JsonParser2.getInstance().toJson(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
            VoteResultApi.getInstance().saveVoteResult(userId, userName, courseId, submitInfo).subscribe(new Observer<String>() {
                @Override
                public void onSubscribe(Disposable d) {
                    // Keeping the disposable lets the next startQues or hidePopup cancel this
                    // upload.
                    mDisposable = d;
                }

                @Override
                public void onNext(String value) {
                    Logger.info(TAG, "onNext: " + value);
                }

                @Override
                public void onError(Throwable e) {
                    Logger.info(TAG, "onError: " + e.toString());
                }

                @Override
                public void onComplete() {

                }
            });
        }
    };

    public void startQues(View rootView, DLVoteInfo voteInfo) {
        mDLVoteInfo = voteInfo;
        // Any open popup is closed first, so at most one question popup shows at a time. A null
        // vote only closes it.
        hidePopup();
        if (voteInfo == null) {
            return;
        }
        int tag = voteInfo.getTag();
        // A tag matching neither constant shows nothing, yet the vote info stays stored for
        // submitQues.
        if (tag == DLLiveQuesTag.EXERCISE_QUESTION.value()) {    //随堂练习
            initExaQuestion(rootView.getContext());
            if (dlExercisesQuesPop != null) {
                isExaQuesShow = true;
                dlExercisesQuesPop.initQuesData(voteInfo);
                dlExercisesQuesPop.show(rootView);
            }

        } else if (tag == DLLiveQuesTag.FAST_QUESTION.value()) {     //快问快答
            initFastQuestion(rootView.getContext());
            if (dlFastQuesPop != null) {
                isFastQuesShow = true;
                dlFastQuesPop.initQuesData(voteInfo);
                dlFastQuesPop.show(rootView);
            }
        }
    }

    /**
     * Only popups currently on screen are made to submit; closed ones are left alone.
     */
    public void stopQues() {
        if (dlFastQuesPop != null && dlFastQuesPop.isShowing()) {
            dlFastQuesPop.submitQues(true);
        }
        if (dlExercisesQuesPop != null && dlExercisesQuesPop.isShowing()) {
            dlExercisesQuesPop.submitQues(true);
        }
    }

    public void submitQues(final Context context, final String qesId, String answer, final int type) {
        // The answer is saved before sending so that a later onVoteResult can show it against the
        // correct option.
        userAnswer = answer;
        DLLiveManager.getInstance().sendVote(mDLVoteInfo.getQesType(), qesId, answer, type, new DLLiveResultCallBack() {
            @Override
            public void onResult(int code, String errorMsg) {
                // On success the popup is closed only on the CC platform; otherwise it stays open.
                if (LivePlatformUtil.isPlatformCC()) {
                    hidePopup();
                }
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.showToast(context, R.string.live_ques_fail);
            }
        });
    }

    public void onConfigurationChanged(Configuration newConfig) {
        // A null configuration counts as portrait. Only the exercise popup receives the
        // full-screen switch.
        boolean isLand = newConfig != null && newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (dlFastQuesPop != null) {
            dlFastQuesPop.onConfigurationChanged();
        }
        if (dlExercisesQuesPop != null) {
            dlExercisesQuesPop.onConfigurationChanged();
            dlExercisesQuesPop.switchFullScreen(isLand);
        }
    }


    @Deprecated
    public void update(View view) {
        // Recentres only the popups whose shown flag is still set.
        if (isFastQuesShow && dlFastQuesPop != null) {
            dlFastQuesPop.updateAtCenter();
        }
        if (isExaQuesShow && dlExercisesQuesPop != null) {
            dlExercisesQuesPop.updateAtCenter();
        }
    }

    public void hidePopup() {
        if (dlFastQuesPop != null) {
            // Dismissing fires the popups' dismiss listeners, which clear isFastQuesShow and
            // isExaQuesShow.
            dlFastQuesPop.dismiss();
        }
        if (dlExercisesQuesPop != null) {
            dlExercisesQuesPop.dismiss();
        }
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }
}
