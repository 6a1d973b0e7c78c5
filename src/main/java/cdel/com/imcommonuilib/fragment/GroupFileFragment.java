/*
 * Shows a group's files as a paged list with pull-to-refresh, load-more, a search entry and
 * per-file open, delete and forward actions, treating a page of 20 or more rows as a sign that
 * more may follow. Loads go through requestFileList, which reads the inherited pageIndex,
 * loadingMore and isFirstLoad fields and hands the JSON to handleFileList to replace or extend the
 * files list shared with the adapter. Deleting a file or marking one read resets paging and
 * reloads page 1 without the overlay. Opening, forwarding and removal notices go to the listener
 * held by FileActionManager and are skipped when none is set.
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
import cdel.com.imcommonuilib.adapter.GroupFileAdapter;
import cdel.com.imcommonuilib.bean.BaseBean;
import cdel.com.imcommonuilib.bean.ClassFileBean;
import cdel.com.imcommonuilib.bean.FileBean;
import cdel.com.imcommonuilib.bean.RemoveFileBean;
import cdel.com.imcommonuilib.callback.FileActionListener;
import cdel.com.imcommonuilib.callback.FileActionManager;
import cdel.com.imcommonuilib.model.AppModel;
import cdel.com.imcommonuilib.model.GroupModel;
import cdel.com.imcommonuilib.util.FileIconUtils;
import cdel.com.imcommonuilib.util.FileRequestCallback;
import cdel.com.imcommonuilib.widget.PicViewerDialog;
import cdel.com.imcommonuilib.widget.SearchClickView;

import com.obdera.businesscommon.widget.list.DLLinearLayoutManager;
import com.obdera.dlconfig.base.log.LogUtil;
import com.obdera.dlconfig.util.ListUtil;
import com.obdera.dlconfig.util.ToastUtils;
import com.obdera.dlconfig.dlutil.JsonParser2;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class GroupFileFragment extends BaseListFragment {
  public static final String TAG="GroupFileFragment";
  private SearchClickView searchView;
  private LRecyclerView fileList;
  /**
   * Shared with the adapter; cleared on a page-1 result and appended to on load-more.
   */
  private List<FileBean> files = new ArrayList<>();
  private GroupFileAdapter fileAdapter;
  private String groupId, userId;
  /**
   * Read from the arguments in initView, before the adapter is built, because the adapter takes it
   * at construction.
   */
  private boolean isTeacher;

  /**
   * Keys stored here must match those read in initView; the fragment manager keeps the arguments
   * across recreation.
   */
  public static GroupFileFragment newInstance(String userId, String groupId, boolean isTeacher) {
    Bundle bundle = new Bundle();
    bundle.putString("userID",userId);
    bundle.putString("groupID",groupId);
    bundle.putBoolean("isTeacher",isTeacher);
    GroupFileFragment fragment = new GroupFileFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  protected int getLayoutId() {
    return Resources2.Layouts.fragment_group_file;
  }

  @Override
  protected void initView(View view) {
    // Subscribes this fragment's @Subscriber methods, here onEvent, until onDestroy unregisters
    // it.
    EventBus.getDefault().register(this);
    Bundle arguments = getArguments();
    if (arguments!=null){
      groupId = arguments.getString("groupID");
      userId = arguments.getString("userID");
      isTeacher=arguments.getBoolean("isTeacher");
    }
    searchView = view.findViewById(Resources2.Id.search_click_view);
    fileList = view.findViewById(Resources2.Id.rv_file);
    ConstraintLayout cst_file = view.findViewById(Resources2.Id.cst_file);
    FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);
    // The loading and empty overlays are stacked over the list inside cst_file, so loadingHelper
    // can cover it during the first load or on failure.
    addOverlay(cst_file, loadingHelper.getLoadingView().getView(), contentParams);
    addOverlay(cst_file, loadingHelper.getEmptyView().getView(), contentParams);
    fileList.setLayoutManager(new DLLinearLayoutManager(context));
    fileAdapter = new GroupFileAdapter(getActivity(), files,isTeacher);
    fileList.setAdapter(new LRecyclerViewAdapter(fileAdapter));
  }

  /**
   * A view can have only one parent and addView throws if it already has one, so an overlay kept
   * from an earlier view is detached first.
   */
  private void addOverlay(ViewGroup parent, View overlay, ViewGroup.LayoutParams params) {
    if (overlay.getParent() instanceof ViewGroup) {
      ((ViewGroup) overlay.getParent()).removeView(overlay);
    }
    parent.addView(overlay, params);
  }

  @Override
  protected void initData() {
    loadFirstPage();
  }

  @Override
  protected void initListener() {
    searchView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The "1" is the same type argument that requestFileList sends.
        SearchGroupFileActivity.start(getActivity(),userId,"1",groupId,isTeacher);
      }
    });
    loadingHelper.getEmptyView().setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Retries the current pageIndex; when offline, hasNetwork only shows a toast.
        if (hasNetwork()) {
          requestFileList();
        }
      }
    });

    // Registered before setLoadMoreListener because it binds the recyclerView field that the
    // load-more setup uses.
    setRefreshListener(new LoadCallback() {
      @Override
      public void run() {
        requestFileList();
      }
    });

    setLoadMoreListener(new LoadCallback() {
      @Override
      public void run() {
        requestFileList();
      }
    });
    fileAdapter.setActionListener(new GroupFileAdapter.FileItemListener() {
      @Override
      public void onFileClick(FileBean file) {
        // 视频、文档、音频交给监听方打开，图片直接预览，其余提示不支持
        if (getActivity() == null) {
          return;
        }
        if (file == null || TextUtils.isEmpty(file.url)) {
          ToastUtils.showShort(getActivity(), Resources2.Strings.file_url_is_invalid);
          return;
        }

        // Without a listener no file type is opened, previewed or rejected, but markAsRead below
        // still runs.
        if (FileActionManager.getInstance().getListener() != null) {
          FileActionListener clickListener = FileActionManager.getInstance().getListener();
          if (FileIconUtils.isVideo(file.url) || FileIconUtils.isDocument(file.url) || FileIconUtils.isAudio(file.url)) {
            clickListener.openFile(file.url, file.fileName);
          } else if (FileIconUtils.isImage(file.url)) {
            PicViewerDialog.newInstance(file.url).showDialog(getChildFragmentManager());
          } else if (FileIconUtils.isArchive(file.url)) {
            ToastUtils.showShort(getActivity(), Resources2.Strings.compressed_file_not_support);
          } else {
            ToastUtils.showShort(getActivity(), Resources2.Strings.file_type_not_support);
          }
        }
        // Runs after any click with a valid URL, including unsupported types.
        markAsRead(file);

      }

      @Override
      public void onFileDelete(FileBean file) {
        requestDelete(file);
      }

      @Override
      public void onFileForward(FileBean file) {
        if (FileActionManager.getInstance().getListener() != null) {
          FileActionManager.getInstance().getListener().forwardFile(file);
        }
      }
    });
  }

  @Override
  protected LRecyclerView getRecyclerView() {
    return fileList;
  }

  /**
   * When offline, the full-page error is shown with retry visible, and tapping it re-requests once
   * a network is present.
   */
  private void loadFirstPage() {
    if (hasNetwork()) {
      requestFileList();
    } else {
      showError(getString(Resources2.Strings.no_internet), true);
    }
  }

  private void requestFileList() {
    // pageIndex is read when the call is made, so the listeners update it before calling this.
    GroupModel.getInstance().getClassFileList(userId, groupId, "1", pageIndex, isTeacher, "",new FileRequestCallback() {
      @Override
      public void onNext(Object result) {
        handleResult((String) result);
      }

      @Override
      public void onSubscribe(Disposable d) {
        // Only the initial load shows the full-page loading view; later loads show no overlay.
        if (isFirstLoad) {
          showLoading();
        }
      }

      public void handleResult(String result) {
        hideLoading();
        handleFileList(result);
      }

      @Override
      public void onError(Throwable e) {
        // Ends the refresh or load-more as a result does; a failed load-more gives its page back.
        setPageSize(20);
        if (loadingMore) {
          // Example: a load-more from page 2 moved pageIndex to 3; on failure it returns to 2, so
          // the next load-more asks for page 3 again.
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

  private void handleFileList(String result) {
    setPageSize(20);
    if (TextUtils.isEmpty(result)) {
      showEmpty();
      return;
    }
    ClassFileBean fileList = null;
    // A parse failure leaves fileList null, which then counts as empty.
    try {
      fileList = JsonParser2.getInstance().fromJson(ClassFileBean.class,result);
    } catch (Exception e) {
      e.printStackTrace();
    }
    if (fileList == null || fileList.getResult() == null || ListUtil.isEmpty(fileList.getResult().rows)) {
      showEmpty();
      return;
    }
    // Clears a noMore set by an earlier empty load-more and re-enables pull-refresh after an empty
    // page-1 result disabled it.
    recyclerView.setNoMore(false);
    recyclerView.setPullRefreshEnabled(true);
    // On a first load, refresh or reload the old rows are dropped; on load-more the new page is
    // appended.
    if (!loadingMore) {
      files.clear();
    }
    List<FileBean> list = fileList.getResult().rows;
    // Example: 20 rows keep load-more on; 13 rows mean the last page, so it is turned off.
    recyclerView.setLoadMoreEnabled(ListUtil.size(list)>= 20);// 设置上拉加载更多功能的开关
    files.addAll(list);
    fileAdapter.setFiles(files);
  }

  /**
   * An empty load-more only marks the end of the list and keeps the rows shown; an empty page 1
   * disables pull-refresh and shows the empty message without retry.
   */
  private void showEmpty() {
    if (loadingMore) {
      recyclerView.setNoMore(true);
    } else {
      recyclerView.setPullRefreshEnabled(false);
      showError(getString(Resources2.Strings.empty_group_file), false);
    }
  }

  private void requestDelete(FileBean file) {
    // The list is not touched here; it changes only after handleDeleteResult sees a success.
    GroupModel.getInstance().removeClassFile(file.fileID, userId,new FileRequestCallback() {
      @Override
      public void onNext(Object result) {
        handleResult((String) result);
      }

      public void handleResult(String result) {
        handleDeleteResult(result,file);
      }

      @Override
      public void onError(Throwable e) {
        ToastUtils.showShort(getActivity(), e.getLocalizedMessage());
      }
    });
  }

  private void handleDeleteResult(String result,FileBean bean) {
    // Empty, unparsable or unsuccessful responses end here silently; only a success shows the
    // server's message.
    if (TextUtils.isEmpty(result)) {
      return;
    }
    RemoveFileBean remove = null;
    try {
      remove = JsonParser2.getInstance().fromJson(RemoveFileBean.class,result);
    } catch (Exception e) {
      e.printStackTrace();
    }
    if (remove == null)
      return;
    if (remove.isSuccess()) {
      ToastUtils.showShort(context, remove.getResult());
      // With isFirstLoad false, the reload shows no page overlay and failures only show a toast;
      // it replaces the list with page 1.
      isFirstLoad = false;
      pageIndex = 1;
      loadingMore = false;
      requestFileList();
      // Listeners are told once the reload request is sent, not after it completes.
      if (FileActionManager.getInstance().getListener() != null){
        FileActionManager.getInstance().getListener().onFileRemoved(bean);
      }
    }
  }

  /**
   * 将文件标记为已读，已读的文件不再请求
   */
  private void markAsRead(FileBean file) {
    if (AppModel.getInstance().isInitialized()
            || file.isRead())
      return;
    GroupModel.getInstance().setClassFileRead(userId, groupId, file.fileID, new FileRequestCallback() {
      @Override
      public void onNext(Object result) {
        handleResult((String) result);
      }

      public void handleResult(String result) {
        BaseBean baseBean = null;
        try {
          baseBean = JsonParser2.getInstance().fromJson(BaseBean.class,result);
        } catch (Exception e) {
          e.printStackTrace();
        }
        if (baseBean != null && baseBean.isSuccess()) {
          // On success the list is reloaded from page 1 without the overlay, so the displayed read
          // state comes from the server.
          isFirstLoad = false;
          pageIndex = 1;
          loadingMore = false;
          requestFileList();//请求班级内部群文件
        }
      }

      @Override
      public void onError(Throwable e) {
        // A failed mark-as-read is only logged; the list and the file's read flag stay as they
        // were.
        LogUtil.logError(TAG, "setClassFileIsRead onError " + e.getMessage());
      }
    });
  }

  @Subscriber(tag = "refresh_file")
  public void onEvent(String s) {
    if (fileList != null) {
      fileList.b();
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Pairs with the register call in initView so the bus drops its reference to this fragment.
    EventBus.getDefault().unregister(this);
  }

}
