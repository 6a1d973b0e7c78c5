/*
 * Shows the handouts of one course as tabs of material labels over a ViewPager, opened through
 * start with five ids carried as intent extras. Cwares come from storage or from fetchCwareList,
 * which saves them; bindCwares indexes them into cwareMap and then fetchStudyMaterials asks for
 * labels. saveMenuAsync writes those labels and their wares to the database off the main thread,
 * and loadMaterialMenu reads them back for setupPager. Offline, the network steps are skipped and
 * the stored labels are read directly. Failures in the label steps show a single default tab,
 * while cware failures lead to showError or the empty state.
 */
package com.pritaren.postgraduate.coursenew.handout.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.obdera.baselib.activity.BaseModelFragmentActivity;
import com.obdera.baselib.view.ErrorPageView;
import com.obdera.baselib.view.TitleBarView;
import com.obdera.baselib.xtablayout.XTabLayout;
import com.obdera.dlconfig.util.ListUtil;
import com.obdera.dlconfig.util.NetworkUtil;
import com.obdera.dlconfig.dlutil.JsonParser;
import com.obdera.framework.helper.AppDownloader;
import com.obdera.framework.helper.AppUpdater;
import com.obdera.log.Logger;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.config.AppState;
import com.pritaren.postgraduate.app.webbridge.ResourceUtils;
import com.pritaren.postgraduate.coursenew.database.CourseCwareDao;
import com.pritaren.postgraduate.coursenew.database.CourseDbManager;
import com.pritaren.postgraduate.coursenew.database.HandoutMaterialDb;
import com.pritaren.postgraduate.coursenew.entity.ClassWareBean;
import com.pritaren.postgraduate.coursenew.entity.Cware;
import com.pritaren.postgraduate.coursenew.handout.adapter.CoursePaperDetailPagerAdapter;
import com.pritaren.postgraduate.coursenew.handout.entity.MaterialKindMenu;
import com.pritaren.postgraduate.coursenew.api.CourseApi;
import com.pritaren.postgraduate.newliving.entity.RePlayStudyRecordInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 讲义详情页
 */
public class CoursePaperDetailActivity extends BaseModelFragmentActivity {

    private String classId;
    private String courseId;
    private String eduSubjectId;
    /**
     * Taken from the RePlayStudyRecordInfo singleton, not from the intent; it is sent with the
     * materials request and is part of the key for stored labels and wares.
     */
    private String courseEduId;
    private String subjectId;
    private String tagId;
    private String logTag = getClass().getSimpleName();

    private FrameLayout titleBarContainer;
    private XTabLayout tabLayout;
    private ViewPager viewPager;
    private CoursePaperDetailPagerAdapter pagerAdapter;
    /**
     * Tabs shown by the pager, filled from the database or with the default item; setupPager
     * passes this list to the pager adapter each time it runs.
     */
    private List<MaterialKindMenu.MaterialKindMenuItem> menuItems;
    /**
     * Cwares by id, rebuilt in bindCwares. buildCwareIds reads its keys for the request and
     * saveMaterialsToDb resolves each label's ids against it, so it must be filled before either
     * of them runs.
     */
    private Map<String, Cware> cwareMap;

    /**
     * The five ids travel as intent extras, and the key strings must match initParams exactly,
     * including the different styles of DATA_EXTRA_EDUSUBJECTID and subjectid.
     */
    public static void start(Context context, String classId, String courseId, String eduSubjectId, String tagId, String subjectId) {
        Intent intent = new Intent(context, CoursePaperDetailActivity.class);
        intent.putExtra("data_extra_classid_key", classId);
        intent.putExtra("data_extra_courseid_key", courseId);
        intent.putExtra("data_extra_tagid_key", tagId);
        intent.putExtra("DATA_EXTRA_EDUSUBJECTID", eduSubjectId);
        intent.putExtra("subjectid", subjectId);
        context.startActivity(intent);
    }

    @Override
    protected void preInit() {
        setContentView(R.layout.activity_course_page_detail_layout);
    }

