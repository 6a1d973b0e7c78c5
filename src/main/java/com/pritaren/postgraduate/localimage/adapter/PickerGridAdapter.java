/*
 * Renders one album's photos as a grid, optionally led by a camera tile, and tracks which photos
 * are picked and in what order. Two indexes tie the shared pickedImages list to the photos: each
 * PhotoEntry's imgOrder is its 1-based place in pickedImages, or -1 if not picked, and each
 * PickedImageBean's imgPosition is its index in photos, or -1 if not yet located. Binding links
 * incoming paths to entries, taps add or remove picks, and refreshOrders renumbers after a
 * removal. addPhoto prepends a camera shot and shifts stored positions to match.
 */
package com.pritaren.postgraduate.localimage.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.home.utils.ImageLoadHelper;
import com.pritaren.postgraduate.localimage.presenter.ImagePickerPresenter;
import com.pritaren.postgraduate.localimage.bean.Define;
import com.pritaren.postgraduate.localimage.bean.PhotoEntry;
import com.pritaren.postgraduate.localimage.bean.PickedImageBean;
import com.pritaren.postgraduate.localimage.ui.SquareTextView;

import java.io.File;
import java.util.ArrayList;

public class PickerGridAdapter extends RecyclerView.Adapter<PickerGridAdapter.ViewHolder> {

    private ArrayList<PhotoEntry> photos;
    private ImagePickerPresenter presenter;
    /**
     * Handed to presenter.takePhoto when the camera tile is tapped.
     */
    String latestPath;
    /**
     * Same list object the activity holds, so additions and removals here are visible to the
     * activity's confirm and back handling.
     */
    private ArrayList<PickedImageBean> pickedImages = new ArrayList<>();
    /**
     * Read once at construction. It decides both the extra leading item and the position offset
     * used throughout.
     */
    private boolean hasCamera = Define.IS_CAMERA;

    public PickerGridAdapter(ArrayList<PhotoEntry> photos, ArrayList<PickedImageBean> pickedImages, ImagePickerPresenter presenter, String latestPath) {
        this.photos = photos;
        this.presenter = presenter;
        this.pickedImages = pickedImages;
        this.latestPath = latestPath;
    }

