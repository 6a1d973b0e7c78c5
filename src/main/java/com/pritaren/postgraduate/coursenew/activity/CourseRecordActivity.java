/*
 * Shows the user's study history as an expandable list grouped by day, with pull-to-refresh. On
 * the first resume it uploads the locally stored study records for the subject through
 * StudyRecordUploader. Whatever the upload outcome, it then reads the valid local records back and
 * works out for each one whether its course is bought, asking the server per record when the local
 * table has no match. It keeps only bought records, sorts them newest first and hands them to
 * showRecords. loadMode, set by refreshFromServer, decides what later resumes and pulls do, and
 * both showRecords and the error handler close the refresh header.
 */
package com.pritaren.postgraduate.coursenew.activity;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.obdera.baseui.widget.DLLinearLayoutManager;
import com.obdera.framework.helper.AppCrash;
import com.obdera.framework.helper.AppDownloader;
import com.obdera.framework.helper.AppHandler;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.config.AppState;
import com.pritaren.postgraduate.app.ui.BaseModelActivity;
import com.pritaren.postgraduate.app.ui.MainActivity;
import com.pritaren.postgraduate.app.webbridge.ResourceUtils;
import com.pritaren.postgraduate.coursenew.adapter.CourseRecordAdapter;
import com.pritaren.postgraduate.coursenew.data.store.CourseHistoryStore;
import com.pritaren.postgraduate.coursenew.database.CourseCwareDao;
import com.pritaren.postgraduate.coursenew.entity.CourseHistoryGroup;
import com.pritaren.postgraduate.coursenew.helper.StudyRecordUploader;
import com.pritaren.postgraduate.home.client.HomeClient;
import com.pritaren.postgraduate.hlsplayer.database.LastPositionDao;
import com.pritaren.postgraduate.hlsplayer.database.LastPositionFreeDao;
import com.pritaren.postgraduate.hlsplayer.entity.LastPosition;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONObject;

/**
 * @描述 学习记录界面
 */

public class CourseRecordActivity extends BaseModelActivity {
    //展示学习记录的RecyclerView
    private RecyclerView recordList;
    /**
     * Handed to StudyRecordUploader with each upload request.
     */
    private AppHandler requestHelper;
    //装载的适配器对象
    private CourseRecordAdapter adapter;
    /**
     * The adapter produced by expandableItemManager around adapter; the RecyclerView holds this
     * one, not adapter itself.
     */
    private RecyclerView.Adapter wrappedAdapter;
    //科目ID
    private String subjectId;
    /**
     * Created with no saved state; showRecords expands the first group after each load.
     */
    private RecyclerViewExpandableItemManager expandableItemManager;
    /**
     * Set once showRecords finds nothing to list; from then on the retry button leaves for the
     * main screen instead of reloading.
     */
    private boolean hasNoRecord;
    private RefreshLayout refreshLayout;

    private final int MODE_LOCAL = 1;//仅本地记录
    private final int MODE_REMOTE = 2;//从远程上传后再显示本地记录
    /**
     * Starts at -1, so the first onResume takes the default branch; refreshFromServer switches it
     * to MODE_REMOTE, and later resumes only reload local records without uploading.
     */
    private int loadMode = -1;
    private boolean firstLoad = true;

    @Override
    protected void onResume() {
        super.onResume();
        switch (loadMode) {
            // MODE_LOCAL lists every position from LastPositionFreeDao and skips the bought check
            // and the sort that loadLocalRecords applies.
            case MODE_LOCAL:
                loadSavedRecords();
                break;
            case MODE_REMOTE:
                // Shows the refresh header without firing the OnRefreshListener, so only
                // loadLocalRecords runs; showRecords or the error handler later closes the header.
                refreshLayout.autoRefreshAnimationOnly();
                loadLocalRecords();
                break;
            default:
                refreshFromServer();
                break;
        }
    }

    @Override
    protected void initParams() {
        setContentView(R.layout.course_new_record_activity);
    }

    @Override
    protected void initView() {
        subjectId = getIntent().getStringExtra("eduSubjectID");
        requestHelper = new AppHandler();

    }

