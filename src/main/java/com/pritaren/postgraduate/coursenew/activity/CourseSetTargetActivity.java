/*
 * Lets the user set a daily study target for a class and subject with a seek bar, switch a daily
 * reminder on or off, and pick its time. initData and the header's retry button call loadTarget,
 * which fetches the saved target, fills the controls and builds the time picker from the returned
 * reminder time. User edits set modified, and the overridden finish calls saveTarget. That way,
 * any finish submits the settings only if something changed, and a successful save posts a
 * course-list refresh event. loadTarget and saveTarget treat one progress step as 30 minutes when
 * converting.
 */
package com.pritaren.postgraduate.coursenew.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bigkoo.pickerview.OptionsPickerView;
import com.obdera.baselib.activity.BaseModelFragmentActivity;
import com.obdera.baseui.activity.widget.TitleBar;
import com.obdera.businesscommon.widget.base.BaseTitleBarView;
import com.obdera.dlconfig.base.util.ActivityUtil;
import com.obdera.dlconfig.dlutil.JsonParser2;
import com.obdera.framework.helper.AppCrash;
import com.obdera.framework.helper.AppDownloader;
import com.obdera.framework.helper.AppSync;
import com.obdera.log.Logger;
import com.obdera.web.util.WebStateHelper;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.ui.ModelApplication;
import com.pritaren.postgraduate.app.ui.SettingsGuideDialog;
import com.pritaren.postgraduate.app.ui.widget.IconTitleBar;
import com.pritaren.postgraduate.app.webbridge.ResourceUtils;
import com.pritaren.postgraduate.coursenew.api.CourseApi;
import com.pritaren.postgraduate.coursenew.entity.StudyTargetBean;
import com.pritaren.postgraduate.coursenew.entity.StudyTargetSuccessBean;
import com.pritaren.postgraduate.coursenew.widget.ScaleSeekBar;
import com.pritaren.postgraduate.jpush.NotificationReminder;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Arrays;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * @描述 设置目标界面.
 */

public class CourseSetTargetActivity extends BaseModelFragmentActivity {

    /**
     * Log tag for the request and parse messages.
     */
    protected String tag4 = this.getClass().getSimpleName();
    /** - - - - - - - - view - - - - - - - - - */
    private TextView targetTimeText = null;
    private TextView timeUnitText = null;
    private CheckBox remindCheck = null;
    private TextView dailyReminderText = null;
    private TextView dailyReminderTitle = null;
    private LinearLayout dailyReminderLayout = null;
    private OptionsPickerView pickerView = null;
    private SettingsGuideDialog descriptionDialog = null;
    private ScaleSeekBar targetSeekBar = null;
    /** - - - - - - - - data- - - - - - - - - */
    private final int maxMinutes = 360;
    /**
     * Reminder status values that saveTarget sends.
     */
    private final String STATUS_ON = "1";
    private final String STATUS_OFF = "0";
    private String classId;
    private String eduSubjectId;
    /**
     * Set only by user actions in the listeners. setProgress and setChecked calls in loadTarget
     * leave it alone, so loading without editing causes no save.
     */
    private boolean modified = false;
    /**
     * Picker columns from resources; setupTimePicker also looks up the saved hour and minute in
     * them.
     */
    private List<String> hourOptions = null;
    private List<String> minuteOptions = null;

