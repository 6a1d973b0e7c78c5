/*
 * Binds one handout section row under a chapter in the expandable download list. bind() sets the
 * left padding and the title, then uses the section's download status to set up the progress bar,
 * the share or download icon, the select icon and the swipe menu, and attaches click listeners
 * that report back through HandoutActionListener. The static
 * CourseDownloadHandoutsAdapter.expandAll flag is treated as edit mode. It is read while binding
 * and again inside the row click, so flipping it changes what a bound row does on its next tap.
 */
package com.pritaren.postgraduate.hlsplayer.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdera.dlconfig.base.util.TouchAreaUtil;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.webbridge.ResourceUtils;
import com.pritaren.postgraduate.hlsplayer.adapter.CourseDownloadHandoutsAdapter;
import com.pritaren.postgraduate.hlsplayer.adapter.HandoutActionListener;
import com.pritaren.postgraduate.hlsplayer.helper.IconStyleUtil;
import com.pritaren.postgraduate.hlsplayer.entity.HandoutChapterBean;
import com.pritaren.postgraduate.hlsplayer.entity.HandoutSectionBean;
import com.pritaren.postgraduate.shopping.view.SwipeMenuView;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder;

public class CourseDownloadHandoutsListChildViewHolder extends AbstractExpandableItemViewHolder {
    private TextView nameView;
    private View childMenuView;
    private LinearLayout menuLayout;
    private ImageView pointIcon;
    private SwipeMenuView swipeMenuView;
    private ProgressBar progressBar;
    private ImageView selectIcon;
    private Button deleteButton; // 删除按钮-向左滑动可见
    /**
     * Set only by the constructor, these two flags choose the left padding in bind: dp_40 when
     * both are true, dp_15 in every other combination.
     */
    private boolean indented, nested;
    private HandoutActionListener listener;
    private ImageView shareIcon;
    private RelativeLayout shareLayout;

    public CourseDownloadHandoutsListChildViewHolder(View itemView, HandoutActionListener listener, boolean indented, boolean nested) {
        super(itemView);
        swipeMenuView = itemView.findViewById(R.id.swipe_child_menu_view); // 向左滑动控件
        menuLayout = itemView.findViewById(R.id.rl_child_menu);
        nameView = itemView.findViewById(R.id.videoNameTextView); // 子项标题
        // Looks up rl_child_menu again, the same id as menuLayout, so the padding and the row
        // click apply to one view.
        childMenuView = itemView.findViewById(R.id.rl_child_menu);
        progressBar = itemView.findViewById(R.id.progress_bar_child); // 子项进度条
        pointIcon = itemView.findViewById(R.id.point_iv); // 子布局的点
        selectIcon = itemView.findViewById(R.id.iv_select_icon);
        shareIcon = itemView.findViewById(R.id.iv_share_icon);
        shareLayout = itemView.findViewById(R.id.rl_share_layout);
        deleteButton = itemView.findViewById(R.id.btn_child_delete);
        this.indented = indented;
        this.nested = nested;
        this.listener = listener;
    }

