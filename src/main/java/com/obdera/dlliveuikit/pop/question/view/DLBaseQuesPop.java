/*
 * Base popup for one live quiz question. initQuesData resets the answer state, writes the indexes
 * of the correct options into rightBuilder, sets the question type and starts the timer.
 * Subclasses supply the option list through getSelectOptions and call setCommitBtnStyle after each
 * selection change, so studBuilder holds the selected indexes in the same format. submitQues
 * compares the two strings, reports the answer, switches to the result layout and marks the
 * question finished. onViewCreated must run before initQuesData because it binds the views that
 * initQuesData writes to; one RxJava timer, held in mDisposable, is cancelled on re-init, on
 * submit and on dismiss.
 */
package com.obdera.dlliveuikit.pop.question.view;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bokecc.common.utils.a_2;
import com.obdera.dlconfig.util.DeviceUtil;
import com.obdera.dlconfig.util.ToastUtils;
import com.obdera.dlconfig.base.util.TouchAreaUtil;
import com.obdera.dllivesdk.entry.DLVoteInfo;
import com.obdera.dlliveuikit.pop.DragPopupWindow;
import com.obdera.dlliveuikit.pop.question.DLQuestionClickListener;
import com.obdera.dlliveuikit.pop.question.constants.DLLiveQuesHelper;
import com.obdera.dlliveuikit.pop.question.constants.DLLiveQuesType;
import com.obdera.dlliveuikit.util.PopupAnimUtil;
import com.obdera.dlliveuikit.util.TimeUtil;
import com.obdera.live.ui.R;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 详情:问答的弹窗
 */
public abstract class DLBaseQuesPop extends DragPopupWindow {
    /**
     * Amount of the popup that stays on screen when onGestureEnd snaps it to an edge; the value is
     * first passed through a_2.a with the context.
     */
    protected int scrollSafeDistance = 80;
    protected TextView mTvQsTitle;
    protected TextView mTvQsType;
    protected ImageView mIvQsClose;
    protected TextView mTvTimer;
    protected ViewGroup mTimerContainer;
    protected TextView mTvQsRemark;
    protected RecyclerView mQuesRecyclerView;
    protected TextView mBtQsSubmit;
    protected ViewGroup mAnswerContainer;
    protected TextView mAnswerResTipTv, mAnswerYourTv, mAnswerCorrectTv;
    protected ImageView mAnswerResTipIv;
    protected String questionKey;
    protected DLQuestionClickListener questionClickListener;
    /**
     * Both builders hold zero-based option indexes, each followed by a comma, such as "0,2,". They
     * are built in ascending index order, because submitQues compares them as plain strings.
     */
    protected StringBuilder rightBuilder, studBuilder;
    protected List<DLVoteInfo.Options> rightList;
    private DLLiveQuesType mQuesType;
    private Disposable mDisposable = null;
    private int mScreenWidth;
    private int mScreenHeight;
    /**
     * Set to false by initQuesData and to true only at the end of submitQues; subclasses read it
     * through isFinishAnswer to ignore clicks after answering.
     */
    private AtomicBoolean hasFinishAnswer;

    public DLBaseQuesPop(Context context) {
        super(context);
        rightBuilder = new StringBuilder();
        studBuilder = new StringBuilder();
        rightList = new ArrayList<>();
        hasFinishAnswer = new AtomicBoolean(false);
    }

    @Override
    protected void onViewCreated() {
        // Read once at creation. onGestureEnd swaps the two values when the device is not in
        // portrait, so they are used as portrait width and height.
        mScreenWidth = a_2.b(mContext);
        mScreenHeight = a_2.a(mContext);
        mTvQsTitle = (TextView) findViewById(R.id.tv_pop_title);
        mTvQsType = (TextView) findViewById(R.id.tv_qs_type);
        mIvQsClose = (ImageView) findViewById(R.id.qs_close);
        mTvTimer = (TextView) findViewById(R.id.tv_timer);
        mTimerContainer = (ViewGroup) findViewById(R.id.rl_timer_container);
        mTvQsRemark = (TextView) findViewById(R.id.tv_qs_remark);
        mBtQsSubmit = (TextView) findViewById(R.id.btn_qs_submit);
        mAnswerContainer = (ViewGroup) findViewById(R.id.cl_answer_container);
        mAnswerResTipTv = (TextView) findViewById(R.id.tv_answer_result);
        mAnswerResTipIv = (ImageView) findViewById(R.id.iv_answer_img);
        mAnswerYourTv = (TextView) findViewById(R.id.tv_your_answer);
        mAnswerCorrectTv = (TextView) findViewById(R.id.tv_right_answer);

        TouchAreaUtil.expandTouchArea(mIvQsClose,50,50,50,50);

        // Runs after the shared views are bound, so subclasses can bind their own views, such as
        // the option list and its adapter, here.
        initSelfPopView();
    }

