/*
 * Binds one top-level row of the expandable handout download list, which may be a chapter or
 * another BaseHandoutBean. bind() hides chapters that are flagged as not shown, sets the divider,
 * the name and an optional file size, and lays out the expand icon. It then uses the download
 * status to choose among the select, download/share and progress views and to set whether
 * swipe-to-delete is enabled, and finally attaches click listeners. The static
 * CourseDownloadHandoutsAdapter.expandAll flag acts as edit mode and is read both while binding
 * and at tap time. For some downloaded chapters, bind also writes a not-downloaded status back
 * into the bean.
 */
package com.pritaren.postgraduate.hlsplayer.holder;

import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdera.dlconfig.util.ListUtil;
import com.obdera.dlconfig.base.util.TouchAreaUtil;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.download.handout.HandoutDownloadHelper;
import com.pritaren.postgraduate.app.webbridge.ResourceUtils;
import com.pritaren.postgraduate.hlsplayer.adapter.CourseDownloadHandoutsAdapter;
import com.pritaren.postgraduate.hlsplayer.adapter.HandoutActionListener;
import com.pritaren.postgraduate.hlsplayer.entity.BaseHandoutBean;
import com.pritaren.postgraduate.hlsplayer.entity.HandoutChapterBean;
import com.pritaren.postgraduate.shopping.view.SwipeMenuView;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder;

public class CourseDownloadHandoutsListGroupViewHolder extends AbstractExpandableItemViewHolder {
    private View groupLine;
    public ImageView expandIcon;
    public SwipeMenuView swipeMenuView;
    public TextView fileSizeView;
    public TextView fileNameView;
    public ImageView handleIcon;
    public ImageView selectIcon;
    public LinearLayout leftLayout;
    public RelativeLayout iconLayout;
    public ProgressBar progressBar;
    public Button deleteButton;
    private HandoutActionListener listener;
    /**
     * 显示文件大小
     */
    private boolean showFileSize;
    /**
     * 显示展开图标
     */
    private boolean showExpandIcon;

    /**
     * showFileSize gates the size text, the expand icon and the chapter checks in the downloaded
     * case; changes made through either setter only take effect on the next bind.
     */
    public void setShowFileSize(boolean showFileSize) {
        this.showFileSize = showFileSize;
    }

    public void setShowExpandIcon(boolean showExpandIcon) {
        this.showExpandIcon = showExpandIcon;
    }

    public CourseDownloadHandoutsListGroupViewHolder(View itemView, HandoutActionListener listener, boolean showFileSize, boolean showExpandIcon) {
        super(itemView);
        this.showFileSize = showFileSize;
        this.showExpandIcon = showExpandIcon;
        groupLine = itemView.findViewById(R.id.group_line);
        expandIcon = itemView.findViewById(R.id.iv_handle_expand_icon);
        // Widens the expand icon's tap target by 100 on each side; this is done once here because
        // the view survives across binds.
        TouchAreaUtil.setTouchArea(expandIcon, 100, 100, 100, 100);
        swipeMenuView = itemView.findViewById(R.id.swipe_menu_view);
        fileSizeView = itemView.findViewById(R.id.tv_file_size);
        iconLayout = itemView.findViewById(R.id.rl_handle_icon_layout);
        fileNameView = itemView.findViewById(R.id.tv_file_name);
        handleIcon = itemView.findViewById(R.id.iv_handle_icon);
        selectIcon = itemView.findViewById(R.id.iv_select_icon);
        progressBar = itemView.findViewById(R.id.progress_bar);
        leftLayout = itemView.findViewById(R.id.ll_left_layout);
        deleteButton = itemView.findViewById(R.id.btn_delete);
        this.listener = listener;
    }

