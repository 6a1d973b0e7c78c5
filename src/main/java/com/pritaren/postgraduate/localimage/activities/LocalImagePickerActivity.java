/*
 * Shows one album's photos as a grid and lets the user pick up to Define.ALBUM_PICKER_COUNT of
 * them. The album comes from the AlbumDataHolder singleton rather than the intent, while the
 * already picked paths and the album position come from the intent. The pickedImages list is
 * created here and the same list object is handed to PickerGridAdapter, so picks made in the grid
 * are seen by confirm, back and title updates. Confirm, back navigation and camera handling are
 * delegated to ImagePickerPresenter, which also receives the RecyclerView.
 */
package com.pritaren.postgraduate.localimage.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdera.baselib.activity.BaseModelFragmentActivity;
import com.obdera.businesscommon.widget.list.DLGridLayoutManager;
import com.obdera.dlconfig.util.ListUtil;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.localimage.presenter.ImagePickerPresenter;
import com.pritaren.postgraduate.localimage.adapter.PickerGridAdapter;
import com.pritaren.postgraduate.localimage.bean.Album;
import com.pritaren.postgraduate.localimage.bean.AlbumDataHolder;
import com.pritaren.postgraduate.localimage.bean.Define;
import com.pritaren.postgraduate.localimage.bean.PhotoEntry;
import com.pritaren.postgraduate.localimage.bean.PickedImageBean;

import java.io.File;
import java.util.ArrayList;

public class LocalImagePickerActivity extends BaseModelFragmentActivity {

    private RecyclerView recyclerView;
    private PickerGridAdapter adapter;
    private Album album;
    private ImagePickerPresenter presenter;
    private int position;
    private ArrayList<PickedImageBean> pickedImages;


    @Override
    protected void preInit() {
        setContentView(R.layout.activity_photo_picker);
        // Order matters: initPresenter passes recyclerView to the presenter, so the view must be
        // found first, and parseIntent must run before showPhotos so that pickedImages is
        // non-null.
        initRecyclerView();
        initPresenter();
        parseIntent(getIntent());

        //刷新页面
        if (album != null && !ListUtil.isEmpty(album.getPhotos())) {
            showPhotos(album.getPhotos());
        }
    }

    @Override
    protected void initParams() {

    }

    @Override
    protected void initWidgets() {

    }

    @Override
    protected void initListeners() {
        titleWidget.getRightButton().setText("确定");
        titleWidget.getRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm hands the shared pick list, in pick order, to the presenter.
                presenter.confirmPicked(pickedImages);
            }
        });

        titleWidget.getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title bar's left button closes directly. The system back key and the home
                // item go through presenter.backToAlbum instead.
                finish();
            }
        });

    }


    @Override
    public void onBackPressed() {
        // super is not called, so leaving this screen on back press depends entirely on the
        // presenter.
        presenter.backToAlbum(pickedImages, position);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Define.TAKE_A_PICK_REQUEST_CODE) {

            // On success the presenter is told first, and then the adapter inserts the new file at
            // the top of the grid.
            if (resultCode == RESULT_OK) {
                presenter.onPhotoTaken();
                //针对拍照后新增的图片做updateUI处理
                adapter.addPhoto(presenter.getPhotoPath());

            } else {
                //用户拍照后取消,删除已生成的图片文件
                new File(presenter.getPhotoPath()).delete();
            }
        }

    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
    }

    @Override
    protected void releaseResources() {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            presenter.backToAlbum(pickedImages, position);
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * 动态更新已选择的照片数量
     *
     * @param size
     */
    @SuppressLint("SetTextI18n")
    public void updateTitle(int size) {
        // With a limit of 1 the title shows no count. Otherwise it shows picked/limit; for
        // example, 2 picks under a limit of 9 read "(2/9)".
        if (Define.ALBUM_PICKER_COUNT == 1) {
            titleWidget.getTitleTextView().setText("照片选择");
        } else {
            titleWidget.getTitleTextView().setText("照片选择(" + size + "/" + Define.ALBUM_PICKER_COUNT + ")");
        }
    }

    /**
     * 解析intent
     *
     * @param intent
     */
    private void parseIntent(Intent intent) {
        album = AlbumDataHolder.getInstance().getData();
        // The album position defaults to -1 if the launcher sent none; it is passed back through
        // backToAlbum.
        position = intent.getIntExtra("position", -1);
        // The null check builds the list only once. Each incoming path gets an order from 1 to n
        // and a grid position of -1, because its place in this album is not yet known. For
        // example, ["a","b"] becomes (1,"a",-1) and (2,"b",-1).
        if (pickedImages == null) {
            pickedImages = new ArrayList<>();
            ArrayList<String> pathList = getIntent().getStringArrayListExtra(Define.INTENT_PATH);
            if (pathList != null) {
                for (int i = 0; i < pathList.size(); i++) {
                    pickedImages.add(new PickedImageBean(i + 1, pathList.get(i), -1));
                }
            }
        }
    }


    /**
     * 初始化P层
     */
    private void initPresenter() {
        presenter = new ImagePickerPresenter(this, recyclerView);
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        // Column count comes from Define.PHOTO_SPAN_COUNT, with vertical scrolling.
        DLGridLayoutManager dlGridLayoutManager = new DLGridLayoutManager(this, Define.PHOTO_SPAN_COUNT, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(dlGridLayoutManager);
    }

    /**
     * 渲染数据
     *
     * @param photos
     */
    public void showPhotos(ArrayList<PhotoEntry> photos) {
        // The first call creates and attaches the adapter. Later calls pass the new photos, picks
        // and latest path into the existing adapter, then refresh the title with the current pick
        // count.
        if (adapter == null) {
            adapter = new PickerGridAdapter(photos, pickedImages, presenter, presenter.getLatestPath());
            recyclerView.setAdapter(adapter);
        } else {
            adapter.update(photos, pickedImages, presenter.getLatestPath());
        }
        updateTitle(pickedImages.size());
    }
}
