package com.pritaren.postgraduate.hlsplayer.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.obdera.baselib.activity.BaseModelFragmentActivity;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.config.AppState;
import com.pritaren.postgraduate.app.webbridge.HandoutDownloader;
import com.pritaren.postgraduate.coursenew.database.HandoutDownloadDao;
import com.pritaren.postgraduate.coursenew.entity.Cware;
import com.pritaren.postgraduate.hlsplayer.adapter.CourseDownloadHandoutsAdapter;
import com.pritaren.postgraduate.hlsplayer.adapter.HandoutActionListener;
import com.pritaren.postgraduate.hlsplayer.entity.BaseHandoutBean;
import com.pritaren.postgraduate.hlsplayer.entity.HandoutChapterBean;
import com.pritaren.postgraduate.hlsplayer.entity.HandoutSectionBean;
import com.pritaren.postgraduate.hlsplayer.helper.HandoutPathUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The handouts of one course ware (the chapters stored for it, with their sections): a downloaded
 * one opens in the handout viewer, another is downloaded; "download all" downloads every one not
 * downloaded yet.
 */
public class CourseDownloadHandoutsActivity extends BaseModelFragmentActivity implements HandoutActionListener {

    private String cwareID;
    private String labelID;
    private String title;
    private final List<BaseHandoutBean> handouts = new ArrayList<>();
    private CourseDownloadHandoutsAdapter adapter;
    private HandoutDownloader downloader;
    private TextView numberView;

    public static void start(Context context, Cware cware) {
        if (context == null || cware == null) {
            return;
        }
        Intent intent = new Intent(context, CourseDownloadHandoutsActivity.class);
        intent.putExtra("cwareID", cware.getCwareID());
        intent.putExtra("mobileTitle", cware.getMobileTitle());
        intent.putExtra("yearName", cware.getYearName());
        intent.putExtra("subjectName", cware.getEduSubjectName());
        intent.putExtra("cwareName", cware.getCwareName());
        context.startActivity(intent);
    }

    @Override
    protected void preInit() {
        setContentView(R.layout.course_download_handouts_activity);
    }

    @Override
    protected void initParams() {
        Intent intent = getIntent();
        cwareID = intent.getStringExtra("cwareID");
        labelID = intent.getStringExtra("labelID");
        title = intent.getStringExtra("mobileTitle");
        if (TextUtils.isEmpty(title)) {
            title = intent.getStringExtra("cwareName");
        }
        downloader = new HandoutDownloader();
        downloader.setContext(this);
        downloader.setMobileTitle(intent.getStringExtra("mobileTitle"));
        downloader.setYearName(intent.getStringExtra("yearName"));
        downloader.setSubjectName(intent.getStringExtra("subjectName"));
        downloader.setType(intent.getIntExtra("type", 0));
        downloader.setLabelName(intent.getStringExtra("labelName"));
    }

    @Override
    protected void initViews() {
        titleWidget.getTitleView().setText(TextUtils.isEmpty(title) ? getString(R.string.handout_title) : title);
        RecyclerView list = findViewById(R.id.lrv_handouts_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CourseDownloadHandoutsAdapter();
        adapter.setClickListener(this);
        RecyclerViewExpandableItemManager manager = new RecyclerViewExpandableItemManager(null);
        manager.setDefaultGroupsExpandedState(true);
        list.setAdapter(manager.createWrappedAdapter(adapter));
        manager.attachRecyclerView(list);
        numberView = findViewById(R.id.tv_download_number);
        ((TextView) findViewById(R.id.tv_store_path)).setText(HandoutPathUtil.getHandoutDir());
    }

    @Override
    protected void initWidgets() {
    }

    @Override
    protected void initListeners() {
        titleWidget.getBackButton().setOnClickListener(v -> finish());
        findViewById(R.id.ll_download_all).setOnClickListener(v -> downloadAll());
        findViewById(R.id.tv_download_cancel).setOnClickListener(v -> finish());
    }

    @Override
    protected void initData() {
        handouts.clear();
        List<HandoutChapterBean> chapters = HandoutDownloadDao.getChapterList(AppState.getLoginToken(), cwareID,
                labelID == null ? "" : labelID, 0);
        if (chapters != null) {
            handouts.addAll(chapters);
        }
        adapter.setHandouts(handouts);
        numberView.setText(String.valueOf(handouts.size()));
    }

    private void downloadAll() {
        List<BaseHandoutBean> pending = new ArrayList<>();
        for (BaseHandoutBean bean : handouts) {
            if (!isDownloaded(bean)) {
                pending.add(bean);
            }
        }
        downloader.startBatchDownload(pending);
    }

    private boolean isDownloaded(BaseHandoutBean bean) {
        return bean != null && "1".equals(bean.getIsDownload()) && !TextUtils.isEmpty(bean.getSaveFileName())
                && new File(bean.getSaveFileName()).exists();
    }

    private void openOrDownload(BaseHandoutBean bean) {
        if (bean == null) {
            return;
        }
        if (isDownloaded(bean)) {
            CourseLookUpHandoutActivity.start(this, bean.getSmallListName(), bean.getSaveFileName());
        } else {
            downloader.startDownload(bean);
        }
    }

    @Override
    public void onHandoutSelected(BaseHandoutBean parentData, int parentPosition) {
        openOrDownload(parentData);
    }

    @Override
    public void onSectionSelected(HandoutChapterBean groupData, HandoutSectionBean childData, int groupPosition, int childPosition) {
        openOrDownload(childData);
    }

    @Override
    public void onHandoutPlay(BaseHandoutBean parentData, int parentPosition) {
        openOrDownload(parentData);
    }

    @Override
    public void onSectionPlay(HandoutChapterBean groupData, HandoutSectionBean childData, int groupPosition, int childPosition) {
        openOrDownload(childData);
    }

    @Override
    public void onHandoutDownload(BaseHandoutBean parentData, int parentPosition) {
        downloader.startDownload(parentData);
    }

    @Override
    public void onSectionDownload(HandoutChapterBean groupData, HandoutSectionBean childData, int groupPosition, int childPosition) {
        downloader.startDownload(childData);
    }

    @Override
    public void onHandoutDelete(BaseHandoutBean parentData, int parentPosition) {
        downloader.removeDownload(parentData);
        initData();
    }

    @Override
    public void onHandoutOpen(BaseHandoutBean parentData, int parentPosition) {
        openOrDownload(parentData);
    }

    @Override
    protected void onDestroy() {
        downloader.release();
        super.onDestroy();
    }
}