    @Override
    protected Animation getEnterAnimation() {
        return PopupAnimUtil.getDefScaleEnterAnim();
    }

    @Override
    protected Animation getExitAnimation() {
        return PopupAnimUtil.getDefScaleExitAnim();
    }

    protected abstract void initSelfPopView();

    protected abstract List<DLVoteInfo.Options> getSelectOptions();

    protected boolean isFinishAnswer() {
        return hasFinishAnswer.get();
    }

    public void initQuesData(@NonNull DLVoteInfo voteInfo) {
        hasFinishAnswer.set(false);
        // Fresh builders give each new question empty answer strings, so a previous selection
        // cannot leak into the comparison in submitQues.
        studBuilder = new StringBuilder();
        rightBuilder = new StringBuilder();
        refreshViewsInitStyle();
        questionKey = voteInfo.getQuestionKey();
        rightBuilder.setLength(0);
        rightList.clear();

        List<DLVoteInfo.Options> optionsList = voteInfo.getOptions();

        // Example: options whose isCorrect values are 1, 0, 1 give rightList with two entries and
        // rightBuilder "0,2,".
        for (int i = 0; i < optionsList.size(); i++) {
            DLVoteInfo.Options option = optionsList.get(i);
            if (option.getIsCorrect() == 1) {
                rightList.add(option);
                rightBuilder.append(i + ",");
            }
        }
        //0单选，1多选，3判断 （固定值）
        switch (voteInfo.getQesType()) {
            case "0"://单选
                setQuesType(DLLiveQuesType.SINGLE);
                break;
            case "1"://多选
                setQuesType(DLLiveQuesType.MULTIPLE);
                break;
            case "3"://判断
                setQuesType(DLLiveQuesType.TRUE_FALSE);
                break;
            default:
                break;
        }

        //倒计时
        setCountDown(voteInfo.getDuration());

        //解析
        String remark = voteInfo.getRemark();
        // refreshViewsInitStyle hid the remark view, so the explanation appears only when the vote
        // carries a non-empty remark.
        if (!TextUtils.isEmpty(remark)) {
            mTvQsRemark.setText(remark);
            mTvQsRemark.setVisibility(View.VISIBLE);
        }
        // Listeners are replaced on every call. The submit button always sends isTimesUp false, so
        // an empty selection gets the prompt toast.
        mIvQsClose.setOnClickListener((v) -> {
            hidePop();
        });
        mBtQsSubmit.setOnClickListener((v) -> {
            submitQues(false);
        });
    }

    public void setQuesType(DLLiveQuesType quesType) {
        mQuesType = quesType;
        switch (quesType) {
            case SINGLE:
                mTvQsType.setText("单选");
                break;
            case MULTIPLE:
                mTvQsType.setText("多选");
                break;
            case TRUE_FALSE:
                mTvQsType.setText("判断");
                break;
            default:
                break;
        }
    }

