/*
 * Builds the grid cells for picking images. With no image paths it shows a single add tile that
 * reports clicks through onAddClick. Otherwise it shows one cell per path, each with a delete
 * button that reports its position through onDeleteClick. Each getView call inflates a new cell
 * from the same layout and ignores convertView, so no view state carries over between positions.
 */
package com.pritaren.postgraduate.personal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.home.utils.ImageLoadHelper;

import java.util.List;

/**
 * 上传多张图片的适配器
 */
public class PicturePickerAdapter extends BaseAdapter {
	
	private Context context;
	private List<String> list;
	private PicturePickerListener listener;

	public PicturePickerAdapter(Context context, List<String> list, PicturePickerListener listener) {
		this.context = context;
		this.list = list;
		this.listener = listener;
	}

	public void setList(List<String> list) {
		this.list = list;
	}

	/**
	 * A null or empty list still gives one cell, the add tile; with three paths the count is
	 * three, so the add tile is not among them.
	 */
	@Override
	public int getCount() {
		// 没有图片时只显示添加按钮
		if(list == null || list.size() == 0){
			return 1;
		}
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The add tile reuses the picture layout: the picture view gets the add drawable as its
		// background and the delete button is hidden.
		if(list == null || list.size() == 0 ||position >= list.size()){
			View view;
			view = LayoutInflater.from(context).inflate(R.layout.info_medal_put_image, null);
			ImageView image = (ImageView) view.findViewById(R.id.iv_notice_image_btn);
			ImageView imageV = (ImageView) view.findViewById(R.id.iv_notice_image);
			imageV.setBackgroundResource(R.drawable.tw_btn_tjzp_n);
			image.setVisibility(View.GONE);
			view.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					listener.onAddClick(v);
				}
			});
			return view;
		}else{
			View view;
			view = LayoutInflater.from(context).inflate(R.layout.info_medal_put_image, null);
			ImageView image = (ImageView) view.findViewById(R.id.iv_notice_image);

			final ImageView imageBtn = (ImageView) view.findViewById(R.id.iv_notice_image_btn);
			imageBtn.setVisibility(View.VISIBLE);

			ImageLoadHelper.showImageNoListener(image, list.get(position), 0);
			
			imageBtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(listener != null){
						listener.onDeleteClick(position);
					}
				}
			});
			return view;
		}
	}
	public interface PicturePickerListener {

		void onDeleteClick(int position);

		void onAddClick(View view);
		
	}
}