    @Override
    protected void initParams() {
        Intent intent = getIntent();
        if (intent != null) {
            classId = intent.getStringExtra("data_extra_classid_key");
            courseId = intent.getStringExtra("data_extra_courseid_key");
            tagId = intent.getStringExtra("data_extra_tagid_key");
            eduSubjectId = intent.getStringExtra("DATA_EXTRA_EDUSUBJECTID");
            subjectId = intent.getStringExtra("subjectid");
        }
        // Because this id comes from a shared singleton, it reflects whatever that holder last
        // stored, not anything the caller passed to start.
        courseEduId = RePlayStudyRecordInfo.getInstence().getCourseEduId();
        AppState.setFirstLaunch(true);
    }

    @Override
    protected void initViews() {
        if (titleWidget instanceof TitleBarView) {
            ((TitleBarView) titleWidget).setDividerVisible(true);
        }
        titleWidget.getTitleTextView().setText(getString(R.string.handout_title));

        titleBarContainer = findViewById(R.id.fl_title_bar);
        tabLayout = findViewById(R.id.title_bar_XTabLayout);
        tabLayout.setFixScroll(true);
        viewPager = findViewById(R.id.viewer_pager);
    }

    @Override
    protected void initWidgets() {
        titleWidget.getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        // The empty state is shown first and stays until setupPager hides it or an error state
        // replaces it.
        switchToEmpty();
        if (NetworkUtil.isConnected(this)) {
            // Online, stored cwares for this subject, course and user with flag value 1 are used
            // when present, and the network is asked only when none are stored. Offline, the cware
            // step is skipped and the stored labels are read directly.
            List<Cware> cwareList = CourseCwareDao.getCwaresBySpecialFlag(eduSubjectId, courseId, AppState.getUid(), String.valueOf(1));
            if (!AppDownloader.isEmpty(cwareList)) {
                bindCwares(cwareList);
            } else {
                fetchCwareList();
            }
        } else {
            loadMaterialMenu();
        }
    }

