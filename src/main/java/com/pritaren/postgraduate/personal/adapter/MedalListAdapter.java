/*
 * Fills a ListView with one row per medal: an icon, a name, a description and a status area.
 * Clicks on the left block and on the action label are handed to an OnMedalClickListener. Rows are
 * recycled through a holder stored as the view's tag, so each getView call must reset every status
 * view before showing the one that applies. setMedals only swaps the list reference; the caller
 * has to trigger the list refresh itself.
 */
package com.pritaren.postgraduate.personal.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.home.entity.MedalBean;
import com.pritaren.postgraduate.home.utils.ImageLoadHelper;

import java.util.List;

/**
 * 勋章信息列表适配器
 */
public class MedalListAdapter extends BaseAdapter {
	private List<MedalBean> medals = null;
	private Context context;

	public MedalListAdapter(Context context, List<MedalBean> medals, OnMedalClickListener listener) {
		this.context = context;
		this.medals = medals;
		this.listener = listener;
	}

	public void setMedals(List<MedalBean> medals) {
		this.medals = medals;
	}

	@Override
	public int getCount() {
		if (medals == null) {
			return 0;
		}
		return medals.size();
	}

	@Override
	public Object getItem(int position) {
		return medals.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final MedalItemHolder holder;
		View itemView ;
		// A fresh row is inflated and its child views are looked up once; the holder is kept as
		// the row's tag so recycled rows skip the lookups.
		if (convertView == null) {
			// Nothing to view
			holder = new MedalItemHolder();
			itemView = View.inflate(context, R.layout.info_medal_list_item, null);
			holder.medalName = (TextView) itemView.findViewById(R.id.tv_medal_name);
			holder.medalDetail = (TextView) itemView.findViewById(R.id.tv_medal_detail);
			holder.medalHad = (TextView) itemView.findViewById(R.id.tv_medal_had);
			holder.medalCannot = (TextView) itemView.findViewById(R.id.tv_medal_cannot);
			holder.medalCan = (TextView) itemView.findViewById(R.id.tv_medal_can);
			holder.medalIcon =(ImageView) itemView.findViewById(R.id.iv_medal_icon);
			holder.rlLeft = (RelativeLayout) itemView.findViewById(R.id.rl_left);
			itemView.setTag(holder);
		} else {
			holder = (MedalItemHolder) convertView.getTag();
			itemView = convertView;
		}
		// View ready //
		try {
			// Medal detail ready //
			final MedalBean medal = medals.get(position);

			// Any failure in this block is printed and the view is still returned. A recycled row
			// may then keep what it showed before.
			ImageLoadHelper.showImage(holder.medalIcon,
					medal.getMedalImg(),R.drawable.xunz_icon_moren);
			holder.medalName.setText(medal.getMedalName());
			// Medal Detail
			holder.medalDetail.setText(medal.getMedalDesccrible());
			// 不可点亮
			holder.medalCannot.setVisibility(View.GONE);
			// 可点亮
			holder.medalCan.setVisibility(View.GONE);
			// All three status labels are hidden first so a recycled row never keeps a label from
			// its previous medal; the branch below then shows exactly one of medalHad or medalCan.
			holder.medalHad.setVisibility(View.GONE);
			// giveStatus is checked before medalType. Status "1" shows the lit label and "2" the
			// under-review label. Otherwise medalType "1" reveals the action label, and any other
			// value, null included, shows the unlit label. For example, giveStatus "2" with
			// medalType "1" shows the review label, not the action label.
			if ("1".equals(medal.getGiveStatus())){//已点亮
				holder.medalHad.setVisibility(View.VISIBLE);
				holder.medalHad.setText("已点亮");
				holder.medalHad.setTextColor(context.getResources().getColor(R.color.text_black3_color));
			} else if ("2".equals(medal.getGiveStatus())){//审核中
				holder.medalHad.setVisibility(View.VISIBLE);
				holder.medalHad.setText("审核中");
				holder.medalHad.setTextColor(context.getResources().getColor(R.color.button_bg_warn_color));
			} else if ("1".equals(medal.getMedalType())) {//可点亮
				holder.medalCan.setVisibility(View.VISIBLE);
			} else {//不可点亮
				holder.medalHad.setVisibility(View.VISIBLE);
				holder.medalHad.setText("未点亮");
				holder.medalHad.setTextColor(context.getResources().getColor(R.color.text_black2_color));
			}
			// Both listeners are set again on every bind, replacing those left from the row's
			// earlier position, and each captures the medal at this position.
			holder.rlLeft.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					listener.onMedalClick(medal);
				}
			});
			holder.medalCan.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					listener.onMedalActionClick(medal);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}

		return itemView;
	}

	public class MedalItemHolder {
		TextView medalName;
		TextView medalDetail;
		TextView medalHad;
		TextView medalCannot;
		TextView medalCan;
		RelativeLayout rlLeft;
		ImageView medalIcon;
	}

	private OnMedalClickListener listener;

	public interface OnMedalClickListener {

		void onMedalClick(MedalBean medal);

		void onMedalActionClick(MedalBean medal);
	}
}
