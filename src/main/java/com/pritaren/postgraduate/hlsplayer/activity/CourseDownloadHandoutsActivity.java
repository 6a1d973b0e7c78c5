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
import com.obdera.dlconfig.dlutil.JsonParser;
import com.obdera.dlconfig.util.MessageDispatcher;
import com.obdera.dlconfig.util.ToastUtils;
import com.obdera.dlconfig.util.FileUtil2;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.config.AppState;
import com.pritaren.postgraduate.app.download.DownloadManager2;
import com.pritaren.postgraduate.app.download.DownloadRequest;
import com.pritaren.postgraduate.app.download.handout.HandoutDownloadHelper;
import com.pritaren.postgraduate.app.webbridge.HandoutDownloader;
import com.pritaren.postgraduate.coursenew.api.CourseApi;
import com.pritaren.postgraduate.coursenew.database.HandoutDownloadDao;
import com.pritaren.postgraduate.coursenew.entity.Cware;
import com.pritaren.postgraduate.coursenew.handout.entity.GetMaterialDownloadListBean;
import com.pritaren.postgraduate.hlsplayer.adapter.CourseDownloadHandoutsAdapter;
import com.pritaren.postgraduate.hlsplayer.adapter.HandoutActionListener;
import com.pritaren.postgraduate.hlsplayer.entity.BaseHandoutBean;
import com.pritaren.postgraduate.hlsplayer.entity.HandoutChapterBean;
import com.pritaren.postgraduate.hlsplayer.entity.HandoutSectionBean;
import com.pritaren.postgraduate.hlsplayer.helper.HandoutPathUtil;

