/*
 * Shows the device's photo albums as a vertical list and relays the photo picker's result back to
 * whoever started this screen. On creation it builds an ImagePermissionHelper and asks it to load
 * albums only if permission is already held. updateAlbums receives an album list and either shows
 * it through LocalImageAlbumAdapter or shows the empty-state view. Tapping a row starts the picker
 * for result with ENTER_ALBUM_REQUEST_CODE. onActivityResult then either forwards a confirmed pick
 * and finishes, or, for result code 29, adjusts album counters and cover paths and hands the new
 * selection to the adapter.
 */
package com.pritaren.postgraduate.localimage.activities;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.obdera.businesscommon.activity.BaseModelFragmentActivity;
import com.obdera.businesscommon.widget.list.DLLinearLayoutManager;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.localimage.presenter.ImagePermissionHelper;
import com.pritaren.postgraduate.localimage.adapter.LocalImageAlbumAdapter;
import com.pritaren.postgraduate.localimage.bean.Album;
import com.pritaren.postgraduate.localimage.bean.Define;

import java.util.ArrayList;
import java.util.List;

public class LocalImageAlbumActivity extends BaseModelFragmentActivity {

    private RecyclerView recyclerView;
    private LocalImageAlbumAdapter adapter;
    private ImagePermissionHelper permissionHelper;
    /**
     * Holds the list last passed to updateAlbums; updateSelectedCover indexes into it by album
     * position.
     */
    private ArrayList<Album> albums = new ArrayList<>();
    /**
     * Second album whose counter and cover are updated along with album 0; it starts at 0 and
     * nothing shown here changes it.
     */
    private int recentIndex = 0;
    /**
     * Empty-state view, shown only when updateAlbums receives an empty list.
     */
    private RelativeLayout noAlbumView;

    @Override
    protected void initParams() {

    }

    @Override
    protected void preInit() {
        setContentView(R.layout.activity_photo_album);
        noAlbumView = (RelativeLayout) findViewById(R.id.no_album);
        initHelper();
        // Albums load here only when permission is already granted; without it nothing is loaded
        // at this point.
        if (permissionHelper.hasPermission()) {
            permissionHelper.loadAlbums();
        }
    }

    @Override
    protected void initWidgets() {

    }

    @Override
    protected void initListeners() {
        titleWidget.getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initViews() {
        // The title widget comes from the base activity.
        titleWidget.getTitleTextView().setText("相册");
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void releaseOnDestroy() {

    }


    private void setupRecyclerView() {
        // The list is looked up and configured only once albums exist, so recyclerView stays null
        // until updateAlbums gets a non-empty list.
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        DLLinearLayoutManager dlGridLayoutManager = new DLLinearLayoutManager(this);
        if (recyclerView != null) {
            recyclerView.setLayoutManager(dlGridLayoutManager);
        }
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
    }


    private void initHelper() {
        permissionHelper = new ImagePermissionHelper(this);
    }

    private void showAlbums() {
        // The adapter is created once and gets the selected paths from the launching intent; later
        // selections reach it only through setPaths.
        if (adapter == null) {
            adapter = new LocalImageAlbumAdapter(albums, getIntent().getStringArrayListExtra(Define.INTENT_PATH));
        }
        // The adapter is attached again on every call, and then a full refresh redraws all rows.
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Public entry point for the loaded albums; it replaces the held list and switches between the
     * list and the empty-state view.
     */
    public void updateAlbums(ArrayList<Album> picAlbums) {
        this.albums = picAlbums;
        if (albums.size() > 0) {
            noAlbumView.setVisibility(View.GONE);
            setupRecyclerView();
            showAlbums();
        } else {
            noAlbumView.setVisibility(View.VISIBLE);
        }
    }


    //更新相册封面
    private void updateSelectedCover(int postion, ArrayList<String> pickedImgPath) {
        // selectedPaths belongs to the adapter and is changed in place here; List.set needs an
        // entry to already exist at each index, or it throws IndexOutOfBoundsException.
        List<String> selectedPaths = adapter.getSelectedPaths();
        // An empty pick changes nothing. Otherwise each touched album's counter grows by the
        // number of newly picked paths, and its cover path becomes the last one picked.
        if (pickedImgPath.size() > 0) {
            if (postion == 0) {
                albums.get(postion).counter += pickedImgPath.size();
                if (recentIndex != postion) {
                    // Example: with 2 new paths, position 0 and recentIndex 3, albums 0 and 3 each
                    // gain 2.
                    albums.get(recentIndex).counter += pickedImgPath.size();
                }
                selectedPaths.set(postion, pickedImgPath.get(pickedImgPath.size() - 1));
                selectedPaths.set(recentIndex, pickedImgPath.get(pickedImgPath.size() - 1));
                adapter.notifyItemChanged(0);
                adapter.notifyItemChanged(recentIndex);
            } else {
                //补足第一个相册选中的数量
                albums.get(0).counter += pickedImgPath.size();
                //补足选中相册的数量
                albums.get(postion).counter += pickedImgPath.size();
                selectedPaths.set(0, pickedImgPath.get(pickedImgPath.size() - 1));
                selectedPaths.set(postion, pickedImgPath.get(pickedImgPath.size() - 1));
                adapter.notifyItemChanged(0);
                adapter.notifyItemChanged(postion);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        // Home only triggers finish(); the event still goes on to the base implementation.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Define.ENTER_ALBUM_REQUEST_CODE) {

            //照片选择界面点击确定，将结果返回上一界面
            if (resultCode == RESULT_OK) {
                // A confirmed pick is passed upward unchanged and this screen closes, so the
                // caller gets the picker's data directly.
                setResult(RESULT_OK, data);
                finish();
            } else if (resultCode == 29) {
                //选完照片后返回，刷新相册中选中的图片
                final ArrayList<String> pickedPath = data.getStringArrayListExtra(Define.INTENT_PATH);
                ArrayList<String> pickedImgPath = data.getStringArrayListExtra(Define.INTENT_ADD_PATH);
                // Defaults to -1 when the picker did not put a position in the result.
                final int position = data.getIntExtra(Define.INTENT_POSITION, -1);

                //更新相册封面
                updateSelectedCover(position, pickedImgPath);

                // The adapter is only replaced here if it already exists, so the next album launch
                // carries the updated selection.
                if (adapter != null) {
                    adapter.setPaths(pickedPath);
                }
            }
        }
    }
}