    /**
     * 绑定数据
     * @param section
     */
    public void bind(final HandoutChapterBean chapter, final HandoutSectionBean section, final int groupPosition,
                 final int childPosition) {
        // Returns before touching any view when either bean is null, so a recycled holder then
        // keeps whatever its previous bind showed.
        if (section == null || chapter == null) {
            return;
        }
        // 绘制ICON
        IconStyleUtil.setIconByType(pointIcon, 2);
        // 判断缩进
        int padding;
        // Example: indented=true and nested=false gives dp_15, the same as indented=false; only
        // indented=true with nested=true yields the deeper dp_40 inset.
        if (indented) {
            if (nested) {
                padding = ResourceUtils.getDimensionPixelSize(R.dimen.dp_40);
            } else {
                padding = ResourceUtils.getDimensionPixelSize(R.dimen.dp_15);
            }
        } else {
            padding = ResourceUtils.getDimensionPixelSize(R.dimen.dp_15);
        }
        menuLayout.setPadding(padding, 0, 0, 0);
        // 设置子项标题
        nameView.setText(section.getSmallListName());
        // 点击条目
        childMenuView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 编辑模式下切换选中状态
                if (CourseDownloadHandoutsAdapter.expandAll) {
                    // In edit mode a row tap runs the select icon's listener, which is attached
                    // later in this same bind, so the row toggles selection instead of starting a
                    // download.
                    selectIcon.callOnClick();
                } else {
                    if (listener != null) {
                        listener.onSectionDownload(chapter, section, groupPosition, childPosition);
                    }
                }
            }
        });
        // 判断下载状态
        switch (section.getDownloadStatus()) {
            // Downloaded: swiping is enabled only outside edit mode, and the select icon and
            // progress bar are hidden in both modes.
            case 1: // 已下载
                if (CourseDownloadHandoutsAdapter.expandAll) {
                    if (swipeMenuView.isOpen()) {
                        // Closes an open menu before disabling swipe, so a recycled row cannot
                        // stay stuck open while the menu is unreachable.
                        swipeMenuView.close();
                    }
                    swipeMenuView.setSwipeEnable(false);
                    shareIcon.setVisibility(View.GONE);
                } else {
                    swipeMenuView.setSwipeEnable(true);
                    // The share icon appears only when at least one of the two URL fields is
                    // non-empty; if both are empty there is nothing to share, so it stays hidden.
                    if (TextUtils.isEmpty(section.getDownUrl()) && TextUtils.isEmpty(section.getDownloadUrl())) {
                        shareIcon.setVisibility(View.GONE);
                    } else {
                        shareIcon.setVisibility(View.VISIBLE);
                        shareIcon.setImageResource(R.drawable.list_btn_share);
                    }
                }
                progressBar.setVisibility(View.GONE);
                selectIcon.setVisibility(View.GONE);
                break;
            case 2:
            case 3:
            // Statuses 2, 3 and 6 all show the progress bar, hide both icons and lock the swipe
            // menu closed.
            case 6: // 下载中
                shareIcon.setVisibility(View.GONE);
                selectIcon.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                if (swipeMenuView.isOpen()) {
                    swipeMenuView.close();
                }
                swipeMenuView.setSwipeEnable(false);
                break;
            // Any other status is treated as not downloaded: edit mode shows the select icon with
            // the bean's selection state, and normal mode shows shareIcon with the download image.
            default:
                if (CourseDownloadHandoutsAdapter.expandAll) {
                    selectIcon.setVisibility(View.VISIBLE);
                    shareIcon.setVisibility(View.GONE);
                    selectIcon.setSelected(section.isSelect());
                } else {
                    selectIcon.setVisibility(View.GONE);
                    shareIcon.setVisibility(View.VISIBLE);
                    shareIcon.setImageResource(R.drawable.list_btn_xz);
                }
                progressBar.setVisibility(View.GONE);
                if (swipeMenuView.isOpen()) {
                    swipeMenuView.close();
                }
                swipeMenuView.setSwipeEnable(false);
                break;
        }
        // The same shareIcon shows either the share or the download image depending on status, but
        // its tap always reports onSectionSelected with the full chapter, section and position.
        shareIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onSectionSelected(chapter, section, groupPosition, childPosition);
                }
            }
        });
        // Widens the select icon's tap target by 20 on every side through TouchAreaUtil, because
        // the icon itself is small.
        TouchAreaUtil.setTouchArea(selectIcon, 20, 20, 20, 20);
        selectIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HandoutSectionBean bean = section;
                if (bean == null) {
                    return;
                }
                // Flips the model flag first and then the icon state so the two stay in step, then
                // notifies onHandoutOpen with only the chapter and group position.
                boolean selected = !bean.isSelect();
                section.setSelect(selected);
                selectIcon.setSelected(selected);
                if (listener != null) {
                    listener.onHandoutOpen(chapter, groupPosition);
                }
            }
        });
        // 点击删除按钮触发事件
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The delete button sits in the swipe menu, and this bind enables swiping only
                    // for downloaded sections outside edit mode; its tap reports onSectionPlay
                    // with all four arguments.
                    listener.onSectionPlay(chapter, section, groupPosition, childPosition);
                }
            }
        });
    }
}