import org.simple.eventbus.Subscriber;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * The handouts of one course ware (the chapters the backend lists for it, with their sections): a downloaded
 * one opens in the handout viewer, another is downloaded; 全部下载 enters edit mode with the handouts not downloaded
 * yet marked, where a tap marks or unmarks one and 下载(n) downloads the marked ones; a downloaded one's 删除 removes
 * its files.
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
        // 1238 a download started, 1239 a section done, 1240 a handout whose address has expired (its download ends
        // there): the rows show it
        downloader.setHandler(new MessageDispatcher(msg -> {
            if (msg.what == 1240) {
                ToastUtils.showShort(this, R.string.handout_url_refresh);
                downloader.removeDownload((BaseHandoutBean) msg.obj);
            }
            adapter.notifyDataSetChanged();
            return true;
        }));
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
        setEditMode(false);
    }

    @Override
    protected void initWidgets() {
    }

    @Override
    protected void initListeners() {
        titleWidget.getBackButton().setOnClickListener(v -> finish());
        findViewById(R.id.ll_download_all).setOnClickListener(v -> setEditMode(true));
        findViewById(R.id.tv_download_cancel).setOnClickListener(v -> setEditMode(false));
        numberView.setOnClickListener(v -> downloadSelected());
    }

    /**
     * The course ware's handouts as the backend lists them (+/dispatch/lecture/getLearnDataDownloadList), each with
     * the download state stored for it; offline, the chapters stored for the course ware.
     */
    @Override
    protected void initData() {
        CourseApi.getInstance().getLearnDataDownloadList(cwareID, labelID, new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(String json) {
                GetMaterialDownloadListBean list = JsonParser.getInstance().fromJson(GetMaterialDownloadListBean.class, json);
                List<BaseHandoutBean> chapters = new ArrayList<>();
                if (list != null && list.getResult() != null) {
                    for (GetMaterialDownloadListBean.ChapterBean material : (List<GetMaterialDownloadListBean.ChapterBean>) list.getResult()) {
                        HandoutChapterBean chapter = toChapter(material);
                        if (chapter != null) {
                            chapters.add(chapter);
                        }
                    }
                }
                showHandouts(chapters);
            }

            @Override
            public void onError(Throwable e) {
                List<HandoutChapterBean> chapters = HandoutDownloadDao.getChapterList(AppState.getUid(), cwareID,
                        labelID == null ? "" : labelID, 0);
                showHandouts(chapters == null ? new ArrayList<>() : new ArrayList<>(chapters));
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /** A listed chapter with its sections, its download state as stored, and stored for the download's updates. */
    private HandoutChapterBean toChapter(GetMaterialDownloadListBean.ChapterBean material) {
        HandoutChapterBean chapter = HandoutDownloadHelper.createChapterFromMaterial(cwareID,
                getIntent().getStringExtra("subjectName"), material.getTabTagID(), getIntent().getStringExtra("yearName"), 0, material);
        if (chapter == null) {
            return null;
        }
        List<HandoutSectionBean> sections = new ArrayList<>();
        if (material.getWordBean() != null) {
            for (GetMaterialDownloadListBean.SectionBean word : material.getWordBean()) {
                HandoutSectionBean section = HandoutDownloadHelper.createSectionFromMaterial(cwareID, chapter.getLabelID(), 0,
                        chapter.getSmallListID(), word, sections.size() + 1);
                if (section != null) {
                    HandoutDownloadHelper.createDownloadIndex(section);
                    sections.add(section);
                }
            }
        }
        chapter.setChapters(sections);
        HandoutDownloadHelper.copyDownloadState(HandoutDownloadDao.getChapter(AppState.getUid(), cwareID,
                chapter.getLabelID(), chapter.getSmallListID(), 0), chapter);
        HandoutDownloadDao.updateDownloadChapter(AppState.getUid(), chapter);
        HandoutDownloadHelper.createDownloadIndex(chapter);
        return chapter;
    }

    private void showHandouts(List<BaseHandoutBean> list) {
        handouts.clear();
        handouts.addAll(list);
        adapter.setHandouts(handouts);
        showSelectedCount();
    }

    /**
     * Edit mode (the rows' expandAll): the rows not downloaded show their marks, all marked on entering, the bottom
     * bar 取消 and 下载(n) in place of 全部下载; leaving it clears the marks.
     */
    private void setEditMode(boolean edit) {
        CourseDownloadHandoutsAdapter.expandAll = edit;
        for (BaseHandoutBean row : rows()) {
            row.setSelect(edit && !isDownloaded(row));
        }
        findViewById(R.id.ll_download_all).setVisibility(edit ? View.GONE : View.VISIBLE);
        findViewById(R.id.tv_download_cancel).setVisibility(edit ? View.VISIBLE : View.GONE);
        numberView.setVisibility(edit ? View.VISIBLE : View.GONE);
        showSelectedCount();
        adapter.notifyDataSetChanged();
    }

    /** The handouts and their sections, as the rows show them. */
    private List<BaseHandoutBean> rows() {
        List<BaseHandoutBean> rows = new ArrayList<>();
        for (BaseHandoutBean bean : handouts) {
            rows.add(bean);
            if (bean instanceof HandoutChapterBean && ((HandoutChapterBean) bean).getChapters() != null) {
                rows.addAll(((HandoutChapterBean) bean).getChapters());
            }
        }
        return rows;
    }

    /** The marked rows that can be downloaded: not downloaded, nor under way. */
    private List<BaseHandoutBean> selected() {
        List<BaseHandoutBean> selected = new ArrayList<>();
        for (BaseHandoutBean row : rows()) {
            if (row.isSelect() && HandoutDownloadHelper.isDownloadableType(row) && DownloadManager2.instance.isStartable(row)) {
                selected.add(row);
            }
        }
        return selected;
    }

    private void showSelectedCount() {
        numberView.setText(getString(R.string.download_select_count, selected().size()));
    }

    /** The marked handouts wait (status 3) and download one after another. */
    private void downloadSelected() {
        List<BaseHandoutBean> batch = selected();
        for (BaseHandoutBean bean : batch) {
            bean.setDownloadStatus(3);
        }
        downloader.startBatchDownload(batch);
        setEditMode(false);
    }

    /**
     * A handout download's news (DownloadNotifier posts it under the tag of its type, 4): its row shows it as it
     * goes; at its end, done or failed, the downloader hears of it, which starts the next one of a batch. (The base
     * screen registers it with the bus.)
     */
    @Subscriber(tag = "4")
    public void onEventMainThread(DownloadRequest request) {
        BaseHandoutBean row = HandoutDownloadHelper.findMatchingBean(handouts, request.file, true);
        if (row == null) {
            return;
        }
        if (request.type == 8 || request.type == -1) {
            row.setIsDownload(request.type == 8 ? "1" : "0");
            row.setDownloadStatus(request.type == 8 ? 1 : 5);
            downloader.removeDownload(row);
        } else {
            row.setDownloadStatus(request.type == 4 || request.type == 6 ? request.type : 2);
        }
        adapter.notifyDataSetChanged();
    }

    private boolean isDownloaded(BaseHandoutBean bean) {
        return bean != null && "1".equals(bean.getIsDownload()) && !TextUtils.isEmpty(bean.getSaveFileName())
                && localFile(bean).exists();
    }

    /** The handout's file; an archive's is the first file extracted into the folder of its save name less the extension. */
    private File localFile(BaseHandoutBean bean) {
        File[] extracted = HandoutDownloadHelper.isArchiveFile(bean.getSaveFileName())
                ? new File(FileUtil2.removeExtension(bean.getSaveFileName())).listFiles() : null;
        return extracted != null && extracted.length > 0 ? extracted[0] : new File(bean.getSaveFileName());
    }

    private void openOrDownload(BaseHandoutBean bean) {
        if (bean == null) {
            return;
        }
        if (isDownloaded(bean)) {
            CourseLookUpHandoutActivity.start(this, bean.getSmallListName(), localFile(bean).getPath());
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
        // an archive's files are those extracted into the folder of its name (the archive went once extracted)
        if (HandoutDownloadHelper.isArchiveFile(parentData.getSaveFileName())) {
            FileUtil2.delete(FileUtil2.removeExtension(parentData.getSaveFileName()));
        }
        HandoutDownloadHelper.deleteDownload(parentData);
        initData();
    }

    @Override
    public void onHandoutOpen(BaseHandoutBean parentData, int parentPosition) {
        // a row's mark turned in edit mode: the bar counts the marked ones
        showSelectedCount();
    }

    @Override
    protected void onDestroy() {
        downloader.release();
        super.onDestroy();
    }
}