    /**
     * 设置倒计时
     *
     * @param duration
     */
    protected void setCountDown(String duration) {
        // Cancelling first stops an earlier question's ticks from writing into the same TextView,
        // and keeps mDisposable pointing only at the new subscription.
        cancelTimer();
        if (mTvTimer.getVisibility() != View.VISIBLE) {
            mTvTimer.setVisibility(View.VISIBLE);
        }

        //duration为空,表示无限制
        if (TextUtils.isEmpty(duration)) {
            // Counts up with no limit. The text starts at 0, then each one-second tick shows
            // increase + 1 seconds, for up to Integer.MAX_VALUE ticks.
            mTvTimer.setText(String.format(mContext.getString(R.string.live_ques_time_up), TimeUtil.getQuesSecond(0, 2)));
            countTimerObservable(1000, Integer.MAX_VALUE).subscribe(new Observer<Long>() {
                @Override
                public void onSubscribe(@NonNull Disposable d) {
                    mDisposable = d;
                }

                @Override
                public void onNext(@NonNull Long increase) {
                    String time = TimeUtil.getQuesSecond(increase + 1, 2);
                    mTvTimer.setText(String.format(mContext.getString(R.string.live_ques_time_up), time));
                }

                @Override
                public void onError(@NonNull Throwable e) {

                }

                @Override
                public void onComplete() {
                }
            });
        } else if (TextUtils.isDigitsOnly(duration)) {
            //duration为数字,表示倒计时
            int count = Integer.parseInt(duration);
            // Example: duration "10" shows 10. The ticks then show 10, 9 … 2, and at the tenth
            // second temp is 1, which auto-submits. With "0", take(0) emits nothing, so there is
            // no auto-submit. A non-empty, non-digit value such as "-5" starts no timer. A digit
            // string beyond int range makes parseInt throw.
            mTvTimer.setText(String.format(mContext.getString(R.string.live_ques_count_down), TimeUtil.getQuesSecond(count, 2)));
            countTimerObservable(1000, count).subscribe(new Observer<Long>() {
                @Override
                public void onSubscribe(@NonNull Disposable d) {
                    mDisposable = d;
                }

                @Override
                public void onNext(@NonNull Long increase) {
                    long temp = count - increase;
                    // Submission fires at temp 1, the final tick of the take(count) sequence.
                    // cancelTimer runs first, so no further ticks reach the view while submitQues
                    // updates it.
                    if (temp == 1) {
                        cancelTimer();
                        submitQues(true);
                    } else {
                        String time = TimeUtil.getQuesSecond(temp, 2);
                        mTvTimer.setText(String.format(mContext.getString(R.string.live_ques_count_down), time));
                    }
                }

                @Override
                public void onError(@NonNull Throwable e) {

                }

                @Override
                public void onComplete() {
                }
            });
        }
    }