    @Override
    public BaseTitleBarView createTitleWidget() {
        return createLoadingView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public TitleBar createLoadingView() {
        // Its right button becomes the help button in initParams.
        TitleBar titleWidget = new IconTitleBar(this);
        return titleWidget;
    }

    @Override
    protected void preInit() {
        setContentView(R.layout.course_new_set_target);
    }

    @Override
    protected void initParams() {
        /** - - - - - - - - title- - - - - - - - - */

        titleWidget.getTitleTextView().setText(R.string.course_set_target_title);
        titleWidget.getRightButton().setBackgroundResource(R.drawable.icon_mall_quetion);
        hourOptions = Arrays.asList(getResources().getStringArray(R.array.course_set_target_pick_hours));
        minuteOptions = Arrays.asList(getResources().getStringArray(R.array.course_set_target_pick_min));

        classId = getIntent().getStringExtra("classID");
        eduSubjectId = getIntent().getStringExtra("eduSubjectID");
    }

    @Override
    protected void initViews() {
        /** - - - - - - - - view - - - - - - - - - */
        targetTimeText = findViewById(R.id.tv_target_time);
        timeUnitText = findViewById(R.id.tv_study_time_unit);
        remindCheck = findViewById(R.id.cb_remind_check);
        dailyReminderLayout = findViewById(R.id.ll_dailyReminder);
        dailyReminderText = findViewById(R.id.tv_dailyReminder);
        dailyReminderTitle = findViewById(R.id.tv_dailyReminderTitle);
        targetSeekBar = this.findViewById(R.id.scaleSeekBar);
    }

    @Override
    protected void initWidgets() {
        /** - - - - - - - - listener - - - - - - - - - -*/
        titleWidget.getLeftButton().setOnClickListener(view -> {
            onBackClick(view);

        });
        titleWidget.getRightButton().setOnClickListener(view -> {
            onHelpClick(view);


        });
        remindCheck.setOnClickListener(view -> {
            onRemindCheckClick(view);


        });
        dailyReminderLayout.setOnClickListener(view -> {
            onReminderClick(view);


        });
        targetSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // A user drag to 0 is pushed back to 1. That setProgress call re-enters this
                // listener with progress 1 and fromUser false, which updates the text, while this
                // call then stops at the zero check.
                if (fromUser) {
                    modified = true;
                    if (progress == 0) {
                        seekBar.setProgress(1);
                    }
                }

                if (progress == 0) {
                    return;
                }

                // Example, if the max is 12: progress 3 gives 3 * 360 / 12 = 90 minutes, hour 1.5,
                // shown as "1.5" h; progress 1 gives 30, shown as "30" min.
                int minutes = progress * maxMinutes / seekBar.getMax();
                float hour = (float) minutes / 60;
                if (hour >= 1) {
                    // Concatenating the float shows whole hours with a decimal, e.g. 120 minutes
                    // as "2.0".
                    targetTimeText.setText(hour + "");
                    timeUnitText.setText(R.string.time_uint_h);
                } else {
                    targetTimeText.setText(minutes + "");
                    timeUnitText.setText(R.string.time_uint_m);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        headerWidget.setOnRetryClickListener(view -> {
            onSaveClick(view);


        });
    }

    private void onBackClick(View view) {
        //返回

        finish();
    }

    private void onHelpClick(View view) {
        // The dialog is built on the first click and reused afterwards.
        if (descriptionDialog == null) {
            descriptionDialog = createDescriptionDialog();
        }

        descriptionDialog.show();
    }

    private void onRemindCheckClick(View view) {
        // This runs only when the reminder is being turned on while notifications are disabled:
        // remindNotificationOnResume is called, and the box is unchecked again if it returns true.
        // The reminder row and texts then follow the final checked state.
        if (!WebStateHelper.isNotificationEnabled(this) && remindCheck.isChecked()) {
            remindCheck.setChecked(!NotificationReminder.remindNotificationOnResume(this));
        }
        modified = true;
        dailyReminderLayout.setEnabled(remindCheck.isChecked());
        dailyReminderText.setEnabled(remindCheck.isChecked());
        dailyReminderTitle.setEnabled(remindCheck.isChecked());
    }

    private void onReminderClick(View view) {
        // pickerView exists only after a loadTarget response reached setupTimePicker; before that
        // the click does nothing and does not mark the screen modified.
        if (pickerView == null) {
            return;
        }
        modified = true;
        pickerView.e();
    }

    private void onSaveClick(View view) {
        // Refetches the target and overwrites the controls; modified keeps its current value.
        loadTarget();
    }

    @Override
    protected void initData() {
        targetSeekBar.setScales(Arrays.asList(getResources().getStringArray(R.array.course_set_target_times)), 1);

        loadTarget();
    }

    @Override
    public void finish() {
        // Every finish call, including the back button, passes through saveTarget first; it
        // returns at once if nothing changed.
        saveTarget();
        super.finish();
    }

    private SettingsGuideDialog createDescriptionDialog() {
        // Both buttons only dismiss the dialog.
        descriptionDialog = new SettingsGuideDialog(this);
        descriptionDialog.setTextResIds(R.string.course_set_target_data_description_title,
                R.string.course_set_target_data_description_content, R.string.course_set_target_data_description_cancel);
        descriptionDialog.setTitleTextSize(16.0F);
        descriptionDialog.setButtonListener(new SettingsGuideDialog.OnDialogButtonListener() {
            @Override
            public void onCancel() {
                descriptionDialog.dismiss();
            }

            @Override
            public void onSetting() {
                descriptionDialog.dismiss();
            }
        });
        return descriptionDialog;
    }

    /**
     * Rebuilt on each successful loadTarget. The selection callback writes the formatted time into
     * dailyReminderText only when both indices are in range, and saveTarget later sends that text.
     */
    private void setupTimePicker(String dailyReminder) {
        (pickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int option1, int option2, int option3, View v) {
                if (AppDownloader.isValidIndex(hourOptions, option1) && AppDownloader.isValidIndex(minuteOptions, option2)) {
                    dailyReminderText.setText(ResourceUtils.getStringWithArgs(R.string.course_set_target_pick_time, hourOptions.get(option1), minuteOptions.get(option2)));
                }
            }
        })
                .c(ContextCompat.getColor(context, R.color.gray_ededed))
                .d(ContextCompat.getColor(context, R.color.color_07bdc7))
                .e(ContextCompat.getColor(context, R.color.text_222222))
                .a(ContextCompat.getColor(context, R.color.color_07bdc7))
                .b(ContextCompat.getColor(context, R.color.color_07bdc7))
                .a(2.0F)
                .a())
                .a(hourOptions, minuteOptions, null);

