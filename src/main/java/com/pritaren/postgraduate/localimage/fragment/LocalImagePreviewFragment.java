/*
 * Shows the images of a local folder or of a given path list as a three-column grid, and opens a
 * full-screen picture popup for a tapped item or, when asked, for the selected item right after
 * loading. Arguments from newInstance are read on lazy load. The image list is then prepared on an
 * IO thread, and the result is handled on the main thread, which either shows an error view or
 * builds the grid. The path list, the selected index and the popup's data item are shared fields
 * that the background step writes before the main-thread step reads them.
 */
package com.pritaren.postgraduate.localimage.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.obdera.baselib.fragment.BaseModelLazyFragment;
import com.obdera.baseui.activity.widget.TitleBar;
import com.obdera.baseui.picture.PictureView;
import com.obdera.baseui.picture.imagewidget.model.PhotoInfo;
import com.obdera.baseui.picture.imagewidget.model.PhotoItem;
import com.obdera.baseui.widget.DLGridLayoutManager;
import com.obdera.businesscommon.widget.base.BaseTitleBarView;
import com.obdera.framework.helper.AppDownloader;
import com.obdera.framework.helper.AppSync;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.home.adapter.ItemClickListener;
import com.pritaren.postgraduate.localimage.adapter.PreviewGridAdapter;
import com.pritaren.postgraduate.localimage.loader.ImagePreviewLoader;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class LocalImagePreviewFragment extends BaseModelLazyFragment {
    /**
     * Selected position, clamped to zero or more when read from arguments, and replaced by the
     * scan result when a file path is used instead.
     */
    private int index;
    /**
     * Data item handed to the popup, rebuilt on each preview; it refers to the same list object as
     * imagePaths rather than a copy.
     */
    private PhotoItem imageData;
    private ArrayList<String> imagePaths = new ArrayList<>();
    private String filePath;
    private boolean showPreviewOnOpen;
    private RecyclerView recyclerView;
    private PreviewGridAdapter adapter;
    private PopupWindow.OnDismissListener dismissListener;
    private PictureView previewPopup;

    @Override
    public BaseTitleBarView createTitleBar() {
        // Delegates to getTitleBar, which returns null.
        return getTitleBar();
    }

    /**
     * 静态实例化方法
     * imagePaths 图片的路径
     * filePath 本地路径
     * index 选中的图片的index
     * show 是否默认显示开关
     *
     * @return 本fragment
     */
    public static LocalImagePreviewFragment newInstance(ArrayList<String> imagePaths, String filePath, int index, boolean show) {
        // The bundle keys written here must match those read in readArguments; a null or empty
        // list makes the fragment fall back to filePath.
        LocalImagePreviewFragment localImagePreviewFragment = new LocalImagePreviewFragment();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("list", imagePaths);
        bundle.putString("filePath", filePath);
        bundle.putInt("index", index);
        bundle.putBoolean("is_show", show);
        localImagePreviewFragment.setArguments(bundle);
        return localImagePreviewFragment;
    }

    @Override
    protected void onLazyLoad(Bundle savedInstanceState) {
        super.onLazyLoad(savedInstanceState);
        setContentView(R.layout.fragment_local_image_preview);
        // Arguments must be read before the async load, because prepareImageList chooses between
        // the passed list and a folder scan based on them.
        readArguments(getArguments());
        recyclerView = (RecyclerView) findView(R.id.recycler_view);
        loadImagesAsync();
    }

    private void loadImagesAsync() {
        // The base fragment disposes the scan at onDestroy, so no result reaches a destroyed view.
        addDisposable(Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                // Runs on the IO scheduler, so the folder scan and the field writes it makes stay
                // off the main thread.
                prepareImageList();
                // Skips emitting when the subscription was disposed during the scan, so no result
                // is delivered after teardown.
                if (emitter == null || emitter.isDisposed()) {
                    return;
                }
                emitter.onNext(true);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean o) throws Exception {
                checkResult(o);
            }

            public void checkResult(Boolean o) throws Exception {
                // An empty list here covers both a file path that gave no preview data and an
                // empty argument list with no path.
                if (AppDownloader.isEmpty(imagePaths)) {
                    mErrorView.setErrorTextResource(R.string.course_handout_not_picture_file);
                    mErrorView.setRetryVisible(false);
                    showErrorView();
                } else {
                    setupGrid();
                }
            }
        }));
    }

    private void prepareImageList() {
        // Scans the folder only when no paths were passed and a path exists; for example, an empty
        // list with filePath naming the second of three listed images yields those three paths and
        // index 1. Otherwise the popup item is built from the passed list and index.
        if (AppDownloader.isEmpty(imagePaths) && !TextUtils.isEmpty(filePath)) {
            PhotoItem data = ImagePreviewLoader.createPreviewData(filePath);
            // When the scan yields nothing, imagePaths stays empty and imageData stays unset,
            // which checkResult then shows as the error view.
            if (data != null) {
                imageData = data;
                if (imagePaths == null) {
                    imagePaths = new ArrayList<>();
                } else {
                    imagePaths.clear();
                }
                if (!AppDownloader.isEmpty(data.imagePaths)) {
                    imagePaths.addAll(data.imagePaths);
                }
                index = data.index;
            }
        } else {
            resetImageData(index);
        }
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        dismissListener = listener;
    }

    private void setupGrid() {
        // Three columns, vertical, not reversed.
        DLGridLayoutManager layoutManager = new DLGridLayoutManager(getContext(), 3, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new PreviewGridAdapter(imagePaths);
        adapter.setClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View itemView, int itemPositon) {
                showPreview(itemPositon);
            }
        });
        recyclerView.setAdapter(adapter);
        // Every path in prepareImageList that leaves imagePaths non-empty also sets imageData, so
        // its index is the selected image here.
        if (showPreviewOnOpen) {
            showPreview(imageData.index);
        }
    }

    private void showPreview(int pos) {
        // Rebuilds the popup item for the tapped position so the popup opens on it; a negative
        // position becomes zero.
        resetImageData(pos);
        if (AppDownloader.isEmpty(imagePaths)) {
            AppSync.showToast(getActivity(), R.string.course_handout_not_picture_file);
            return;
        }
        previewPopup = new PictureView(getActivity(), imageData);
        // Posting runs showAtLocation on a later main-thread pass instead of inside this call,
        // which matters when this is reached from setupGrid just after the adapter was set.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                previewPopup.showAtLocation(recyclerView.getRootView(), Gravity.CENTER, 0, 0);
            }
        });
        // Forwards the popup's dismissal to the listener given through setOnDismissListener, if
        // any; it is set before the posted show runs.
        previewPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
            }
        });
    }

    private void resetImageData(int index) {
        // Builds a local-image item anchored at position zero with zero size, holding the list and
        // the clamped index; it is laid out the same way as the loader's buildPreviewData.
        imageData = new PhotoItem();
        imageData.isLocal = true;
        int[] location = new int[2];
        PhotoInfo info = new PhotoInfo();
        info.locX = location[0];
        info.locY = location[1];
        info.width = 0;
        info.height = 0;
        imageData.imagePaths = imagePaths;
        imageData.isLocal = true;
        imageData.locs = info;
        imageData.index = Math.max(0, index);
    }

    private void readArguments(Bundle bundle) {
        if (bundle != null) {
            // 图片列表
            ArrayList<String> arrayList = bundle.getStringArrayList("list");
            // Clears before copying so re-reading arguments does not append duplicates; a null or
            // empty argument list leaves it empty.
            if (imagePaths == null) {
                imagePaths = new ArrayList<>();
            } else {
                imagePaths.clear();
            }
            if (!AppDownloader.isEmpty(arrayList)) {
                imagePaths.addAll(arrayList);
            }
            // A negative index, or a missing key, which Bundle reads as 0, becomes 0.
            index = Math.max(0, bundle.getInt("index"));
            filePath = bundle.getString("filePath");
            showPreviewOnOpen = bundle.getBoolean("is_show");
        }
    }

    public TitleBar getTitleBar() {
        return null;
    }
}
