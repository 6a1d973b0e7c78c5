/*
 * Binds a list of MsgEntity chat messages to rows in one of four layouts chosen by getMsgType:
 * types 1 and 2 are ChatMsgEntity rows with audio and video layouts, 3 is a ChatImgVO row with an
 * image and captions, and any other type is a ChatTextEntity text row. getView inflates a layout
 * and fills a ViewHolder only for a fresh row, then rebinds item data on every call. setUploadPro
 * sizes each media or image row's progress strip from the item's upload progress, and
 * setUploadFailLogo switches between the row's label and its failure button. Image rows fetch
 * remote thumbnails through ImageLoader with the DisplayOptions built in the constructor.
 */
package com.obdera.webcast.adapter;

import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obdera.imageloadlib.loader.ImageLoader;
import com.obdera.imageloadlib.listener.ImageLoadListener2;
import com.obdera.imageloadlib.options.DisplayOptions;
import com.obdera.webcast.R;
import com.obdera.webcast.vo.ChatImgVO;
import com.obdera.webcast.vo.ChatMsgEntity;
import com.obdera.webcast.vo.ChatTextEntity;
import com.obdera.webcast.vo.MsgEntity;

import java.util.List;

public class ChatMsgViewAdapter extends BaseAdapter {

	/**
	 * Held by reference, not copied; getCount, getItem and getView all index it directly by
	 * position.
	 */
	private List<MsgEntity> coll;

	private LayoutInflater mInflater;

	public ChatMsgViewAdapter(List<MsgEntity> coll, LayoutInflater mInflater) {
		this.coll = coll;
		this.mInflater = mInflater;
		// 默认图和错误图
		options = new DisplayOptions.Builder()
				.loadingImage(R.drawable.ic_empty).errorImage(R.drawable.ic_error).build();
	}

	@Override
	public int getCount() {
		return coll.size();
	}

	@Override
	public Object getItem(int position) {
		return coll.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so an item's id changes when items are inserted or removed before it.
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// getItemViewType returns getMsgType directly, and ListView needs view types from 0 to
		// this count minus 1. Message types must therefore be 0 to 3, which leaves type 0 for text
		// rows.
		return 4;
	}

	@Override
	public int getItemViewType(int position) {
		// ListView hands back a recycled row only for the same type, which lets getView trust the
		// holder's fields for that type.
		return coll.get(position).getMsgType();
	}

