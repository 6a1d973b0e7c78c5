/*
 * Shows a group's pictures and videos as a paged list, with load, refresh, load-more and empty
 * handling like the general file list, but treating a page of 10 or more items as a sign that more
 * may follow. Arguments are read in initData, after initView has built the adapter.
 * requestMediaList and handleMediaList share the inherited paging fields and the items list, which
 * the adapter also holds. Taps on images open a viewer at the tapped index, and taps on videos go
 * to the FileActionManager listener.
 */
package cdel.com.imcommonuilib.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import cdel.com.imcommonuilib.Resources2;
import cdel.com.imcommonuilib.activity.SearchGroupFileActivity;
import cdel.com.imcommonuilib.adapter.GroupFilePicAndVideoAdapter;
import cdel.com.imcommonuilib.bean.ClassFilePicOrVideoBean;
import cdel.com.imcommonuilib.bean.FileBean;
import cdel.com.imcommonuilib.callback.FileActionManager;
import cdel.com.imcommonuilib.model.GroupModel;
import cdel.com.imcommonuilib.util.FileIconUtils;
import cdel.com.imcommonuilib.util.FileRequestCallback;
import cdel.com.imcommonuilib.widget.PicViewerDialog;
import cdel.com.imcommonuilib.widget.SearchClickView;

import com.obdera.businesscommon.widget.list.DLLinearLayoutManager;
import com.obdera.dlconfig.util.ListUtil;
import com.obdera.dlconfig.util.ToastUtils;
import com.obdera.dlconfig.dlutil.JsonParser2;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

public class GroupFilePicAndVideoFragment extends BaseListFragment {
  private SearchClickView searchView;
  private LRecyclerView mediaList;
  /**
   * Shared with the adapter; replaced on a page-1 result and extended on load-more.
   */
  private List<ClassFilePicOrVideoBean.PicOrVideoBean> items = new ArrayList<>();
  private GroupFilePicAndVideoAdapter mediaAdapter;
  private String groupId, userId;
  private  boolean isTeacher;
  public static GroupFilePicAndVideoFragment newInstance(String userId, String groupId,boolean isTeacher) {
    Bundle bundle = new Bundle();
    bundle.putString("userID", userId);
    bundle.putString("groupID", groupId);
    bundle.putBoolean("isTeacher",isTeacher);
    GroupFilePicAndVideoFragment fragment = new GroupFilePicAndVideoFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  protected int getLayoutId() {
    return Resources2.Layouts.fragment_group_video_pic;
  }

  @Override
  protected void initView(View view) {
    searchView = view.findViewById(Resources2.Id.search_click_view);
    mediaList = view.findViewById(Resources2.Id.rv_file);
    ConstraintLayout cst_file = view.findViewById(Resources2.Id.cst_file);
    FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);
    addOverlay(cst_file, loadingHelper.getLoadingView().getView(), contentParams);
    addOverlay(cst_file, loadingHelper.getEmptyView().getView(), contentParams);
    mediaList.setLayoutManager(new DLLinearLayoutManager(context));
    // Built before initData reads isTeacher, and takes no role flag.
    mediaAdapter = new GroupFilePicAndVideoAdapter(getActivity(), items);
    mediaList.setAdapter(new LRecyclerViewAdapter(mediaAdapter));
  }

  private void addOverlay(ViewGroup parent, View overlay, ViewGroup.LayoutParams params) {
    if (overlay.getParent() instanceof ViewGroup) {
      ((ViewGroup) overlay.getParent()).removeView(overlay);
    }
    parent.addView(overlay, params);
  }

  @Override
  protected void initData() {
    // Arguments are read here rather than in initView, so they are set before loadFirstPage issues
    // the first request.
    Bundle arguments = getArguments();
    if (arguments != null) {
      groupId = arguments.getString("groupID");
      userId = arguments.getString("userID");
      isTeacher=arguments.getBoolean("isTeacher");
      // The search entry is only made visible here for teachers; otherwise it keeps the layout's
      // visibility.
      if (isTeacher){
        searchView.setVisibility(View.VISIBLE);
      }
    }
    loadFirstPage();
  }