    /**
     * interval emits 0, 1, 2 … with the first value after one delay. observeOn moves the callbacks
     * to the main thread so they can touch views. take stops after count emissions.
     */
    private Observable<Long> countTimerObservable(long delayInMilSeconds, long count) {
        return Observable.interval(delayInMilSeconds, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .take(count);
    }

    /**
     * Nulling the field after dispose lets repeated calls from submit, dismiss and setCountDown
     * pass through without effect.
     */
    private void cancelTimer() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
            mDisposable = null;
        }
    }

    /**
     * Only recomputes the student's answer string; subclasses call it after each selection change.
     */
    protected void setCommitBtnStyle() {
        recodeSelectOption();
    }

    /**
     * Indexes are positions in the getSelectOptions list. The comparison with rightBuilder holds
     * only if that list keeps the order of voteInfo.getOptions(). Example: the second and third
     * items selected give "1,2,".
     */
    protected void recodeSelectOption() {
        studBuilder.setLength(0);

        List<DLVoteInfo.Options> optionsList = getSelectOptions();

        for (int i = 0; i < optionsList.size(); i++) {
            DLVoteInfo.Options option = optionsList.get(i);
            if (option.isSelected()) {
                studBuilder.append(i + ",");
            }
        }

    }

    /**
     * A manual submit with nothing selected shows a toast and returns. An auto-submit on time-up
     * continues even when empty, and then goes straight to the result view without reporting.
     */
    public void submitQues(boolean isTimesUp) {
        if (!isTimesUp && studBuilder != null && studBuilder.length() == 0) {
            ToastUtils.showToast(mContext, R.string.live_ques_please_choose);
            return;
        }
        String studAnswer = null;
        // Exact string match: right "0,2," against student "0,2," is correct. If no option is
        // marked correct and nothing is chosen, both strings are empty and count as right.
        boolean isRight = rightBuilder.toString().equals(studBuilder.toString());
        int isRightTemp = isRight ? 1 : 0;
        // Drops the trailing comma, so "0,2," is reported as "0,2". An empty selection leaves
        // studAnswer null.
        if (studBuilder.length() > 0) {
            studAnswer = studBuilder.substring(0, studBuilder.length() - 1);
        }
        //倒计时结束自动提交时不上报答案
        if (!TextUtils.isEmpty(studAnswer) && !isTimesUp && questionClickListener != null) {
            questionClickListener.submitQuestion(questionKey, studAnswer, isRightTemp);
        }

        // The right answer is passed with its trailing comma; DLLiveQuesHelper turns both index
        // strings into display text for mQuesType.
        refreshViewsCommitStyle(isRight, studAnswer, rightBuilder.toString());
        hasFinishAnswer.set(true);
    }

    /**
     * Restores the answering layout for a new question. The timer text itself is rewritten by
     * setCountDown.
     */
    public void refreshViewsInitStyle() {
        mTvQsTitle.setText(R.string.live_ques_choose_answer);
        mTvTimer.setVisibility(View.VISIBLE);
        mBtQsSubmit.setVisibility(View.VISIBLE);
        mAnswerContainer.setVisibility(View.GONE);
        mTvQsRemark.setVisibility(View.GONE);
    }

    /**
     * Stops the timer, hides the timer and submit button, and fills the result panel. When the
     * right answer converts to empty text, the right/wrong tip is hidden.
     */
    protected void refreshViewsCommitStyle(boolean isRight, String studentAnswer, String rightAnswer) {
        cancelTimer();
        mTvQsTitle.setText(R.string.live_ques_finish);
        mTvTimer.setVisibility(View.GONE);
        mBtQsSubmit.setVisibility(View.GONE);
        mAnswerContainer.setVisibility(View.VISIBLE);
        String yourAnswerText = DLLiveQuesHelper.convertIndex2OptionText(studentAnswer, mQuesType);
        mAnswerYourTv.setText(yourAnswerText);
        String rightAnswerText = DLLiveQuesHelper.convertIndex2OptionText(rightAnswer, mQuesType);
        if (!TextUtils.isEmpty(rightAnswerText)) {
            mAnswerResTipTv.setVisibility(View.VISIBLE);
            if (isRight) {
                mAnswerResTipTv.setText(R.string.live_ques_answer_right);
                mAnswerResTipIv.setImageResource(R.mipmap.ic_ques_answer_right);
            } else {
                mAnswerResTipTv.setText(R.string.live_ques_answer_wrong);
                mAnswerResTipIv.setImageResource(R.mipmap.ic_ques_answer_wrong);
            }
            mAnswerCorrectTv.setText(rightAnswerText);
        } else {
            mAnswerResTipTv.setVisibility(View.GONE);
        }
    }

    /**
     * Shows answers supplied from outside rather than from the local comparison. For true/false
     * questions the right answer is converted to its true/false text first. The verdict compares
     * that text with the converted student answer, so a null right answer always shows "wrong". An
     * empty right answer leaves the correct-answer text as it was.
     */
    public void updateAnswer(String yourAnswer, String rightAnswer) {
        if (mAnswerCorrectTv != null && !TextUtils.isEmpty(rightAnswer)) {
            if (mQuesType == DLLiveQuesType.TRUE_FALSE) {
                rightAnswer = DLLiveQuesHelper.convertOption2TrueOrFalseText(rightAnswer, mQuesType);
            }
            mAnswerCorrectTv.setText(rightAnswer);
        }
        mAnswerResTipTv.setVisibility(View.VISIBLE);
        mAnswerContainer.setVisibility(View.VISIBLE);
        mAnswerYourTv.setVisibility(View.VISIBLE);
        String yourAnswerText = DLLiveQuesHelper.convertIndex2OptionText(yourAnswer, mQuesType);
        mAnswerYourTv.setText(yourAnswerText);

        if (rightAnswer != null && rightAnswer.equals(yourAnswerText)) {
            mAnswerResTipTv.setText(R.string.live_ques_answer_right);
            mAnswerResTipIv.setImageResource(R.mipmap.ic_ques_answer_right);
        } else {
            mAnswerResTipTv.setText(R.string.live_ques_answer_wrong);
            mAnswerResTipIv.setImageResource(R.mipmap.ic_ques_answer_wrong);
        }
    }

    public void showPop(View parent) {
        show(parent);
    }

    public void hidePop() {
        dismiss();
    }

    /**
     * Cancelling the timer on close stops both the ticking text and a pending auto-submit for a
     * popup that is no longer shown.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        cancelTimer();
    }

    public void setQuestionListener(DLQuestionClickListener listener) {
        questionClickListener = listener;
    }

    /**
     * Snaps the popup back after a drag. It takes the current offset from the WindowManager params
     * of the content's parent, or of its root view. If neither has such params, the offsets stay 0
     * and nothing moves.
     */
    @Override
    public void onGestureEnd(int direction, float disX, MotionEvent event) {
        if (mContext == null) {
            return;
        }
        // These guards return early before showing or after dismissal, when the content view is
        // not attached.
        if (mPopupWindow == null || mPopupWindow.getContentView() == null || mPopupWindow.getContentView().getParent() == null || mPopupWindow.getContentView().getRootView() == null) {
            return;
        }
        try {
            boolean isPortrait = DeviceUtil.isPortrait(mContext);
            //屏幕宽高
            int screenWidth = isPortrait ? mScreenWidth : mScreenHeight;
            int screenHeight = isPortrait ? mScreenHeight : mScreenWidth;
            //以中心横向居中，纵向居中
            int alignXCenter = (screenWidth - popupWindowWidth) / 2;
            int alignYCenter = (screenHeight - popupWindowHeight) / 2;
            //定义安全距离
            int safeDistance = a_2.a(mContext, scrollSafeDistance);
            int currentX = 0, currentY = 0, resultX = 0, resultY = 0;

            if (mPopupWindow.getContentView().getParent() instanceof ViewGroup) {
                if (((ViewGroup) mPopupWindow.getContentView().getParent()).getLayoutParams() instanceof WindowManager.LayoutParams) {
                    WindowManager.LayoutParams params = (WindowManager.LayoutParams) ((ViewGroup) mPopupWindow.getContentView().getParent()).getLayoutParams();
                    currentY = params.y;
                    currentX = params.x;
                }
            } else {
                if (mPopupWindow.getContentView().getRootView() instanceof ViewGroup) {
                    if (((ViewGroup) mPopupWindow.getContentView().getRootView()).getLayoutParams() instanceof WindowManager.LayoutParams) {
                        WindowManager.LayoutParams params = (WindowManager.LayoutParams) ((ViewGroup) mPopupWindow.getContentView().getRootView()).getLayoutParams();
                        currentY = params.y;
                        currentX = params.x;
                    }
                }
            }
            //进行位置判断
            //判断	>居中>	<居中 	则X轴吸附屏幕边缘
            if (currentX < 0) {
                if (currentX < -alignXCenter - popupWindowWidth + safeDistance) {
                    //X轴	<居中 	则X轴吸附屏幕最左边
                    resultX = -alignXCenter - popupWindowWidth + safeDistance;
                }
            } else {
                //X轴	>居中
                if (currentX >= screenWidth - alignXCenter - safeDistance) {
                    //X轴	>居中 	则X轴吸附屏幕最右边
                    resultX = screenWidth - alignXCenter - safeDistance;
                }
            }

            //判断 	>居中>	<居中 	则Y轴吸附屏幕边缘
            if (currentY < 0) {
                if (currentY < -alignYCenter - popupWindowHeight + safeDistance) {
                    //Y轴	<居中 	则Y轴吸附屏幕最上边
                    resultY = -alignYCenter - popupWindowHeight + safeDistance;
                }
            } else {
                //Y轴	>居中
                if (currentY >= screenHeight - alignYCenter - safeDistance) {
                    //Y轴	>居中 	则Y轴吸附屏幕最下边
                    resultY = screenHeight - alignYCenter - safeDistance;
                }
            }

            //位置更新
            if (resultX != 0 || resultY != 0) {
                // A result of 0 means that axis was not clamped, so it keeps its current value
                // during the 200 ms animation.
                updatePopAnim(true, 200, currentX, currentY,
                        resultX == 0 ? currentX : resultX,
                        resultY == 0 ? currentY : resultY);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves the popup from start to end, either animated frame by frame or in a single update. The
     * -1 width and height keep the window's current size.
     */
    protected void updatePopAnim(boolean animEnable, int duration, int startX, int startY, int endX, int endY) {
        if (animEnable) {
            ValueAnimator anim = ValueAnimator.ofObject(new TypeEvaluator<PointF>() {
                // The evaluator returns the same PointF on every frame. The update listener reads
                // it at once, before the next frame overwrites it.
                private PointF mPoint;

                @Override
                public PointF evaluate(float fraction, PointF startParams, PointF endParams) {
                    float x = startParams.x + fraction * (endParams.x - startParams.x);
                    float y = startParams.y + fraction * (endParams.y - startParams.y);
                    //避免创建对象，避免大量调用的时候造成内存抖动
                    if (mPoint == null) {
                        mPoint = new PointF();
                    }
                    mPoint.set(x, y);
                    return mPoint;
                }
            }, new PointF(startX, startY), new PointF(endX, endY)).setDuration(duration);
            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    PointF point = (PointF) animation.getAnimatedValue();
                    // Casting to int truncates the interpolated coordinates toward zero.
                    mPopupWindow.update((int) point.x, (int) point.y, -1, -1, true);
                }
            });
            anim.start();
        } else {
            mPopupWindow.update(endX, endY, -1, -1, true);
        }
    }
}
