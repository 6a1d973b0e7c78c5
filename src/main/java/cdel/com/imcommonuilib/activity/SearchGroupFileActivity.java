/*
 * Searches one group's shared files by keyword and shows the hits in a single list. The adapter
 * for that list depends on the file type in the launch intent: type "1" uses the file-row adapter,
 * and any other value uses the picture/video adapter. initData reads the intent extras and builds
 * the adapter. Each non-empty query from the search view runs doSearch, whose JSON reply is parsed
 * and copied into the matching backing list before the adapter is refreshed and either the result
 * count or the empty label is shown. Opening, deleting, forwarding and marking files read go
 * through FileActionManager's listener and GroupModel, and a successful delete or read mark reruns
 * the same search and posts a "refresh_file" event.
 */
package cdel.com.imcommonuilib.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cdel.com.imcommonuilib.R;
import cdel.com.imcommonuilib.adapter.GroupFileAdapter;
import cdel.com.imcommonuilib.adapter.GroupFilePicAndVideoAdapter;
import cdel.com.imcommonuilib.bean.BaseBean;
import cdel.com.imcommonuilib.bean.ClassFileBean;
import cdel.com.imcommonuilib.bean.ClassFilePicOrVideoBean;
import cdel.com.imcommonuilib.bean.FileBean;
import cdel.com.imcommonuilib.bean.RemoveFileBean;
import cdel.com.imcommonuilib.callback.FileActionManager;
import cdel.com.imcommonuilib.search.SearchClient;
import cdel.com.imcommonuilib.model.AppModel;
import cdel.com.imcommonuilib.model.GroupModel;
import cdel.com.imcommonuilib.util.FileIconUtils;
import cdel.com.imcommonuilib.util.FileRequestCallback;
import cdel.com.imcommonuilib.util.KeyboardUtils;
import cdel.com.imcommonuilib.widget.PicViewerDialog;
import cdel.com.imcommonuilib.widget.SearchInputView;

import com.obdera.dlconfig.base.log.LogUtil;
import com.obdera.dlconfig.dlutil.JsonParser2;
import com.obdera.dlconfig.util.ListUtil;
import com.obdera.dlconfig.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * 搜索班级文件
 */
public class SearchGroupFileActivity extends BaseTimActivity {
    private static final String TAG = "SearchGroupFileActivity";
    private SearchInputView searchView;
    private GroupFileAdapter groupFileAdapter;
    private TextView cancelView;
    private RecyclerView resultList;
    private TextView emptyResultView;
    private TextView resultCountView;
    private GroupFilePicAndVideoAdapter picVideoAdapter;
    private String groupId;
    /**
     * Only the value "1" selects file-row mode; every other value, null included, selects
     * picture/video mode, and the same test is repeated wherever the two modes differ.
     */
    private String fileType;
    private String userId;
    /**
     * The last non-empty query; doSearch reuses it when a delete or read mark reruns the search,
     * and it goes to the file adapter with each result.
     */
    private String keyword;
    /**
     * Passed to GroupFileAdapter as its showActions flag; it is false when the extra is absent.
     */
    private boolean isTeacher;
    /**
     * Both backing lists are owned here and handed to the adapters by reference; updateList clears
     * and refills them in place rather than swapping in new lists.
     */
    private List<FileBean> fileList = new ArrayList<>();
    private List<ClassFilePicOrVideoBean.PicOrVideoBean> picVideoList = new ArrayList<>();

    /**
     * Nothing is started for a null context. The extras are read back under these same keys:
     * isTeacher in initView and the other three in initData.
     */
    public static void start(Context context, String userID, String fileType, String groupId, boolean isTeacher) {
        if (context != null) {
            Intent intent = new Intent(context, SearchGroupFileActivity.class);
            intent.putExtra("userID", userID);
            intent.putExtra("fileType", fileType);
            intent.putExtra("groupID", groupId);
            intent.putExtra("isTeacher", isTeacher);
            context.startActivity(intent);
        }

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_search_group_file;
    }

