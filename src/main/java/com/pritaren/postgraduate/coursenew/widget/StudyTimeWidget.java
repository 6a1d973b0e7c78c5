/*
 * Displays a subject's study time: today's progress against a target on a circular bar, today's
 * and overall hours, and passed versus total credits. loadStudyTime saves its arguments into the
 * base-class fields and checks connectivity. On an io thread it then either calls CourseApi or,
 * when offline, reads the last saved JSON from HomeCacheDao. Results come back on the main thread,
 * where they are parsed, bound to the views and saved for the next offline load. The delay flag
 * makes a load silent, with no panel change on start and no message on failure. Retry goes through
 * refresh, which repeats the last load in non-silent mode.
 */
package com.pritaren.postgraduate.coursenew.widget;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdera.dlconfig.dlutil.JsonParser2;
import com.obdera.framework.helper.AppCrash;
import com.obdera.log.Logger;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.webbridge.ResourceUtils;
import com.pritaren.postgraduate.coursenew.api.CourseApi;
import com.pritaren.postgraduate.coursenew.entity.ClassSubjectBean;
import com.pritaren.postgraduate.coursenew.entity.SubjectStudyTimeBean;
import com.pritaren.postgraduate.home.db.HomeCacheDao;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.math.RoundingMode;
import java.text.NumberFormat;

public class StudyTimeWidget extends AbstractCourseWidget {
    private final String tag = getClass().getSimpleName();
    private CircleBarView circleBar = null;
    private TextView todayTimeView = null;
    private TextView totalTimeView = null;
    private TextView creditView = null;
    private TextView iconView = null;

    protected String target;

    /**
     * super runs first and has already added the status views to container. The base setupViews is
     * private, so this class's setupViews is a separate method, and it then looks up the panel's
     * own views.
     */
    public StudyTimeWidget(ViewGroup container, String target) {
        super(container);
        this.target = target;
        setupViews();
    }

    @Override
    protected void refresh() {
        loadStudyTime(classId, courseId, subjectInfo, extraInfo, false);
    }

    private void setupViews() {
        if (null != container) {
            circleBar = container.findViewById(R.id.circle_bar);
            todayTimeView = container.findViewById(R.id.tv_today_time);
            totalTimeView = container.findViewById(R.id.tv_total_tiem);
            creditView = container.findViewById(R.id.tv_credit);
            iconView = container.findViewById(R.id.tv_icon);
        }
    }

