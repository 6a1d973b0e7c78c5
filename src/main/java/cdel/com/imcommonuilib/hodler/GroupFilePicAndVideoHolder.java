/*
 * Binds one dated group of pictures and videos into a RecyclerView row: the date goes into a text
 * view, and each file becomes a square tile. The tiles are laid out three per row inside nested
 * horizontal LinearLayouts that are rebuilt on every bind. Tapping a tile passes the file, the URL
 * list of the whole group and the tile's index to the click listener set through setListener. That
 * listener is read at tap time, so it may be set before or after binding.
 */
package cdel.com.imcommonuilib.hodler;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cdel.com.imcommonuilib.Resources2;
import cdel.com.imcommonuilib.adapter.GroupFilePicAndVideoAdapter;
import cdel.com.imcommonuilib.bean.ClassFilePicOrVideoBean;
import cdel.com.imcommonuilib.bean.FileBean;
import cdel.com.imcommonuilib.util.DpUtils;
import cdel.com.imcommonuilib.util.ScreenUtils;
import cdel.com.imcommonuilib.widget.GroupFileVideoAndPicView;

import java.util.ArrayList;
import java.util.List;

public class GroupFilePicAndVideoHolder extends RecyclerView.ViewHolder {

    private TextView dateView;
    private LinearLayout fileLayout;
    public GroupFilePicAndVideoAdapter.PicClickListener listener;

    /**
     * Shared by all clicks: collectUrls clears and refills this same list, so a listener that
     * keeps the reference sees it rewritten on the next tap.
     */
    private ArrayList<String> fileUrls = new ArrayList<>();
    private Context context;

    public GroupFilePicAndVideoHolder(View itemView) {
        super(itemView);
        dateView = itemView.findViewById(Resources2.Id.tv_date);
        fileLayout = itemView.findViewById(Resources2.Id.ll_file);
    }

    public void setListener(GroupFilePicAndVideoAdapter.PicClickListener listener) {
        this.listener = listener;
    }

    public void bind(Context context,
                     final ClassFilePicOrVideoBean.PicOrVideoBean bean) {
        this.context = context;
        dateView.setText(bean.date);
        bindFiles(bean);
    }

    private void bindFiles(final ClassFilePicOrVideoBean.PicOrVideoBean bean) {

        // A recycled holder still holds the tiles of its previous item, so the container is
        // emptied before rebuilding; an empty item list leaves it empty.
        fileLayout.removeAllViews();
        LinearLayout llItem = null;

        for (int i = 0; i < bean.item.size(); i++) {

            GroupFileVideoAndPicView fileVideoAndPicView = new GroupFileVideoAndPicView(context);

            // Indices 0, 3, 6 and so on open a new row with no left margin. For example, with five
            // files, tiles 0 to 2 fill row one and tile 3 starts row two. Because index 0 always
            // opens a row, llItem is set before the first addView.
            FrameLayout.LayoutParams texIntroductionLayoutParams = (
                    FrameLayout.LayoutParams) fileVideoAndPicView.picVideoContainer.getLayoutParams();

            // three items per row
            if (i % 3 == 0) {
                applyItemLayout(context, texIntroductionLayoutParams, fileVideoAndPicView.picVideoContainer, true);
                llItem = new LinearLayout(context);
                fileLayout.addView(llItem);
            } else {
                applyItemLayout(context, texIntroductionLayoutParams, fileVideoAndPicView.picVideoContainer, false);
            }

            llItem.addView(fileVideoAndPicView);
            final FileBean fileBean = bean.item.get(i);
            fileVideoAndPicView.bind(fileBean);
            // Copied into a final local so each click handler reports its own tile's index.
            final int position = i;
            fileVideoAndPicView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onPicClick(fileBean, collectUrls(bean.item), position);
                    }
                }
            });

        }
    }

    private void applyItemLayout(Context context, FrameLayout.LayoutParams layoutParams, View view, boolean fristItem) {
        // Each tile is a square one third of the screen width after 50 dp is taken off; e.g. a
        // 1080 px screen where 50 dp is 150 px gives (1080 - 150) / 3 = 310 px. Every tile gets a
        // 9 dp top margin, and only the non-first tiles of a row get a 9 dp left gap.
        int item_size = (ScreenUtils.getScreenWidth(context) - DpUtils.dpToPx(50f)) / 3;

        if (!fristItem) {
            layoutParams.leftMargin = DpUtils.dpToPx(9f);
        }
        layoutParams.topMargin = DpUtils.dpToPx(9f);
        layoutParams.height = item_size;
        layoutParams.width = item_size;

        view.setLayoutParams(layoutParams);
    }

    private ArrayList<String> collectUrls(List<FileBean> item) {
        fileUrls.clear();
        for (int i = 0; i < item.size(); i++) {
            fileUrls.add(item.get(i).url);
        }
        return fileUrls;
    }
}