    @Override
    protected void initView() {
        showTitleBar(false);
        isTeacher = getIntent().getBooleanExtra("isTeacher", false);
        searchView = findViewById(R.id.view_search_group_file);
        cancelView = findViewById(R.id.tv_cancel);

        emptyResultView = findViewById(R.id.tv_empty_result);
        // Built from the same format string as the result count, with a count of 0; only
        // showEmptyView makes it visible.
        emptyResultView.setText(getString(R.string.search_result_count, 0));
        resultCountView = findViewById(R.id.tv_search_result_count);
        resultList = findViewById(R.id.rv_search_result);
        resultList.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void setListener() {

        KeyboardUtils.showKeyboard(this, searchView);
        searchView.setSearchCallBack(new SearchInputView.SearchCallback() {
            @Override
            public void onSearch(String key) {
                // A non-empty key is stored and searched. A cleared box sends no request and
                // instead hides both labels and empties the list of the current mode.
                if (!TextUtils.isEmpty(key)) {
                    keyword = key;
                    doSearch();
                    return;
                }
                emptyResultView.setVisibility(View.GONE);
                // Only the adapter of the current mode is created, so this branch must test
                // fileType the same way initData does.
                if ("1".equals(fileType)) {
                    fileList.clear();
                    groupFileAdapter.setFiles(fileList);
                } else {
                    picVideoList.clear();
                    picVideoAdapter.setPicVideos(picVideoList);
                }
                resultCountView.setVisibility(View.GONE);
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // picVideoAdapter stays null in file mode and exists only after initData has created it,
        // so this tap handler is attached only when that has already happened.
        if (picVideoAdapter != null) {
            picVideoAdapter.setClickListener(new GroupFilePicAndVideoAdapter.PicClickListener() {
                @Override
                public void onPicClick(FileBean imageOrVideoUrl, ArrayList<String> urlList, int position) {
                    // A tap without a URL is ignored. An image is recognised by its URL or its
                    // suffix, a video only by its URL, and any other file does nothing.
                    if (imageOrVideoUrl != null && !TextUtils.isEmpty(imageOrVideoUrl.url)) {
                        if (FileIconUtils.isImage(imageOrVideoUrl.url) || FileIconUtils.isImageSubstring(imageOrVideoUrl.suffix)) {
                            // The viewer opens on urlList at the tapped position; an empty list
                            // shows an invalid-image toast instead.
                            if (!ListUtil.isEmpty(urlList)) {
                                //是图片则展示大图
                                PicViewerDialog.newInstance(urlList, position)
                                        .showDialog(getSupportFragmentManager());
                            } else {
                                ToastUtils.showShort(SearchGroupFileActivity.this, getString(R.string.image_url_invalid));
                            }
                        } else if (FileIconUtils.isVideo(imageOrVideoUrl.url)) {
                            //播放视频
                            if (FileActionManager.getInstance().getListener() != null) {
                                FileActionManager.getInstance().getListener().openFile(imageOrVideoUrl.url, imageOrVideoUrl.fileName);
                            }
                        }
                    }
                }
            });
        }
    }

    private void doSearch() {
        // Always requests page 1 with the stored user, group, type and keyword. Errors are only
        // logged, so the previous results stay on screen.
        SearchClient.getInstance().search(userId, groupId, 1, fileType, keyword, new SearchClient.SearchResultListener() {
            @Override
            public void onSuccess(String json) {
                handleSearchResult(json);
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e(TAG, "doSearch onError " + e.getLocalizedMessage());
            }
        });
    }

    private void handleSearchResult(String json) {
        // An empty reply counts as no hits; otherwise fileType picks the parser, mirroring the
        // adapter chosen in initData.
        if (TextUtils.isEmpty(json)) {
            showEmptyView();
            return;
        }
        //如果是班级文件
        if ("1".equals(fileType)) {
            parseFileResult(json);
        } else {
            parsePicVideoResult(json);
        }
    }

    /**
     * A parse failure leaves result null and falls through to the empty view, as does a reply with
     * no result or no rows. On hits, fileList is refilled and handed to the file adapter with the
     * selection flag set and the current keyword.
     */
    private void parseFileResult(String json) {
        ClassFileBean result = null;
        try {
            result = JsonParser2.getInstance().fromJson(ClassFileBean.class, json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result != null && result.getResult() != null && !ListUtil.isEmpty(result.getResult().rows)) {
            showResultView();
            updateList(fileList, result.getResult().rows);
            groupFileAdapter.updateFiles(fileList, true, keyword);
        } else {
            showEmptyView();
        }
    }

    /**
     * Here getResult() is the row list itself, not a wrapper holding rows. Failures are handled as
     * in the file parser.
     */
    private void parsePicVideoResult(String json) {
        ClassFilePicOrVideoBean result = null;
        try {
            result = JsonParser2.getInstance().fromJson(ClassFilePicOrVideoBean.class, json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result != null && !ListUtil.isEmpty(result.getResult())) {
            showResultView();
            updateList(picVideoList, result.getResult());
            picVideoAdapter.setPicVideos(picVideoList);
        } else {
            showEmptyView();
        }
    }

    /**
     * Clearing first means each reply replaces the earlier hits rather than adding to them; for
     * example, 3 incoming rows leave exactly 3 and set the count label from the format string with
     * 3. Callers pass comingList only after checking that it is non-empty.
     */
    private <T> void updateList(List<T> list, List<T> comingList) {
        list.clear();
        list.addAll(comingList);
        resultCountView.setText(getString(R.string.search_result_count, list.size()));
    }

    private void showEmptyView() {
        // The list is hidden but keeps its old contents until the next successful search replaces
        // them.
        resultList.setVisibility(View.GONE);
        emptyResultView.setVisibility(View.VISIBLE);
        resultCountView.setVisibility(View.GONE);

    }

    private void showResultView() {
        resultList.setVisibility(View.VISIBLE);
        emptyResultView.setVisibility(View.GONE);
        resultCountView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Without an intent no adapter is created, and both adapter fields stay null.
        if (intent == null) {
            return;
        }
        groupId = intent.getStringExtra("groupID");
        fileType = intent.getStringExtra("fileType");
        userId = intent.getStringExtra("userID");
        if ("1".equals(fileType)) {
            // The file adapter wraps fileList itself and shows row actions only when isTeacher is
            // true.
            groupFileAdapter = new GroupFileAdapter(this, fileList, isTeacher);
            resultList.setAdapter(groupFileAdapter);
            // Extends the no-op listener and overrides all three actions.
            groupFileAdapter.setActionListener(new GroupFileAdapter.EmptyFileActionListener() {
                @Override
                public void onFileClick(FileBean item) {
                    if (FileActionManager.getInstance().getListener() != null) {
                        FileActionManager.getInstance().getListener().openFile(item.url, item.fileName);
                    }
                    // Marking read follows the open request whether or not a FileActionManager
                    // listener was registered to open the file.
                    markAsRead(item);
                }

                @Override
                public void onDeleteClick(FileBean item) {
                    deleteFile(item);
                }

                @Override
                public void onForwardClick(FileBean item) {
                    if (FileActionManager.getInstance().getListener() != null) {
                        FileActionManager.getInstance().getListener().forwardFile(item);
                    }
                }
            });
        } else {
            picVideoAdapter = new GroupFilePicAndVideoAdapter(this, picVideoList);
            resultList.setAdapter(picVideoAdapter);

        }
    }

    /**
     * 删除班级文件
     */
    private void deleteFile(final FileBean bean) {
        // The reply is cast to String for handleDeleteResult, and a request error is shown as a
        // toast with its message.
        GroupModel.getInstance().removeClassFile(bean.fileID, userId, new FileRequestCallback() {
            @Override
            public void onNext(Object json) {
                handleDeleteResult((String) json, bean);
            }

            @Override
            public void onError(Throwable throwable) {
                ToastUtils.showShort(SearchGroupFileActivity.this, throwable.getLocalizedMessage());
            }
        });
    }

    /**
     * Empty, unparsable or unsuccessful replies are dropped without feedback. On success, the
     * server's result text is toasted, the search is rerun with the stored keyword, other screens
     * get the "refresh_file" event, and the FileActionManager listener receives the removed bean.
     */
    private void handleDeleteResult(String json, FileBean bean) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        RemoveFileBean removeFileBean = null;
        try {
            removeFileBean = JsonParser2.getInstance().fromJson(RemoveFileBean.class, json);

        } catch (Exception e) {
            e.printStackTrace();
        }
        if (removeFileBean == null) {
            return;
        }
        if (removeFileBean.isSuccess()) {
            ToastUtils.showShort(this, removeFileBean.getResult());
            doSearch();
            EventBus.getDefault().post("", "refresh_file");
            if (FileActionManager.getInstance().getListener() != null) {
                FileActionManager.getInstance().getListener().onFileRemoved(bean);
            }
        }
    }

    /**
     * No request is sent when AppModel reports it is initialized or when the item is already read.
     * Otherwise GroupModel marks the file read for this user and group, a successful BaseBean
     * reply reruns the search and posts "refresh_file", and failures are only logged.
     */
    private void markAsRead(final FileBean item) {
        //是否已经初始化了appModel
        if (AppModel.getInstance().isInitialized() || item.isRead()) {
            return;
        }
        GroupModel.getInstance().setClassFileRead(userId, groupId, item.fileID, new FileRequestCallback() {
            @Override
            public void onNext(Object json) {
                BaseBean result = null;
                try {
                    result = JsonParser2.getInstance().fromJson(BaseBean.class, (String) json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (result != null && result.isSuccess()) {
                    doSearch();
                    EventBus.getDefault().post("", "refresh_file");
                }
            }

            @Override
            public void onError(Throwable throwable) {
                LogUtil.e(TAG, "setClassFileIsRead onError " + throwable.getMessage());
            }
        });
    }
}
