package com.pritaren.postgraduate.coursenew.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdera.log.Logger;
import com.obdera.framework.helper.AppDownloader;
import com.obdera.framework.helper.AppSync;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.webbridge.ResourceUtils;
import com.pritaren.postgraduate.coursenew.entity.ClassWareBean;
import com.pritaren.postgraduate.coursenew.entity.Cware;
import com.pritaren.postgraduate.coursenew.widget.CourseIconSpan;
import com.pritaren.postgraduate.home.utils.ImageLoadHelper;
import com.pritaren.postgraduate.shopping.view.SwipeMenuView;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 类的介绍: 课件/直播列表
 */
public class CwareNewListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


	private List<Cware> cwares;

	private Context context;

	private boolean showIcon;

	private CwareClickListener clickListener;

	private String title;

	private String sourceName;
	private String sourceId;
	private String sourceTag;
	private String sourceUrl;
	private String sourceKey;

	private ClassWareBean.DrainageInfo drainageInfo;

	private final int viewTypeDefault = 1;
	private final int displayLimit = 3;
	private final long oneDayMillis = 86400000;//一天的毫秒数

	private boolean hiddenMode = false;//隐藏模式 点击功能、侧滑不生效

	public void setSourceName(String sourceName) {
		this.sourceName = sourceName;
	}

	public void setSourceTag(String sourceTag) {
		this.sourceTag = sourceTag;
	}

	public void setSourceId(String sourceId) {
		this.sourceId = sourceId;
	}

	public void setSourceKey(String sourceKey) {
		this.sourceKey = sourceKey;
	}

	public void setSourceUrl(String sourceUrl) {
		this.sourceUrl = sourceUrl;
	}

	public void setCwares(List<Cware> cwares) {
		this.cwares = cwares;
		notifyDataSetChanged();
	}

	public void setDrainageInfo(ClassWareBean.DrainageInfo ready) {
		drainageInfo = ready;
		notifyDataSetChanged();
	}

	public void setShowIcon(boolean showIcon) {
		this.showIcon = showIcon;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setHiddenMode(boolean hiddenMode) {
		this.hiddenMode = hiddenMode;
	}

	@Override
	public int getItemViewType(int position) {
		if (drainageInfo != null && position == 0) return 4;
		return super.getItemViewType(position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		context = parent.getContext();
		View view;
		RecyclerView.ViewHolder viewHolder;
		if (viewType == 4) {
			view = LayoutInflater.from(parent.getContext()).inflate(R.layout.coursecware_new_ready_item, parent, false);
			viewHolder = new ClassBeforeViewHolder(view);
		} else {
			view = LayoutInflater.from(parent.getContext()).inflate(R.layout.coursecware_new_item, parent, false);
			viewHolder = new CourseItemViewHolder(view);
		}
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		int itemViewType = getItemViewType(position);
		if (itemViewType == 4) return;

		if (drainageInfo == null) {
			if (!(AppDownloader.isIndexValid(cwares, position))) return;
		} else {
			if (!AppDownloader.isIndexValid(cwares, position - viewTypeDefault)) return;
		}

		CourseItemViewHolder courseHolder = (CourseItemViewHolder) holder;
		Cware cware;
		if (drainageInfo != null) {
			cware = cwares.get(position - viewTypeDefault);
		} else {
			cware = cwares.get(position);
		}

		if (position == getItemCount() - 1) {
			courseHolder.lineView.setVisibility(View.GONE);
		} else {
			courseHolder.lineView.setVisibility(View.VISIBLE);
		}

		if (cware != null) cware.getIsFree();

		if (cware != null) {
			String itemTitle = cware.getMobileTitle();
			if (TextUtils.isEmpty(cware.getMcwareUrl()) && 3 != cware.getUseful()) {
				if (!TextUtils.isEmpty(cware.getYearName()) && "1".equals(cware.getHomeShowYear()))
					itemTitle += ResourceUtils.getStringWithArgs(R.string.course_detail_item_title, cware.getYearName());
			} else {
				itemTitle = cware.getCwName();
			}
			courseHolder.titleView.setText(itemTitle);

			if (!TextUtils.isEmpty(cware.getTeacherName()) && TextUtils.isEmpty(cware.getMcwareUrl())) {
				courseHolder.teacherName.setText(ResourceUtils.getStringWithArgs(R.string.course_detail_item_teacher_name, cware.getTeacherName()));
				courseHolder.teacherName.setVisibility(View.VISIBLE);
			} else {
				courseHolder.teacherName.setVisibility(View.GONE);
			}

			//处理进度条
			if (1 == cware.getShowProgress()) {
				double progress = cware.getProgress();
				courseHolder.progressContainer.setVisibility(View.VISIBLE);
				courseHolder.progressBar.setVisibility(View.VISIBLE);
				courseHolder.progressBar.setProgress((int) (progress * 100));
				DecimalFormat decimalFormat = new DecimalFormat(ResourceUtils.getString(R.string.string_format_2));
				courseHolder.progressText.setText(ResourceUtils.getStringWithArgs(R.string.course_detail_item_progress, decimalFormat.format(progress)));
			} else {
				courseHolder.progressContainer.setVisibility(View.GONE);
			}

			if (1 == cware.getLiveStatus()) {//直播
				String s = "  " + ResourceUtils.getString(R.string.course_detail_item_type_living);
				SpannableString spanText = new SpannableString(s);
				spanText.setSpan(new CourseIconSpan(context, R.drawable.sj_icon_zzzb
					), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
				courseHolder.timeText.setText(spanText);
				courseHolder.timeText.setTextColor(ResourceUtils.getColor(R.color.color_249ff6));
				courseHolder.timeText.setVisibility(View.VISIBLE);
			} else if ("1".equals(cware.getMobileOpen())
				&& cware.getSpecialFlag() != 4
				&& cware.getSpecialFlag() != 7) {
				courseHolder.timeText.setVisibility(View.GONE);
			} else {//开课前倒计时
				courseHolder.timeText.setText(cware.getCourseOpenState());
				courseHolder.timeText.setTextColor(ResourceUtils.getColor(R.color.black_777777));
				courseHolder.timeText.setVisibility(View.VISIBLE);
			}
			if (cware.isLastWatch()) {
				courseHolder.lastWatchView.setVisibility(View.VISIBLE);
			}else {
				courseHolder.lastWatchView.setVisibility(View.GONE);
			}
			//标注直播或录播
			courseHolder.videoTypeText.setVisibility(View.VISIBLE);
			if (cware.getCwareType() == 1) {
				courseHolder.videoTypeText.setText(R.string.course_detail_item_type_record);
			} else if (cware.getCwareType() == 2 || cware.getCwareType() == 3) {
				courseHolder.videoTypeText.setText(R.string.course_detail_item_type_live);
			} else {
				courseHolder.videoTypeText.setVisibility(View.GONE);
			}

			ImageLoadHelper.showImageSized(courseHolder.coverImage, cware.getCwareImg(), R.drawable.course_def, 4);

			courseHolder.setOpenIconHidden("1".equals(cware.getMobileOpen()) || 1 == cware.getUseful());
			//课件关闭
			if (3 == cware.getUseful()) {
				courseHolder.timeText.setText(ResourceUtils.getString(R.string.course_detail_closed_text));
				courseHolder.timeText.setTextColor(ResourceUtils.getColor(R.color.color_cccccc));
				courseHolder.titleView.setTextColor(ResourceUtils.getColor(R.color.color_cccccc));
				courseHolder.teacherName.setTextColor(ResourceUtils.getColor(R.color.color_cccccc));
				if (!hiddenMode) {
					courseHolder.itemLayout.setOnClickListener(v -> showClosedToast(v));
				}
			} else {
				courseHolder.titleView.setTextColor(ResourceUtils.getColor(R.color.text_color_222222));
				courseHolder.teacherName.setTextColor(ResourceUtils.getColor(R.color.black_777777));
				if ("Y".equalsIgnoreCase(cware.getIsNew())) {//课件标注new
					courseHolder.markNew();
				}
				if (!hiddenMode) {

					courseHolder.itemLayout.setOnClickListener(v -> onCwareClicked(cware, v));
				}
			}
			//置顶
			if (hiddenMode) {
				courseHolder.toppingText.setVisibility(View.VISIBLE);
				courseHolder.toppingText.setText(ResourceUtils.getString(R.string.course_swipe_menu_cannel_hidden));
				courseHolder.toppingText.setOnClickListener(v -> onHiddenClick(v));

			} else if (cware.isTopping()) {
				courseHolder.toppingText.setVisibility(View.VISIBLE);
			} else {
				courseHolder.toppingText.setVisibility(View.GONE);
			}
			SwipeMenuView itemView = (SwipeMenuView) courseHolder.itemView;
			itemView.setSwipeEnable(!hiddenMode);
		}
	}
	// 隐藏模式下的按钮点击暂不处理
	private static void onHiddenClick(View v) {
	}
	private void showClosedToast(View view) {
		AppSync.showToast(context, (CharSequence) ResourceUtils.getString(R.string.course_detail_closed));
	}

	private void onCwareClicked(Cware cware, View view) {
		if (clickListener != null) clickListener.onCwareClick(cware);
	}

	public void setClickListener(CwareClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public interface CwareClickListener {
		void onCwareClick(Cware cware);
	}

	@Override
	public int getItemCount() {
		if (drainageInfo == null) {
			return AppDownloader.size(cwares);
		} else {
			return AppDownloader.size(cwares) + 1;
		}
	}

	public class CourseItemViewHolder extends RecyclerView.ViewHolder {
		public TextView teacherName;
		public TextView titleView;
		public ImageView coverImage;
		public ImageView openIcon;
		public ProgressBar progressBar;
		public TextView progressText;
		public LinearLayout progressContainer;
		public TextView toppingText;
		private TextView videoTypeText;
		private TextView timeText;
		private View lastWatchView;
		private RelativeLayout itemLayout;
		private View lineView;

		public CourseItemViewHolder(View itemView) {
			super(itemView);
			teacherName = (TextView) itemView.findViewById(R.id.teachername);
			titleView = (TextView) itemView.findViewById(R.id.course_listview_title);
			coverImage = (ImageView) itemView.findViewById(R.id.teacher_img);
			openIcon = (ImageView) itemView.findViewById(R.id.main_class_open);
			progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
			progressText = (TextView) itemView.findViewById(R.id.tv_progress);
			progressContainer = (LinearLayout) itemView.findViewById(R.id.bar_container);
			toppingText = (TextView) itemView.findViewById(R.id.tv_topping);
			videoTypeText = (TextView) itemView.findViewById(R.id.tv_video_type);
			timeText = (TextView) itemView.findViewById(R.id.tv_time);
			lastWatchView = itemView.findViewById(R.id.fl_lastWatch);
			itemLayout = (RelativeLayout) itemView.findViewById(R.id.ll_cwares_item);
			lineView = itemView.findViewById(R.id.view_line);
		}

		public void setOpenIconHidden(boolean b) {
			if (b) {
				openIcon.setVisibility(View.GONE);
			} else {
				openIcon.setVisibility(View.VISIBLE);
			}
		}

		public void markNew() {
			try {
				String text = titleView.getText().toString();
				String s = "  " + text;
				SpannableString spanText = new SpannableString(s);
				spanText.setSpan(new CourseIconSpan(context, R.drawable.xx_icon_new
					), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
				titleView.setText(spanText);
			} catch (Exception e) {
				Logger.error("CwareNewListAdapter", e.toString());
			}
		}
	}

	public static class ClassBeforeViewHolder extends RecyclerView.ViewHolder {
		private ImageView leftImage;
		private TextView accountText;
		private TextView teacherText;

		public ClassBeforeViewHolder(View itemView) {
			super(itemView);
			leftImage = (ImageView) itemView.findViewById(R.id.iv_left_relayout);
			accountText = (TextView) itemView.findViewById(R.id.course_add_account);
			teacherText = (TextView) itemView.findViewById(R.id.course_add_teacher);

		}
	}
}