    public void bind(final BaseHandoutBean handout, final int position) {
        if (handout == null) {
            return;
        }
        boolean isTypeChapter;
        // The assignment inside the condition stores the chapter test so that the later branches
        // can reuse it without repeating instanceof.
        if (isTypeChapter = (handout instanceof HandoutChapterBean)) {
            // 不显示的章节高度设为0
            ViewGroup.LayoutParams lp = itemView.getLayoutParams();
            // A chapter with isShow 0 stays in the adapter but gets zero height. The else branch
            // resets the height to WRAP_CONTENT because a recycled holder may still carry a zero
            // height from an earlier bind.
            if (((HandoutChapterBean) handout).getIsShow() == 0) {
                lp.height = 0;
            } else {
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            itemView.setLayoutParams(lp);
        }
        // 如果是第一条则隐藏分割线
        groupLine.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        // 显示文件名
        fileNameView.setText(handout.getSmallListName());
        // 显示文件大小
        if (showFileSize && handout.getJiangIiFilebyte() > 0) {
            fileSizeView.setVisibility(View.VISIBLE);
            fileSizeView.setText(Formatter.formatFileSize(itemView.getContext(),
                    handout.getJiangIiFilebyte()).toUpperCase());
        } else {
            // else隐藏
            fileSizeView.setVisibility(View.GONE);
        }
        // The expand icon only appears for chapters, and only when both showFileSize and
        // showExpandIcon are true; every other case goes to the reset layout.
        if (showFileSize && isTypeChapter) {
            // 章节根据是否有子项显示展开图标
            if (showExpandIcon) {
                try {
                    // A chapter with no children gets INVISIBLE rather than GONE, so the icon's
                    // space is kept and the size text is offset the same way as on rows that show
                    // the icon.
                    if (ListUtil.isEmpty(((HandoutChapterBean) handout).getChapters())) {
                        // 无子节点
                        setExpandIconVisibility(View.INVISIBLE);
                    } else {
                        // 有子节点，4为展开状态标志
                        final int expandState = getExpandStateFlags();
                        // Only the expanded bit is tested: flags of 4 or 5 show fgk_stop, while
                        // flags of 0 or 1 show fgk_add.
                        if ((expandState & 4) != 0) {
                            expandIcon.setImageResource(R.drawable.fgk_stop);
                        } else {
                            expandIcon.setImageResource(R.drawable.fgk_add);
                        }
                        setExpandIconVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    // The exception is printed and swallowed, so the status and listener steps
                    // below still run for this row.
                    e.printStackTrace();
                }
            } else {
                // 隐藏文件夹图片
                resetExpandIconLayout();
            }
        } else {
            // 隐藏文件夹图片
            resetExpandIconLayout();
        }

        switch (handout.getDownloadStatus()) {
            // Statuses 0, 4 and 5 are not downloaded. Edit mode offers the select icon and normal
            // mode offers the download icon, except for chapters that HandoutDownloadHelper
            // rejects as not downloadable, which get neither.
            case 0: // 显示下载或选中图标
            case 4:
            case 5:
                if (CourseDownloadHandoutsAdapter.expandAll) { // 编辑模式
                    // 显示选中图标
                    if (isTypeChapter && !HandoutDownloadHelper.isDownloadableType(handout)) {
                        // 不可下载资料无选中图标
                        selectIcon.setVisibility(View.GONE);
                    } else {
                        selectIcon.setSelected(handout.isSelect());
                        selectIcon.setVisibility(View.VISIBLE);
                    }
                    handleIcon.setVisibility(View.GONE);
                } else {
                    if (isTypeChapter && !HandoutDownloadHelper.isDownloadableType(handout)) {
                        // 不可下载资料隐藏ICON
                        handleIcon.setVisibility(View.GONE);
                        selectIcon.setVisibility(View.GONE);
                    } else {
                        handleIcon.setVisibility(View.VISIBLE);
                        selectIcon.setVisibility(View.GONE);
                        // 显示下载ICON
                        handleIcon.setImageResource(R.drawable.list_btn_xz);
                    }
                }
                progressBar.setVisibility(View.GONE); // 进度条不可见
                // The menu is closed before swipe is disabled, so a recycled row that was open
                // does not stay open with no way to close it.
                if (swipeMenuView.isOpen()) {
                    swipeMenuView.close();
                }
                swipeMenuView.setSwipeEnable(false);
                break;
            // Downloaded: the swipe menu is usable only outside edit mode, and the handle icon is
            // then picked by the chapter checks below.
            case 1: // 已下载，可滑动
                if (CourseDownloadHandoutsAdapter.expandAll) { // 编辑模式
                    if (swipeMenuView.isOpen()) {
                        swipeMenuView.close();
                    }
                    swipeMenuView.setSwipeEnable(false);
                } else {
                    swipeMenuView.setSwipeEnable(true);
                }
                selectIcon.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                if (showFileSize && isTypeChapter) {
                    HandoutChapterBean chapter = (HandoutChapterBean) handout;
                    // If the chapter's file exists, the share image is set in both modes but is
                    // visible only outside edit mode, so it is already correct when the mode
                    // flips.
                    if (HandoutDownloadHelper.isChapterFileExists(chapter)) {
                        // 显示分享ICON
                        if (CourseDownloadHandoutsAdapter.expandAll) { // 编辑模式
                            handleIcon.setVisibility(View.GONE);
                        } else {
                            handleIcon.setVisibility(View.VISIBLE);
                        }
                        handleIcon.setImageResource(R.drawable.list_btn_share);
                        break;
                    }
                    // When allSectionsPlaceholder returns false, the row falls back to the
                    // download icon and is treated as not downloaded.
                    if (!HandoutDownloadHelper.allSectionsPlaceholder(chapter)) {
                        // 显示下载ICON并恢复为未下载状态
                        if (CourseDownloadHandoutsAdapter.expandAll) { // 编辑模式
                            handleIcon.setVisibility(View.GONE);
                        } else {
                            handleIcon.setVisibility(View.VISIBLE);
                        }
                        handleIcon.setImageResource(R.drawable.list_btn_xz);
                        // Writes the not-downloaded status into the bean itself, so later binds of
                        // this item take the 0/4/5 branch.
                        handout.setDownloadStatus(0);
                        handout.setIsDownload("0");
                        break;
                    }
                    // This is reached when the chapter file is missing and allSectionsPlaceholder
                    // is true; no action icon is shown.
                    handleIcon.setVisibility(View.GONE);
                    break;
                }
                // Downloaded rows that are not chapters, or that are bound with showFileSize off,
                // show no action icon.
                handleIcon.setVisibility(View.GONE);
                break;
            case 2: // 下载中
            case 3:
            case 6:
                handleIcon.setVisibility(View.GONE);
                selectIcon.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                if (swipeMenuView.isOpen()) {
                    swipeMenuView.close();
                }
                swipeMenuView.setSwipeEnable(false);
                break;
            // Unlisted statuses change nothing, so these views keep whatever state this holder
            // last had.
            default:
                break;
        }

        // The expand icon reports onHandoutPlay with the bean and adapter position.
        expandIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onHandoutPlay(handout, position);
                }
            }
        });
        leftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In edit mode a tap on the left area runs the select icon's listener, so the
                // whole row toggles selection.
                if (CourseDownloadHandoutsAdapter.expandAll) {
                    selectIcon.callOnClick();
                } else {
                    if (listener != null) {
                        listener.onHandoutSelected(handout, position);
                    }
                }
            }
        });
        // The handle icon may show either the download or the share image, but its tap always
        // reports onHandoutDownload, and the listener tells the two apart.
        handleIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onHandoutDownload(handout, position);
                }
            }
        });
        // Widens the select icon's tap target by 10 on every side.
        TouchAreaUtil.setTouchArea(selectIcon, 10, 10, 10, 10);
        selectIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toggle only happens when a listener is present; the bean flag and the icon
                // state are flipped together, and then onHandoutOpen is reported.
                if (listener != null) {
                    boolean select = handout.isSelect();
                    handout.setSelect(!select);
                    selectIcon.setSelected(!select);
                    listener.onHandoutOpen(handout, position);
                }
            }
        });
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // The swipe menu's delete button reports onHandoutDelete; bind enables swiping
                    // only for downloaded rows outside edit mode.
                    listener.onHandoutDelete(handout, position);
                }
            }
        });
    }

    /**
     * 设置文件夹图片的状态
     */
    private void setExpandIconVisibility(int visibility) {
        // Besides showing the icon, this gives the size text a dp_25 left margin and drops its
        // ALIGN_LEFT rule; it only acts when the size view sits in a RelativeLayout.
        expandIcon.setVisibility(visibility);
        ViewGroup.LayoutParams lp = fileSizeView.getLayoutParams();
        if (lp instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) lp;
            rlp.leftMargin = ResourceUtils.getDimensionPixelSize(R.dimen.dp_25);
            rlp.removeRule(RelativeLayout.ALIGN_LEFT);
            fileSizeView.setLayoutParams(rlp);
        }
    }

    /**
     * 恢复文件夹图片布局 -->默认
     */
    private void resetExpandIconLayout() {
        // Reverses setExpandIconVisibility: it hides the icon, sets the margin to 0 and realigns
        // the size text to rl_file_info, which keeps recycled rows consistent.
        expandIcon.setVisibility(View.GONE);
        ViewGroup.LayoutParams lp = fileSizeView.getLayoutParams();
        if (lp instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) lp;
            rlp.leftMargin = 0;
            rlp.addRule(RelativeLayout.ALIGN_LEFT, R.id.rl_file_info);
            fileSizeView.setLayoutParams(rlp);
        }
    }
}