	private DisplayOptions options;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		MsgEntity item = coll.get(position);
		int type = item.getMsgType();
		// Inflation and view lookups happen only for a fresh row; a recycled row reuses the holder
		// stored in its tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			if (type == 1) {
				convertView = mInflater.inflate(
						R.layout.chatting_item_msg_audio, null);
				viewHolder.btnAudio = (Button) convertView
						.findViewById(R.id.btn_audio_back);
				viewHolder.tvAudioTxt = (TextView) convertView
						.findViewById(R.id.txt_audio_timeLen);
				viewHolder.uploadPro = (ImageView) convertView
						.findViewById(R.id.iv_upload_pro);
				viewHolder.uploadFailLogo = (Button) convertView
						.findViewById(R.id.uploadFailLogo);
			} else if (type == 2) {
				convertView = mInflater.inflate(
						R.layout.chatting_item_msg_video, null);
				viewHolder.btnVideo = (Button) convertView
						.findViewById(R.id.btn_video_back);
				viewHolder.tvVideoTxt = (TextView) convertView
						.findViewById(R.id.txt_video_timeLen);
				viewHolder.uploadPro = (ImageView) convertView
						.findViewById(R.id.iv_upload_pro);
				viewHolder.uploadFailLogo = (Button) convertView
						.findViewById(R.id.uploadFailLogo);
			} else if (type == 3) {
				convertView = mInflater.inflate(
						R.layout.chatting_item_msg_img_right, null);
				viewHolder.frameImg = (FrameLayout) convertView
						.findViewById(R.id.frame_img);
				viewHolder.btnImg = (ImageButton) convertView
						.findViewById(R.id.btn_img_back);
				viewHolder.uploadPro = (ImageView) convertView
						.findViewById(R.id.iv_upload_pro);
				viewHolder.uploadFailLogo = (Button) convertView
						.findViewById(R.id.uploadFailLogo);
				viewHolder.preStrTxt = (TextView) convertView
						.findViewById(R.id.id_preStr);
				viewHolder.backStrTxt = (TextView) convertView
						.findViewById(R.id.id_backStr);
			} else {
				// Every type other than 1, 2 or 3 gets the text layout and only tvContent.
				convertView = mInflater.inflate(
						R.layout.chatting_item_msg_text_left, null);
				viewHolder.tvContent = (TextView) convertView
						.findViewById(R.id.tv_chatcontent);
			}

			// Looked up in every layout and set unconditionally below, so each of the four layouts
			// must contain these ids.
			viewHolder.tvSendTime = (TextView) convertView
					.findViewById(R.id.tv_sendtime);
			viewHolder.tvUserName = (TextView) convertView
					.findViewById(R.id.tv_username);
			viewHolder.msgType = type;
			// -1 matches no real position, so the image branch's position check loads the
			// thumbnail on a row's first bind.
			viewHolder.position = -1;
			viewHolder.head = (ImageView) convertView
					.findViewById(R.id.iv_userhead);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.tvSendTime.setText(item.getDate());
		viewHolder.tvUserName.setText(item.getName());
		// equals is called on getFromMobile, so it must not be null; "1" picks the phone icon and
		// anything else the computer icon.
		if (item.getFromMobile().equals("1")) {
			viewHolder.head.setBackgroundResource(R.drawable.phone);
		} else {
			viewHolder.head.setBackgroundResource(R.drawable.computer);
		}

		// This test uses the holder's type while the other branches use the item's; they agree
		// because rows are reused only within one view type.
		if (viewHolder.msgType == 1) {
			final ChatMsgEntity audioItem = (ChatMsgEntity) item;
			viewHolder.btnAudio.setTag(position);
			viewHolder.tvAudioTxt.setText(audioItem.getTimeLen() + "\"");
			// 设置宽度
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder.btnAudio
					.getLayoutParams();
			// getMediaShowLen becomes the button's width in pixels, and setUploadPro derives the
			// progress strip's width from the same value.
			layoutParams.width = audioItem.getMediaShowLen();
			viewHolder.btnAudio.setLayoutParams(layoutParams);
			setUploadPro(viewHolder.uploadPro, audioItem);
			viewHolder.uploadFailLogo.setTag(item);
			setUploadFailLogo(viewHolder.tvAudioTxt, viewHolder.uploadFailLogo,
					audioItem);
			viewHolder.position = position;
		} else if (type == 2) {
			final ChatMsgEntity videoItem = (ChatMsgEntity) item;
			viewHolder.btnVideo.setTag(position);
			viewHolder.tvVideoTxt.setText(videoItem.getTimeLen() + "\"");
			// 设置宽度
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder.btnVideo
					.getLayoutParams();
			layoutParams.width = videoItem.getMediaShowLen();
			viewHolder.btnVideo.setLayoutParams(layoutParams);
			setUploadPro(viewHolder.uploadPro, videoItem);
			viewHolder.uploadFailLogo.setTag(videoItem);
			setUploadFailLogo(viewHolder.tvVideoTxt, viewHolder.uploadFailLogo,
					videoItem);
			viewHolder.position = position;
		} else if (type == 3) {
			final ChatImgVO imgItemItem = (ChatImgVO) item;
			viewHolder.frameImg.setTag(position);
			// The spinner is not kept in the holder, so it is looked up on each bind of an image
			// row.
			final ProgressBar loading = (ProgressBar) convertView
					.findViewById(R.id.imgloading);
			final ChatImgVO tempImg = imgItemItem;
			// The button is 2 pixels wider and taller than the image, with each float size
			// truncated to int first: 100.7 by 60.2 becomes 102 by 62.
			viewHolder.btnImg.setLayoutParams(new FrameLayout.LayoutParams((int) imgItemItem.getImgW()+2, (int) imgItemItem.getImgH()+2));
			final String imgPath_small = tempImg.getRemotePath_small();
			// Empty captions are set to GONE, so a recycled row does not show the previous
			// message's text.
			if(tempImg.getPreStr() != null && tempImg.getPreStr().length() >0 ){
				viewHolder.preStrTxt.setVisibility(View.VISIBLE);
				viewHolder.preStrTxt.setText(tempImg.getPreStr());
			}else{
				viewHolder.preStrTxt.setVisibility(View.GONE);
			}
			if(tempImg.getBackStr() != null && tempImg.getBackStr().length() >0 ){
				viewHolder.backStrTxt.setVisibility(View.VISIBLE);
				viewHolder.backStrTxt.setText(tempImg.getBackStr());
			}else{
				viewHolder.backStrTxt.setVisibility(View.GONE);
			}
			setUploadPro(viewHolder.uploadPro, tempImg);
			viewHolder.uploadFailLogo.setTag(tempImg);
			// Image rows have no length label, so passing null makes setUploadFailLogo toggle only
			// the failure button.
			setUploadFailLogo(null, viewHolder.uploadFailLogo, tempImg);
			// 只在该行绑定新位置时重新加载图片
			if (viewHolder.position != position) {
				viewHolder.position = position;
				// The anonymous listener needs a final reference to the holder.
				final ViewHolder finalViewHolder = viewHolder;
				ImageLoader.display(imgPath_small, viewHolder.btnImg, options,
						new ImageLoadListener2<BitmapDrawable>() {
							@Override
							public void onLoadStarted() {
								loading.setVisibility(View.VISIBLE);
							}

							@Override
							public void onLoadSuccess(BitmapDrawable successObj) {
								// A null result leaves whatever image the loader already set; the
								// spinner is hidden in either case.
								if (successObj != null) {
									finalViewHolder.btnImg
											.setImageBitmap(successObj
													.getBitmap());
								}
								loading.setVisibility(View.GONE);
							}

							@Override
							public void onRequestFailed(Throwable error) {
								loading.setVisibility(View.GONE);
								// String.valueOf turns a null message into the text "null".
								Log.d("loadChatImg", String.valueOf(error.getMessage()));
							}

						});
			}

		} else {
			// Any item reaching this branch must be a ChatTextEntity, or the cast throws
			// ClassCastException.
			final ChatTextEntity timeItem = (ChatTextEntity) item;
			viewHolder.tvContent.setText(timeItem.getText());
		}
		return convertView;
	}

	/**
	 * 
	 * @Description 按上传进度设置进度条的宽度
	 * @param v
	 * @param item
	 */
	private void setUploadPro(ImageView v, MsgEntity item) {
		// 设置宽度
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) v
				.getLayoutParams();
		// Progress is treated as a percentage. Media rows scale the button width less 20: a show
		// length of 120 and progress 50 give (120-20)*50/100 = 50 pixels, multiplying before the
		// integer division to keep precision. Image rows scale the image width: width 200 and
		// progress 30 give 30*(200/100f) = 60.
		int width = 0;
		if (item.getMsgType() == 1
				|| item.getMsgType() == 2) {
			ChatMsgEntity mediaItem = (ChatMsgEntity) item;
			width = (mediaItem.getMediaShowLen() - 20) * item.getUploadPro()
					/ 100;
		} else {
			ChatImgVO imgItem = (ChatImgVO) item;
			width = (int) (item.getUploadPro() * (imgItem.getImgW() / 100f));
		}
		System.out.println("********上传计算进度的进度：///////："
				+ item.getUploadPro());
		System.out.println("********上传计算进度的宽度///////////：" + width);
		layoutParams.width = width;
		v.setLayoutParams(layoutParams);
	}

	/**
	 * 
	 * @Description 上传失败图片设置
	 * @param tv
	 * @param b
	 * @param item
	 */
	private void setUploadFailLogo(TextView tv, Button b, MsgEntity item) {

		// Only state -1 hides the label and shows the failure button; every other state does the
		// reverse.
		if (item.getUploadState() == -1) {// 上传失败
			if (tv != null) {
				tv.setVisibility(View.GONE);
			}
			b.setVisibility(View.VISIBLE);
		} else {
			if (tv != null) {
				tv.setVisibility(View.VISIBLE);
			}
			b.setVisibility(View.GONE);
		}
	}

	/**
	 * One per inflated row, stored as the row's tag. Only the fields for that row's type are
	 * filled, and the rest stay null.
	 */
	public class ViewHolder {
		public View view;
		public TextView tvSendTime;
		public TextView tvUserName;
		public Button btnAudio;
		public TextView tvAudioTxt;

		public Button btnVideo;
		public TextView tvVideoTxt;
		public ImageButton btnImg;
		public TextView tvContent;
		public TextView preStrTxt;// 文字在前
		public TextView backStrTxt;// 文字在后
		public ImageView uploadPro;
		public Button uploadFailLogo;
		public FrameLayout frameImg;
		public ImageView head;
		/**
		 * Position last bound to this row, -1 until the first bind; image rows compare it to skip
		 * reloading the thumbnail.
		 */
		public int position;
		/**
		 * The type the row was inflated for; it stays fixed while the row is reused.
		 */
		public int msgType;
	}
}