    /**
     * Returns at once when subjectInfo is null, so the previously saved query fields stay as they
     * were.
     */
    public void loadStudyTime(String classId, String courseId, ClassSubjectBean.CourseEduSubjectInfo subjectInfo, String extraInfo, boolean delay) {
        if (subjectInfo == null) return;
        this.classId = classId;
        this.courseId = courseId;
        this.subjectInfo = subjectInfo;
        this.extraInfo = extraInfo;
        // The connectivity check runs on the calling thread when the chain is assembled, not on
        // the io scheduler.
        Observable.just(AppCrash.isNetworkConnected(activity))
                .subscribeOn(Schedulers.io())
                .flatMap(new Function() {

                    @Override
                    public Object apply(Object ol) throws Exception {
                        return getNetwork((Boolean) ol);
                    }

                    // Without network, falls back to the cached response unless this is a silent reload
                    public Observable<String> getNetwork(Boolean isNetworkUsed) throws Exception {
                        if (isNetworkUsed) {
                            return CourseApi.getInstance().getMemberStudySurvey(classId, courseId, subjectInfo.getEduSubjectId(), extraInfo);
                        } else {
                            if (!delay) {
                                // The key joins courseId and the subject id, the same key
                                // parseAndBind saves under. For example, courseId "12" with
                                // subject id "7" gives the suffix "127".
                                String cache = HomeCacheDao.loadJson("course_detail_sutdy_target" + courseId + subjectInfo.getEduSubjectId());
                                if (!TextUtils.isEmpty(cache)) {
                                    return Observable.just(cache);
                                }
                            }
                            return Observable.error(new RuntimeException(ResourceUtils.getString(R.string.net_error_msg)));
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // The disposable is registered with the activity. A non-silent load also
                        // makes the panel visible and clears its status views before any data
                        // arrives.
                        activity.addDisposable(disposable);
                        if (!delay) show();
                    }

                    @Override
                    public void onNext(String json) {
                        parseAndBind(json);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.log(tag, e.getMessage());
                        if (!delay) showMessage(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        hideStatus();
                    }

                    public void parseAndBind(String json) {
                        Logger.log(tag, json);
                        // Parse and bind failures are caught here, so they never reach onError,
                        // and onComplete still follows.
                        try {
                            SubjectStudyTimeBean infoBean = JsonParser2.getInstance().fromJson(SubjectStudyTimeBean.class, json);
                            if (infoBean == null || infoBean.getResult() == null) {
                                throw new IllegalStateException(ResourceUtils.getString(R.string.server_error));
                            }
                            bindStudyTime(infoBean);
                            // A response is saved only after it has parsed and bound.
                            HomeCacheDao.saveJson("course_detail_sutdy_target" + courseId + subjectInfo.getEduSubjectId(), json);
                        } catch (Exception exception) {
                            exception.printStackTrace();
                            Logger.log(tag, exception.getMessage());
                            if (!delay) showMessage(exception.getMessage());
                        }
                    }
                });
    }

    /**
     * The bar's maximum is the target time and its progress is today's total, both in the same
     * unit that formatHours treats as seconds.
     */
    private void bindStudyTime(SubjectStudyTimeBean infoBean) {
        if (infoBean == null || infoBean.getResult() == null) return;
        SubjectStudyTimeBean.SubjectStudyTimeInfo info = infoBean.getResult();
        circleBar.setMaxNum(info.getTargetTime());
        circleBar.setProgressNum(info.getTodayTotalTime());
        todayTimeView.setText(formatHours(info.getTodayTotalTime()));
        totalTimeView.setText(formatHours(info.getAllTotalTime()));
        // When a total credit is present the line shows passed and total credits, and otherwise
        // the view is hidden.
        if (!TextUtils.isEmpty(info.getTotalCredit())) {
            creditView.setText(ResourceUtils.getStringWithArgs(R.string.course_detail_total_credit, info.getPassCredit(), info.getTotalCredit()));
        } else {
            creditView.setVisibility(View.GONE);
        }
    }

    /**
     * Turns a count of seconds into an hour string with the unit appended. For example, 7200 gives
     * "2", 5400 gives "1.5" and 4000 gives "1.11" through formatNumber. The last two characters
     * get a 10dp text size.
     */
    private SpannableString formatHours(long allTotalTime) {
        String res;
        String time = ResourceUtils.getString(R.string.time_uint_h);
        // 36 s is 0.01 h, the smallest step two decimals can show, so anything below it is written
        // as 0.
        if (allTotalTime < 36) {
            res = 0 + time; // < 0.01
        } else if (allTotalTime % 3600 == 0) {
            res = allTotalTime / 3600 + time;
        } else {
            float hours = (allTotalTime * 1.0f) / 3600;
            res = formatNumber(hours) + time;
        }
        SpannableString spanStr = new SpannableString(res);
        spanStr.setSpan(new AbsoluteSizeSpan(10, true), res.length() - 2,
                res.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spanStr;
    }

    /**
     * Uses the default locale's number format with at most two decimals, rounding half up. That
     * locale's decimal and grouping separators appear in the result.
     */
    private String formatNumber(float num) {
        NumberFormat nf = NumberFormat.getNumberInstance();
        nf.setMaximumFractionDigits(2);
        nf.setRoundingMode(RoundingMode.HALF_UP);
        return nf.format(num);
    }
}