  @Override
  protected void initListener() {
    loadingHelper.getEmptyView().setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (hasNetwork()) {
          requestMediaList();
        }
      }
    });

    // Registered before setLoadMoreListener, which relies on the recyclerView field this call
    // binds.
    setRefreshListener(new LoadCallback() {
      @Override
      public void run() {
        requestMediaList();
      }
    });

    setLoadMoreListener(new LoadCallback() {
      @Override
      public void run() {
        requestMediaList();
      }
    });

    mediaAdapter.setClickListener(new GroupFilePicAndVideoAdapter.PicClickListener() {
      @Override
      public void onPicClick(FileBean picOrVideo, ArrayList<String> picList, int clickIndex) {
        if (picOrVideo == null || TextUtils.isEmpty(picOrVideo.url)) {
          return;
        }

        // Images are recognised by URL or by suffix, videos only by URL; any other type is ignored
        // without a message.
        if (FileIconUtils.isImage(picOrVideo.url) || FileIconUtils.isImageSubstring(picOrVideo.suffix)) {
          if (!ListUtil.isEmpty(picList)) {
            // The viewer receives the adapter's whole URL list and the tapped index.
            PicViewerDialog.newInstance(picList, clickIndex).showDialog(getChildFragmentManager());
          } else {
            ToastUtils.showShort(context, context.getString(Resources2.Strings.image_url_invalid));
          }
        } else if (FileIconUtils.isVideo(picOrVideo.url)) {
          // With no FileActionManager listener, a video tap does nothing.
          if (FileActionManager.getInstance().getListener()!=null){
            FileActionManager.getInstance().getListener().openFile(picOrVideo.url, picOrVideo.fileName);
          }

        }
      }
    });

    searchView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // "2" is the same type argument that requestMediaList sends.
        SearchGroupFileActivity.start(getActivity(),userId,"2",groupId,isTeacher);
      }
    });
  }

  @Override
  protected LRecyclerView getRecyclerView() {
    return mediaList;
  }

  /**
   * When offline, the full-page error appears with retry visible; its click handler retries once a
   * network exists.
   */
  private void loadFirstPage() {
    if (hasNetwork()) {
      requestMediaList();
    } else {
      showError(getString(Resources2.Strings.no_internet), true);
    }
  }

  private void requestMediaList() {
    GroupModel.getInstance().getClassFileList(userId, groupId, "2", pageIndex, true, "",new FileRequestCallback() {
      @Override
      public void onNext(Object result) {
        handleResult((String) result);
      }

      @Override
      public void onSubscribe(Disposable d) {
        // Only the first load shows the full-page loading view.
        if (isFirstLoad) {
          showLoading();
        }
      }

      public void handleResult(String result) {
        hideLoading();
        handleMediaList(result);
      }

      @Override
      public void onError(Throwable e) {
        // Ends the refresh or load-more as a result does; a failed load-more gives its page back.
        loadData();
        if (loadingMore) {
          // Example: a failed load-more for page 3 moves pageIndex back to 2.
          pageIndex--;
        }
        if (isFirstLoad) {
          showError(e.getMessage(), true);
        } else {
          ToastUtils.showShort(getActivity(), e.getMessage());
        }
      }
    });
  }

  private void handleMediaList(String result) {
    // Runs for every outcome, including empty bodies and parse failures.
    loadData();
    if (TextUtils.isEmpty(result)) {
      showEmpty();
      return;
    }
    ClassFilePicOrVideoBean photoList = null;
    try {
      // A parse failure leaves photoList null, and it is handled as an empty result.
      photoList = JsonParser2.getInstance().fromJson(ClassFilePicOrVideoBean.class,result);
    } catch (Exception e) {
      e.printStackTrace();
    }
    if (photoList == null || ListUtil.isEmpty(photoList.getResult())) {
      showEmpty();
      return;
    }
    recyclerView.setNoMore(false);
    recyclerView.setPullRefreshEnabled(true);
    // Load-more appends; a first load or refresh replaces the items.
    if (!loadingMore) {
      items.clear();
    }

    List<ClassFilePicOrVideoBean.PicOrVideoBean> list = photoList.getResult();
    // Example: 10 items keep load-more enabled; 7 items mark the last page and turn it off.
    recyclerView.setLoadMoreEnabled(ListUtil.size(list) >= 10);
    items.addAll(list);
    mediaAdapter.setPicVideos(items);

  }

  private void showEmpty() {
    // An empty load-more keeps the shown items and marks the end; an empty page 1 disables
    // pull-refresh and shows the empty message without retry.
    if (loadingMore) {
      recyclerView.setNoMore(true);
    } else {
      recyclerView.setPullRefreshEnabled(false);
      showError(getString(Resources2.Strings.empty_group_file), false);
    }
  }

}