    public void update(ArrayList<PhotoEntry> photos, ArrayList<PickedImageBean> pickedImages, String latestPath) {
        this.photos = photos;
        this.latestPath = latestPath;
        this.pickedImages = pickedImages;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public class ViewHolderHeader extends ViewHolder {
        RelativeLayout headerArea;

        public ViewHolderHeader(View itemView) {
            super(itemView);
            headerArea = (RelativeLayout) itemView.findViewById(R.id.area_header);
        }
    }

    public class ViewHolderImage extends ViewHolder {
        ImageView thumbView;
        SquareTextView countView;

        public ViewHolderImage(View itemView) {
            super(itemView);
            thumbView = (ImageView) itemView.findViewById(R.id.iv_thum);
            countView = (SquareTextView) itemView.findViewById(R.id.tv_pick_count);
        }
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public int getItemCount() {
        // The camera tile adds one item; for example, 10 photos with the camera give 11 items.
        return hasCamera ? photos.size() + 1 : photos.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0 && hasCamera) {
            // Integer.MIN_VALUE marks the camera tile. Every other item uses the base type, which
            // is 0.
            return Integer.MIN_VALUE;
        }
        return super.getItemViewType(position);
    }

    public ViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == Integer.MIN_VALUE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_item, parent, false);
            return new ViewHolderHeader(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.localimage_thum_item, parent, false);
            return new ViewHolderImage(view);
        }
    }

    public void bindItem(@NonNull final ViewHolder holder, final int position) {

        //相机选项点击
        if (holder instanceof ViewHolderHeader) {
            ((ViewHolderHeader) holder).headerArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.takePhoto(latestPath);
                }
            });
        }

        if (holder instanceof ViewHolderImage) {
            // With the camera tile, adapter position 5 maps to photo index 4.
            final int position1 = hasCamera ? position - 1 : position;
            final ViewHolderImage imageHolder = (ViewHolderImage) holder;
            final PhotoEntry entry = photos.get(position1);
            final String path = entry.getPath();
            // isChecked is set before the search, so each entry is matched against pickedImages
            // only on its first bind, found or not.
            if (!entry.isChecked()) {
                entry.setChecked(true);
                for (int i = 0; i < pickedImages.size(); i++) {
                    //在已选择的照片集合中查找该图片路径
                    if (path.equals(pickedImages.get(i).getImgPath())) {
                        // A path at pickedImages index 2 gets order 3, and that bean learns its
                        // photo index so refreshOrders can find the entry later.
                        entry.setImgOrder(i + 1);
                        //相应的设置位置
                        pickedImages.get(i).setImgPosition(position1);
                        break;
                    }
                }
            }
            //针对已选中的图片进行选中样式设置处理
            if (entry.getImgOrder() != -1) {
                imageHolder.countView.setVisibility(View.VISIBLE);
                if (Define.ALBUM_PICKER_COUNT == 1) {
                    imageHolder.countView.setText("");
                } else {
                    imageHolder.countView.setText(String.valueOf(entry.getImgOrder()));
                }
            } else {
                imageHolder.countView.setVisibility(View.GONE);
            }
            // Only a non-empty path is loaded into the thumbnail.
            if (path != null && !path.equals("")) {
                Context context = imageHolder.thumbView.getContext();
                ImageLoadHelper.showFileImage(context, imageHolder.thumbView, new File(path), R.drawable.p_mrt_bg);
            }
            imageHolder.thumbView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap selects only when the badge is hidden and the limit is not yet
                    // reached. At the limit, a tap on an unpicked photo matches neither branch and
                    // does nothing.
                    if (imageHolder.countView.getVisibility() == View.GONE && Define.ALBUM_PICKER_COUNT > pickedImages.size()) {
                        //增加count效果
                        imageHolder.countView.setVisibility(View.VISIBLE);
                        //将已选中的图片存储到集合中
                        pickedImages.add(new PickedImageBean(pickedImages.size() + 1, path, position1));
                        // The new bean's order is the new list size and its position is the photo
                        // index. For example, a third pick becomes order 3.
                        presenter.updateSelectedCount(pickedImages.size());
                        // With auto-close on, confirm fires as soon as the pick that reaches the
                        // limit is added, before this photo's badge text and order are set.
                        if (Define.IS_AUTOMATIC_CLOSE && Define.ALBUM_PICKER_COUNT == pickedImages.size()) {
                            //表示勾选后自动关闭页面
                            presenter.confirmPicked(pickedImages);
                        }
                        if (Define.ALBUM_PICKER_COUNT == 1) {
                            imageHolder.countView.setText("");
                        } else {
                            imageHolder.countView.setText(String.valueOf(pickedImages.size()));
                        }
                        // The entry's order is set to the new list size, the same number the badge
                        // shows.
                        entry.setImgOrder(pickedImages.size());
                    } else if (imageHolder.countView.getVisibility() == View.VISIBLE) {
                        //取消选中样式并将其对应的对象从pickedImag中移除
                        presenter.setAnimationEnabled(false);
                        // Order is 1-based, so order 2 removes index 1, and every later bean moves
                        // down one index.
                        pickedImages.remove(entry.getImgOrder() - 1);
                        if (Define.ALBUM_PICKER_COUNT != 1) {
                            // The badge text equals the removed order, so renumbering starts at
                            // the index the removed bean held. For example, with picks A,B,C,
                            // removing B leaves [A,C], and refreshOrders(1) gives C order 2. With
                            // a limit of 1 the badge text is empty and cannot be parsed, so
                            // renumbering starts at 0.
                            int currentCount = Integer.valueOf(imageHolder.countView.getText().toString());
                            refreshOrders(currentCount - 1);
                        } else {
                            refreshOrders(0);
                        }
                        // The entry goes back to unpicked, and the count reported to the presenter
                        // is the list size after the removal.
                        entry.setImgOrder(-1);
                        imageHolder.countView.setVisibility(View.GONE);
                        presenter.updateSelectedCount(pickedImages.size());
                    }
                }
            });
        }
    }


    /**
     * 重新设置选中的position
     *
     * @param index
     */
    private void refreshOrders(int index) {
        // Every bean from index on gets order i+1 on its photo entry, and its grid cell is
        // refreshed. Beans whose position is still -1 are skipped, since they have no entry to
        // update.
        for (int i = index; i < pickedImages.size(); i++) {
            if (pickedImages.get(i).getImgPosition() != -1) {
                //重新赋值后才进行ui的更新
                photos.get(pickedImages.get(i).getImgPosition()).setImgOrder(i + 1);
                //更新顺序
                if (hasCamera) {
                    // The adapter position is the photo index plus one when the camera tile leads.
                    notifyItemChanged(pickedImages.get(i).getImgPosition() + 1);
                } else {
                    notifyItemChanged(pickedImages.get(i).getImgPosition());
                }
            }
        }
        //延时500ms后再通知presenter
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.setAnimationEnabled(true);
            }
        }, 500);
    }

    /**
     * 拍照后添加照片针对pickImag数组同步更新
     */
    public void addPhoto(String path) {
        // A new list is built so the list passed in, such as the album's own photo list, is left
        // unchanged.
        ArrayList<PhotoEntry> photos = new ArrayList<>();
        photos.addAll(this.photos);
        PhotoEntry entry = new PhotoEntry(0, 0, 0, path);
        // The new photo goes first, so every existing photo index moves up by one.
        photos.add(0, entry);
        this.photos = photos;
        //将pickImg中的position统一后移
        for (int i = 0; i < pickedImages.size(); i++) {
            // Only located beans move, for example from 4 to 5; beans still at -1 stay unlocated.
            if (pickedImages.get(i).getImgPosition() != -1) {
                pickedImages.get(i).setImgPosition(pickedImages.get(i).getImgPosition() + 1);
            }
        }
        //刷新数据
        notifyDataSetChanged();
        // The presenter is told about the new path after the grid has been told to redraw.
        presenter.onPhotoAdded(path);
    }
}
