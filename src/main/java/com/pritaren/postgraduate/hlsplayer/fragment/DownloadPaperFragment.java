/*
 * Lists the handouts the current user has downloaded, one entry per matching class and subject,
 * and lets the user open a handout's detail screen. On first lazy load the layout is inflated,
 * views and the retry button are wired, and the list is built off the main thread. Downloaded
 * chapters are reduced to their distinct courseware, and each courseware is joined against two
 * cached JSON responses: the user's class list and the course's subject list. Results arrive on
 * the main thread, replace the contents of the shared papers list, and then either the empty view
 * or the RecyclerView is shown.
 */
package com.pritaren.postgraduate.hlsplayer.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.obdera.baselib.fragment.BaseModelLazyFragment;
import com.obdera.baseui.activity.widget.TitleBar;
import com.obdera.businesscommon.widget.base.BaseTitleBarView;
import com.obdera.businesscommon.widget.list.DLLinearLayoutManager;
import com.obdera.dlconfig.dlutil.JsonParser2;
import com.obdera.dlconfig.util.ListUtil;
import com.obdera.framework.task.GenericTask;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.config.AppState;
import com.pritaren.postgraduate.app.webbridge.ResourceUtils;
import com.pritaren.postgraduate.course.adapter.DownloadPaperAdapter;
import com.pritaren.postgraduate.course.entity.CouesePaperInfo;
import com.pritaren.postgraduate.coursenew.database.CourseCwareDao;
import com.pritaren.postgraduate.coursenew.database.HandoutDownloadDao;
import com.pritaren.postgraduate.coursenew.entity.ClassSubjectBean;
import com.pritaren.postgraduate.coursenew.entity.Cware;
import com.pritaren.postgraduate.coursenew.entity.StudyClassListBean;
import com.pritaren.postgraduate.coursenew.handout.activity.CoursePaperDetailActivity;
import com.pritaren.postgraduate.home.db.HomeCacheDao;
import com.pritaren.postgraduate.hlsplayer.entity.HandoutChapterBean;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownloadPaperFragment extends BaseModelLazyFragment {

  private ConstraintLayout contentLayout;
  private RecyclerView paperList;
  private DownloadPaperAdapter paperAdapter;
  private List<CouesePaperInfo> papers;

  private int pageLimit = 11;

  @Override
  public BaseTitleBarView createTitleBar() {
    return defaultTitleBar();
  }

  /**
   * The layout must be set before initViews, because findView looks inside it and loadPapers later
   * relies on contentLayout being found.
   */
  @Override
  protected void onLazyLoad(Bundle savedInstanceState) {
    super.onLazyLoad(savedInstanceState);
    setContentView(R.layout.fragment_download_paper);

    initViews();
    initErrorView();
    loadPapers();
  }

  private void initViews() {
    contentLayout = (ConstraintLayout) findView(R.id.cl_download_paper);
    paperList = (RecyclerView) findView(R.id.rv_download_paper);
  }

  /**
   * Retry runs the whole load again, and its result replaces the contents of papers. When the base
   * class supplies no error view, no retry is wired.
   */
  private void initErrorView() {
    if (mErrorView != null) {
      mErrorView.setRetryClickListener(
          new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              loadPapers();
            }
          });
    }
  }

  /**
   * All database and cache reads run inside the Observable on the io scheduler. Only the
   * subscriber callbacks touch views, after observeOn switches to the main thread. Any exception
   * thrown while building the list reaches onError.
   */
  private void loadPapers() {
    Observable.create(
            new ObservableOnSubscribe<List<CouesePaperInfo>>() {
              @Override
              public void subscribe(ObservableEmitter<List<CouesePaperInfo>> ableEmitter)
                  throws Exception {
                List<HandoutChapterBean> beans =
                    HandoutDownloadDao.getUserChapters(AppState.getUid());

                // Only the first chapter seen for each non-empty courseware ID is kept, so the
                // courseware lookups run once per distinct ID. For example, chapters with IDs A,
                // A, B and an empty ID give two lookups, for A and B.
                Map<String, HandoutChapterBean> map = new HashMap<>();
                List<Cware> cwares = new ArrayList<>();
                for (HandoutChapterBean bean : beans) {  // 课件id相同的只取一个
                  String cwareID = bean.getCwareID();
                  if(!TextUtils.isEmpty(cwareID) && !map.containsKey(cwareID)) {
                    map.put(cwareID, bean);
                    cwares.add(CourseCwareDao.getCwareByCwareId(AppState.getUid(), cwareID));
                  }
                }
                Map<String, Cware> pairMap = new HashMap<>();
                List<CouesePaperInfo> paperInfoList = new ArrayList<>();
                // The class-list cache key starts with the user id, so each login has its own
                // cache.
                String classCache = HomeCacheDao.getCache(
                    AppState.getUid() + "study_main_cache_class_list");
                StudyClassListBean cacheBean =
                     JsonParser2.getInstance().fromJson(StudyClassListBean.class, classCache);
                // Entries are keyed by plain string concatenation of course edu ID and course ID,
                // so "12" + "345" gives "12345". The lookup below builds its key the same way, and
                // a later entry with the same key replaces an earlier one.
                Map<String, StudyClassListBean.Result.ClassInfosEntity>
                    infoMap = new HashMap<>();
                // If the class-list cache is missing or does not parse, infoMap stays empty, the
                // check below never matches, and the list ends up empty, which shows the no-paper
                // view.
                if (cacheBean != null && cacheBean.getResult() != null) {
                  StudyClassListBean.Result result = (StudyClassListBean.Result) cacheBean.getResult();
                  List<StudyClassListBean.Result.ClassInfosEntity> infos = result.getClassInfos();
                  for (StudyClassListBean.Result.ClassInfosEntity entity : infos) {
                     infoMap.put(entity.getCourseEduId() + entity.getCourseId(), entity);
                  }
                }
                // Each distinct subject-and-course key is handled once, so a course's subject
                // cache is read and parsed only once per subject even if several courseware share
                // it.
                for (Cware cware : cwares) {
                  String eduId = cware.getEduSubjectID();
                  String courseId = cware.getCwareCourseId();
                  String key = eduId + courseId;
                  if (!TextUtils.isEmpty(key) && !pairMap.containsKey(key)) {
                    pairMap.put(key, cware);
                    // This cache key holds only the course ID, not the user id.
                    String cache = HomeCacheDao.getCache("course_detail_edusubject_list" + courseId);
                    ClassSubjectBean bean = JsonParser2.getInstance().fromJson(ClassSubjectBean.class, cache);
                    if (bean != null && bean.getResult() != null) {
                      ClassSubjectBean.ClassSubjectInfo classSubjectInfo =
                          (ClassSubjectBean.ClassSubjectInfo) bean.getResult();
                      List<ClassSubjectBean.CourseEduSubjectInfo> courseEduSubjectInfo =
                          classSubjectInfo.getCourseEduSubjectInfo();
                      // A paper entry is built only for cached subjects whose ID equals the
                      // courseware's subject. It is added only if the user's class list has a
                      // class for that course edu ID and course, which supplies the class ID,
                      // course ID and class name.
                      for (ClassSubjectBean.CourseEduSubjectInfo eduSubjectInfo : courseEduSubjectInfo) {
                        String edu = eduSubjectInfo.getEduSubjectId();
                        if(eduId.equals(edu)) {
                          CouesePaperInfo info = new CouesePaperInfo();
                          info.setEduSubjectId(eduId);
                          info.setEduSubjectName(eduSubjectInfo.getEduSubjectName());
                          info.setCourseEduId(eduSubjectInfo.getCourseEduId());
                          info.setCourseEduName(eduSubjectInfo.getCourseEduName());
                          if(infoMap.containsKey(info.getCourseEduId() + courseId)) {
                              StudyClassListBean.Result.ClassInfosEntity infosEntity =
                                  infoMap.get(info.getCourseEduId() + courseId);
                              info.setClassId(String.valueOf(infosEntity.getViewClassId()));
                              info.setCourseId(infosEntity.getCourseId());
                              info.setClassName(infosEntity.getClassName());
                              paperInfoList.add(info);
                          }
                        }
                      }
                    }
                  }
                }
                // Emitting is skipped once the subscription has been disposed, so no result is
                // delivered after the subscriber is gone.
                if (ableEmitter != null && !ableEmitter.isDisposed()) {
                  ableEmitter.onNext(paperInfoList);
                  ableEmitter.onComplete();
                }
              }
            })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            new GenericTask() {
              @Override
              public void onNext(Object o) {
                onPapersLoaded((List<CouesePaperInfo>) o);
              }

              @Override
              public void onSubscribe(Disposable b) {
                // The subscription is handed to the base class before the loading view appears,
                // and showPapers hides it again on success.
                addDisposable(b);
                showLoadingView();
              }

              // The list is cleared and refilled rather than reassigned, because the adapter built
              // in showPapers holds this same list instance.
              public void onPapersLoaded(List<CouesePaperInfo> papersList) {
                if (papers == null) {
                  papers = new ArrayList<>();
                } else {
                  papers.clear();
                }
                papers.addAll(papersList);
                showPapers();
              }

              @Override
              public void onError(Throwable e) {
                // The content is hidden and the exception message is passed to the base class's
                // error view, whose retry button calls loadPapers again.
                contentLayout.setVisibility(View.GONE);
                showError(e.getMessage());
              }
            });
  }

  /**
   * The layout manager, adapter and click listener are created only on the first non-empty result.
   * Later loads reuse them with the refilled papers list.
   */
  private void showPapers() {
    hideLoadingView();
    if (ListUtil.isEmpty(papers)) {
      showNoPaper();
    } else {
      contentLayout.setVisibility(View.VISIBLE);

      if (paperAdapter == null) {
        paperList.setLayoutManager(new DLLinearLayoutManager(getActivity()));
        paperAdapter = new DownloadPaperAdapter(papers);
        paperAdapter.setOnPaperClickListener(new DownloadPaperAdapter.OnPaperClickListener() {
          @Override
          public void onPaperClick(CouesePaperInfo paperInfo) {
            // The detail screen receives the entry's class, course and subject IDs, plus two empty
            // strings for its last two arguments.
            CoursePaperDetailActivity.start(getActivity(), paperInfo.getClassId(),
                    paperInfo.getCourseId(), paperInfo.getEduSubjectId(), "", "");
          }
        });
        paperList.setAdapter(paperAdapter);
      }
    }
  }

  private void showNoPaper() {
    contentLayout.setVisibility(View.GONE);
    showEmpty(ResourceUtils.getString(R.string.no_download_paper));
  }

  public TitleBar defaultTitleBar() {
    return null;
  }
}