    @Override
    protected void initListeners() {
        refreshLayout = findViewById(R.id.refreshLayout);
        recordList = findViewById(R.id.record_list);
        // null means no saved expansion state is restored.
        expandableItemManager = new RecyclerViewExpandableItemManager(null);
        adapter = new CourseRecordAdapter();
        recordList.setLayoutManager(new DLLinearLayoutManager(this));
        ((SimpleItemAnimator) recordList.getItemAnimator()).setSupportsChangeAnimations(false);
        // The list gets the wrapped adapter, and the manager is attached only after that adapter
        // is set.
        wrappedAdapter = expandableItemManager.createWrappedAdapter(adapter);
        recordList.setAdapter(wrappedAdapter);
        expandableItemManager.attachRecyclerView(recordList);

        titleWidget.getTitleTextView().setText(R.string.study_record);
        titleWidget.getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        contentWidget.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //没有数据的时候
                if (hasNoRecord) {
                    // With no records, retry works as a go-study button: it opens MainActivity
                    // with argument 2 and closes this screen.
                    MainActivity.startMainActivity(activity, 2);
                    finish();
                    return;
                }
                // Otherwise it restores the content area and runs the full upload-then-load cycle
                // again.
                refreshHeader();
                stopWidgets();
                refreshFromServer();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                switch (loadMode) {
                    case MODE_LOCAL:
                        loadSavedRecords();
                        break;
                    case MODE_REMOTE:
                        // A pull in MODE_REMOTE uploads again before reloading, unlike onResume in
                        // the same mode, which only reloads.
                        fetchRemoteData();
                        break;
                    default:
                        refreshFromServer();
                        break;
                }
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void loadExtra() {
    }


    /**
     * 先将本地记录上传给服务端，再显示学习记录
     */
    private void refreshFromServer() {
        // Content widgets are stopped first; the mode switch means later resumes skip the upload.
        stopWidgets();
        loadMode = MODE_REMOTE;
        fetchRemoteData();
    }

    private void loadSavedRecords() {
        List<LastPosition> positions = LastPositionFreeDao.getAllPositions();
        showRecords(positions);
    }

    /**
     * 上传本地学习记录，无论成功与否，完成后都加载本地记录
     */
    private void fetchRemoteData() {
        // TextUtils.isEmpty is true for null, so a missing intent extra becomes "" in the field,
        // and loadLocalRecords also queries with "".
        if (TextUtils.isEmpty(subjectId)) {
            subjectId = "";
        }
        // Both callbacks load local records, so the list appears even when the upload fails.
        StudyRecordUploader.uploadRecords(subjectId, new StudyRecordUploader.UploadCallback() {
            @Override
            public void onSuccess() {
                loadLocalRecords();
            }

            @Override
            public void onFailure() {
                loadLocalRecords();
            }
        }, requestHelper);
    }

    /**
     * 读取本地记录，补全购买状态后只显示已购买课程的记录，按更新时间倒序排列
     */
    private void loadLocalRecords() {
        List<LastPosition> positionList;
        positionList = LastPositionDao.getValidPositionList(subjectId);
        // No records means the reactive chain is skipped and the list goes straight to
        // showRecords, which shows the no-record state.
        if (AppDownloader.isEmpty(positionList)) {
            showRecords(positionList);
        } else {
            // Each record's isBuy flag is set in place on the LastPosition objects returned by the
            // DAO, checked against the current user id.
            Observable.fromIterable(positionList)
                    .subscribeOn(Schedulers.io())
                    .doOnNext(new Consumer<LastPosition>() {
                        @Override
                        public void accept(LastPosition position) throws Exception {
                            if (CourseCwareDao.hasCware(position.getEduSubjectID(),
                                    position.getCwareID(), AppState.getUid())) {
                                position.setBuy(true);
                            } else {
                                position.setBuy(false);
                            }
                        }
                    })
                    .flatMap(new Function<LastPosition, ObservableSource<LastPosition>>() {
                        @Override
                        public ObservableSource<LastPosition> apply(LastPosition position) throws Exception {
                            boolean isBuy = position.isBuy();
                            // Only records not bought locally, and only while connected, cost a
                            // request, one getUserWares call per such record even when several
                            // share a subject. Its "result" object is saved through
                            // CourseHistoryStore under that subject, and then the same local check
                            // is repeated. Offline, unbought records pass through unchanged and
                            // the filter drops them.
                            if (!isBuy && AppCrash.isConnected(CourseRecordActivity.this)) {
                                return HomeClient.getInstance().getUserWares(position.getEduSubjectID())
                                        .observeOn(Schedulers.io())
                                        .doOnNext(new Consumer<String>() {
                                            @Override
                                            public void accept(String responseJson) throws Exception {
                                                JSONObject json = new JSONObject(responseJson);
                                                // If the response lacks a "result" object,
                                                // optJSONObject gives null, toString throws, and the
                                                // whole stream ends in onError.
                                                JSONObject result = json.optJSONObject("result");
                                                CourseHistoryStore<?> historyStore = new CourseHistoryStore<>();
                                                historyStore.save(result.toString(), position.getEduSubjectID());
                                            }
                                        })
                                        .map(new Function<String, LastPosition>() {
                                            @Override
                                            public LastPosition apply(String responseJson) throws Exception {
                                                if (CourseCwareDao.hasCware(position.getEduSubjectID(),
                                                        position.getCwareID(), AppState.getUid())) {
                                                    position.setBuy(true);
                                                } else {
                                                    position.setBuy(false);
                                                }
                                                return position;
                                            }
                                        });
                            } else {
                                return Observable.just(position);
                            }
                        }
                    })//过滤掉未购买的记录
                    .filter(new Predicate<LastPosition>() {
                        @Override
                        public boolean test(LastPosition position) throws Exception {
                            return position.isBuy();
                        }
                    }).subscribe(new Observer<LastPosition>() {
                // Created in onSubscribe, so each run collects into a fresh list.
                List<LastPosition> buyRecords = null;

                @Override
                public void onSubscribe(Disposable d) {
                    addDisposable(d);
                    buyRecords = new ArrayList<>();
                }

                @Override
                public void onNext(LastPosition lastPosition) {
                    buyRecords.add(lastPosition);
                }

                @Override
                public void onError(Throwable e) {
                    // An error from any record's lookup ends the whole chain here, so nothing is
                    // listed. Callbacks arrive off the main thread, hence runOnUiThread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            contentWidget.setErrorText(ResourceUtils.getString(R.string.not_look_video));
                            resumeWidgets();
                            if (refreshLayout != null) {
                                refreshLayout.finishRefresh();
                            }
                        }
                    });
                }

                @Override
                public void onComplete() {
                    // flatMap can emit records out of input order when requests finish at
                    // different times, so the list is sorted here by updateTime, newest first,
                    // before groupByDate, which only merges adjacent records.
                    Collections.sort(buyRecords, new Comparator<LastPosition>() {
                        @Override
                        public int compare(LastPosition position1, LastPosition position2) {
                            return position2.getUpdateTime().compareTo(position1.getUpdateTime());
                        }
                    });
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showRecords(buyRecords);
                        }
                    });
                }
            });
        }
    }

    /**
     * 将数据按日分组
     *
     * @param recordInfoList recordInfoList
     * @return List
     */
    private List<CourseHistoryGroup> groupByDate(List<LastPosition> recordInfoList) {
        // Builds groups from runs of adjacent records with equal getRecordDate, keeping input
        // order; a date that reappears later starts a new group. Example: dates D1, D1, D2, D1
        // give three groups, D1 with 2 records, D2 with 1 and D1 with 1. Null or empty input
        // returns null.
        if (recordInfoList != null && recordInfoList.size() > 0) {
            List<CourseHistoryGroup> groupList = new ArrayList<>();
            List<LastPosition> tempList = null;
            String tempDate = "";
            for (int i = 0; i < recordInfoList.size(); i++) {
                LastPosition record = recordInfoList.get(i);
                // A record with a null date throws here; showRecords catches it and shows the
                // error text.
                if (record.getRecordDate().equals(tempDate)) {
                    if (tempList != null) {
                        tempList.add(record);
                    }
                } else {
                    CourseHistoryGroup group = new CourseHistoryGroup();
                    tempDate = record.getRecordDate();
                    group.setDate(tempDate);
                    tempList = new ArrayList<>();
                    tempList.add(record);
                    group.setHistoryList(tempList);
                    groupList.add(group);
                }
            }
            return groupList;
        }
        return null;
    }

    /**
     * 展示在页面上
     *
     * @param historyList historyList
     */
    private void showRecords(List<LastPosition> historyList) {
        try {
            if (historyList != null) {
                List<CourseHistoryGroup> groups = groupByDate(historyList);
                if (groups != null && groups.size() > 0) {
                    // Header and footer are restored before the groups are replaced and the whole
                    // list is redrawn.
                    refreshHeader();
                    refreshFooter();
                    adapter.setGroups(groups);
                    adapter.notifyDataSetChanged();
                    //设置父节点为展开状态
                    if (groups != null && groups.size() > 0) {
                        // Opens group 0, the first day in the list, which is the newest when the
                        // records came sorted from loadLocalRecords.
                        expandableItemManager.expandGroup(0);
                    }
                } else {
                    // Besides the message, the retry button text changes, matching the retry
                    // listener's switch to MainActivity while hasNoRecord is set.
                    hasNoRecord = true;
                    contentWidget.setErrorText(getString(R.string.not_look_video));
                    contentWidget.setRetryButtonText(getString(R.string.go_study));
                    resumeWidgets();
                }
            } else {
                hasNoRecord = true;
                contentWidget.setErrorText(getString(R.string.not_look_video));
                contentWidget.setRetryButtonText(getString(R.string.go_study));
                resumeWidgets();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // After an exception the message is shown without the go-study text and without
            // setting hasNoRecord, so retry reloads.
            contentWidget.setErrorText(getString(R.string.not_look_video));
            resumeWidgets();
        } finally {
            // Runs on every path through the method, so the refresh header closes whether records,
            // the empty state or an error was shown.
            if (refreshLayout != null) {
                refreshLayout.finishRefresh();
            }
        }
    }
}