        // The saved time is split on ":". Each of the two parts is looked up in its option list,
        // and a part that is not listed gives index -1. A null reminder throws here and is caught
        // in loadTarget's onNext.
        String[] times = dailyReminder.split(":");
        if (times != null && times.length == 2) {
            pickerView.a(hourOptions.indexOf(times[0]), minuteOptions.indexOf(times[1]));
        }
    }

    private void loadTarget() {
        CourseApi.getInstance().getTarget(classId, eduSubjectId).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                switchToEmpty();
                addDisposable(d);
            }

            @Override
            public void onNext(final String response) {
                Logger.log(tag4, "get target result = " + response);
                try {
                    // A response can arrive after the screen has closed; it is then ignored.
                    if (ActivityUtil.isActivityFinished(context)) {
                        return;
                    }
                    final StudyTargetBean targetBean = JsonParser2.getInstance().fromJson(StudyTargetBean.class, response);
                    if (targetBean != null && targetBean.getResult() != null) {
                        StudyTargetBean.StudyTargetInfo info = targetBean.getResult();
                        // Server minutes become 30-minute steps with integer truncation, and 0 is
                        // raised to 1. Examples: 90 gives 180 / 60 = 3; 100 also gives 3, which
                        // saves back as 90; 20 gives 0, raised to 1, which saves back as 30.
                        int targetHour = (info.getTargetTime() * 2) / 60;
                        targetSeekBar.setProgress(targetHour == 0 ? 1 : targetHour);

                        // A reminder that is on while notifications are off triggers the prompt.
                        // Unlike onRemindCheckClick, the checkbox still shows the server value.
                        if (!WebStateHelper.isNotificationEnabled(CourseSetTargetActivity.this) && info.getIsOpen()) {
                            NotificationReminder.remindNotificationOnResume(CourseSetTargetActivity.this);
                        }

                        remindCheck.setChecked(info.getIsOpen());
                        dailyReminderLayout.setEnabled(remindCheck.isChecked());
                        dailyReminderText.setEnabled(remindCheck.isChecked());
                        dailyReminderTitle.setEnabled(remindCheck.isChecked());
                        dailyReminderText.setText(info.getDailyReminder());
                        setupTimePicker(info.getDailyReminder());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.log(tag4, e.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                showLoadingMessage(e.getMessage());
            }

            @Override
            public void onComplete() {
                hideEmpty();
            }
        });
    }

    private void saveTarget() {
        // Nothing is sent when the user changed nothing.
        if(!modified) return;
        if (AppCrash.isConnected(this)) {
            final String status = remindCheck.isChecked() ? STATUS_ON : STATUS_OFF;
            // Steps back to minutes: progress 3 gives 3 * 60 / 2 = 90, sent as the string "90".
            String studyTime = targetSeekBar.getProgress() * 60 / 2 + "";

            // The reminder time is sent as displayed, either the server's value or the picker's
            // formatted choice.
            CourseApi.getInstance().saveStudyTarget(studyTime, status, dailyReminderText.getText().toString(), classId, eduSubjectId).subscribe(new Observer<String>() {
                @Override
                public void onSubscribe(Disposable d) {
                    addDisposable(d);
                }

                @Override
                public void onNext(String response) {
                    Logger.log(tag4, "submit result = " + response);
                    try {
                        StudyTargetSuccessBean successBean = JsonParser2.getInstance().fromJson(StudyTargetSuccessBean.class, response);
                        // Only a parsed result whose code is not 1 counts as failure. A null bean
                        // or missing result falls to the other branch and still posts the refresh
                        // event. Toasts use the application context because this runs while the
                        // activity finishes.
                        if (successBean != null && successBean.getResult() != null && successBean.getResult().getCode() != 1) {
                            AppSync.showToast(ModelApplication.getAppContext(), R.string.course_set_target_fail);
                        } else {
                            //通知刷新课程列表
                            EventBus.getDefault().post(0, "EVENT_REFRESH_COURSE_LIST");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger.log(tag4, e.getMessage());
                    }
                }

                @Override
                public void onError(Throwable e) {
                    Logger.log(tag4, e.getMessage());
                    AppSync.showToast(ModelApplication.getAppContext(), R.string.course_set_target_fail);
                }

                @Override
                public void onComplete() {

                }
            });
        } else {
            // When offline, the changes are not sent; only this toast is shown.
            AppSync.showToast(ModelApplication.getAppContext(), R.string.course_set_target_net_fail);
        }
    }
}