    /**
     * Requests class ware info with "0" as the last argument. A reply counts only when it parses
     * and its success field is the string true; a null result, or both lists empty, leads to the
     * empty state.
     */
    public void fetchCwareList() {
        CourseApi.getInstance().getClassWareInfo(classId, courseId, eduSubjectId, tagId, "0")
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(String json) {
                        Logger.info(logTag, json);
                        ClassWareBean cwareBean = null;
                        try {
                            cwareBean = JsonParser.getInstance().fromJson(ClassWareBean.class, json);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (cwareBean != null && TextUtils.equals("true", cwareBean.getSuccess())) {
                            if (cwareBean.getResult() == null
                                    || (AppDownloader.isEmpty(((ClassWareBean.ClassWareData) cwareBean.getResult()).getFreeWareList())
                                    && AppDownloader.isEmpty(((ClassWareBean.ClassWareData) cwareBean.getResult()).getHomeWareList()))) {
                                showEmptyState();
                            } else {
                                ClassWareBean.ClassWareData data = (ClassWareBean.ClassWareData) cwareBean.getResult();
                                // Home wares are added before free wares, so if both lists share
                                // an id, bindCwares keeps the free one in the map.
                                final List<Cware> cwareList = new ArrayList<>();

                                if (!AppDownloader.isEmpty(data.getHomeWareList())) {
                                    cwareList.addAll(data.getHomeWareList());
                                }
                                if (!AppDownloader.isEmpty(data.getFreeWareList())) {
                                    cwareList.addAll(data.getFreeWareList());
                                }

                                // 保存课件集合
                                if (!AppDownloader.isEmpty(cwareList)) {
                                    CourseCwareDao.saveCwareList(cwareList, AppState.getUid(), eduSubjectId, courseId);
                                }
                                bindCwares(cwareList);
                            }
                        } else {
                            // A missing or empty server message falls back to the generic server
                            // error string.
                            String errorMsg = cwareBean != null ? cwareBean.getErrorMsg() : "";
                            if (TextUtils.isEmpty(errorMsg)) {
                                errorMsg = ResourceUtils.getString(R.string.server_error);
                            }
                            showError(errorMsg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * An empty list skips the materials request and shows only the default tab. Otherwise the map
     * is rebuilt from scratch: entries without an id are dropped, and a repeated id keeps the last
     * entry.
     */
    private void bindCwares(List<Cware> cwareList) {
        if (AppDownloader.isEmpty(cwareList)) {
            addDefaultItemAndShow();
            return;
        }
        if (cwareMap == null) {
            cwareMap = new HashMap<>();
        } else {
            cwareMap.clear();
        }
        for (Cware cware : cwareList) {
            if (cware != null && !TextUtils.isEmpty(cware.getCwareID())) {
                cwareMap.put(cware.getCwareID(), cware);
            }
        }
        // The connection is checked again here; if it has dropped since initData, the stored
        // labels are shown instead of requesting new ones.
        if (NetworkUtil.isConnected(this)) {
            fetchStudyMaterials();
        } else {
            loadMaterialMenu();
        }
    }

    /**
     * Shows the base error page; when the header is an ErrorPageView, it removes the retry button
     * and shows the handout-empty text instead.
     */
    private void showEmptyState() {
        showError();
        if (headerWidget instanceof ErrorPageView) {
            ((ErrorPageView) headerWidget).hideRetryButton();
            headerWidget.setErrorText(ResourceUtils.getString(R.string.handout_empty));
        }
    }

    private void fetchStudyMaterials() {
        // Sends courseEduId with the comma-joined ids of every mapped cware. An empty reply, an
        // unparsable one, a success value other than true, an empty result or a request error all
        // fall back to the default tab; a good result is stored and then read back.
        CourseApi.getInstance().getLearnDataCwareList(courseEduId, buildCwareIds(), new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(String json) {
                if (TextUtils.isEmpty(json)) {
                    Logger.warn(logTag, "getStudyMaterialNetData empty");
                    addDefaultItemAndShow();
                    return;
                }
                MaterialKindMenu menu = null;
                try {
                    menu = JsonParser.getInstance().fromJson(MaterialKindMenu.class, json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (menu == null || !"true".equals(menu.getSuccess()) || AppDownloader.isEmpty((List) menu.getResult())) {
                    Logger.warn(logTag, "getStudyMaterialNetData message: " + (menu != null ? menu.getErrorMsg() : ""));
                    addDefaultItemAndShow();
                } else {
                    saveMenuAsync((List) menu.getResult());
                }
            }

            @Override
            public void onError(Throwable e) {
                Logger.warn(logTag, e.getMessage());
                addDefaultItemAndShow();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Joins the map's keys with commas and no trailing separator; for example, keys 12 and 34 give
     * "12,34". The order follows HashMap iteration, not the server's order, and an empty map gives
     * an empty string.
     */
    private String buildCwareIds() {
        StringBuilder ids = new StringBuilder();
        if (!AppUpdater.isEmpty(cwareMap)) {
            for (String k : cwareMap.keySet()) {
                if (!TextUtils.isEmpty(k)) {
                    if (ids.length() > 0) {
                        ids.append(",");
                    }
                    ids.append(k);
                }
            }
        }
        return ids.toString();
    }

    /**
     * 加载本地讲义标签数据库数据
     */
    private void loadMaterialMenu() {
        // The query result replaces menuItems, so tabs built by an earlier call are dropped.
        menuItems = HandoutMaterialDb.queryMaterialLabels(AppState.getUid(), classId, courseId, courseEduId, eduSubjectId);
        if (AppDownloader.isEmpty(menuItems)) {
            addDefaultItemAndShow();
        } else {
            MaterialKindMenu.MaterialKindMenuItem defaultItem = createDefaultItem();
            if (defaultItem != null) {
                // The default tab always goes first, ahead of the stored labels.
                menuItems.add(0, defaultItem);
            }
            setupPager();
        }
    }

    /**
     * The adapter is created and tied to the tab layout only once; later calls pass it the current
     * ids and menuItems and notify it instead of building a new one.
     */
    private void setupPager() {
        hideEmpty();
        hideLoading();
        if (pagerAdapter == null) {
            pagerAdapter = new CoursePaperDetailPagerAdapter(getSupportFragmentManager(),
                    classId, courseId, eduSubjectId, tagId, subjectId, menuItems);
            viewPager.setAdapter(pagerAdapter);
            // Keeps three pages on each side of the current one alive, so moving between nearby
            // tabs does not rebuild their fragments.
            viewPager.setOffscreenPageLimit(3);
            viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }

                @Override
                public void onPageSelected(final int position) {
                    super.onPageSelected(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    super.onPageScrollStateChanged(state);
                }
            });
            tabLayout.setupWithViewPager(viewPager);
        } else {
            pagerAdapter.updateData(classId, courseId, eduSubjectId, tagId, subjectId, menuItems);
            pagerAdapter.notifyDataSetChanged();
        }
        // With one tab or none, for example only the default tab, the tab bar container is hidden.
        titleBarContainer.setVisibility(pagerAdapter.getCount() <= 1 ? View.GONE : View.VISIBLE);
    }

    /**
     * 保存所有标签数据到数据库
     */
    private void saveMenuAsync(final List<MaterialKindMenu.MaterialKindMenuItem> menuItems) {
        // Database writes run on the io scheduler and the result is observed on the main thread.
        // On success, the labels are read back through loadMaterialMenu, so the pager shows the
        // stored order with the default tab first. On any error, only the default tab is added and
        // shown.
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                saveMaterialsToDb(menuItems);
                emitter.onNext(true);
                emitter.onComplete();
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(Boolean success) {
                        loadMaterialMenu();
                    }

                    @Override
                    public void onError(Throwable e) {
                        addDefaultItemAndShow();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Appends the default item to whatever menuItems already holds, creating the list when it is
     * null; calling this twice adds a second default tab.
     */
    private void addDefaultItemAndShow() {
        MaterialKindMenu.MaterialKindMenuItem defaultItem = createDefaultItem();
        if (menuItems == null) {
            menuItems = new ArrayList<>();
        }
        if(defaultItem != null){
            menuItems.add(defaultItem);
        }
        setupPager();
    }

    /**
     * Builds a new item on each call with tag id 9001, label type 1 and the handout label name; it
     * never returns null.
     */
    private MaterialKindMenu.MaterialKindMenuItem createDefaultItem() {
        MaterialKindMenu.MaterialKindMenuItem defaultItem = new MaterialKindMenu.MaterialKindMenuItem();
        defaultItem.setTabTagID(String.valueOf(9001));
        defaultItem.setLabelType(1);
        defaultItem.setTabTagName(ResourceUtils.getString(R.string.handout_label_name));
        return defaultItem;
    }

    /**
     * 保存标签数据到数据库
     */
    private void saveMaterialsToDb(final List<MaterialKindMenu.MaterialKindMenuItem> list) {
        // Runs off the main thread between startUpdate and finishUpdate plus notifyWaiters on
        // CourseDbManager. It first resets the update flags for this user and course, then writes
        // each label and each of its known wares, then deletes expired labels and wares through
        // the helpers.
        final String token = AppState.getUid();
        CourseDbManager.getInstance().startUpdate();
        HandoutMaterialDb.resetHandoutMaterialUpdateFlag(token, classId, courseId, courseEduId, eduSubjectId);
        HandoutMaterialDb.resetMaterialWareUpdateFlag(token, classId, courseId, courseEduId, eduSubjectId);
        if (!AppDownloader.isEmpty(list)) {
            // Orders count down from 9000: the first label gets 10000 - 1000 = 9000 and the second
            // 8999. Wares use a separate counter that runs across all labels, so the wares of the
            // second label continue after the last ware of the first.
            int labelIndex = 1000;
            int wareIndex = 1000;
            for (MaterialKindMenu.MaterialKindMenuItem item : list) {
                if (item != null) {
                    item.setLabelOrder(10000 - labelIndex);
                    HandoutMaterialDb.updateMaterialLabel(token, classId, courseId, courseEduId, eduSubjectId, item);
                    labelIndex++;
                    String cwareIds = item.getCwareIDs();
                    if (!TextUtils.isEmpty(cwareIds)) {
                        String[] ids = cwareIds.split(",");
                        if (!ListUtil.isEmpty(ids)) {
                            for (String id : ids) {
                                if (!TextUtils.isEmpty(id)) {
                                    // Ids missing from cwareMap are skipped and do not use up an
                                    // order value.
                                    Cware cware = cwareMap.get(id);
                                    if (cware != null) {
                                        cware.setClassOrder(10000 - wareIndex);
                                        HandoutMaterialDb.updateMaterialWare(token, classId, courseId, courseEduId, eduSubjectId, item.getTabTagID(), cware);
                                        wareIndex++;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        HandoutMaterialDb.deleteMaterialLabelExpired(token, classId, courseId, courseEduId, eduSubjectId);
        HandoutMaterialDb.deleteMaterialWareExpired(token, classId, courseId, courseEduId, eduSubjectId);
        CourseDbManager.getInstance().finishUpdate();
        CourseDbManager.getInstance().notifyWaiters();
    }


    private void showError(String errorMsg) {
    }

}
