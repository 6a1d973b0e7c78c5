/*
 * Lists network lines grouped by type, from PritarenApp's line list, and lets the user switch the
 * active line. Each row has a type label above a FixGridLayout with one button per NetLineItemVO,
 * highlighted when its IP equals Global.currentIp. Clicking a different line writes the new IP and
 * item into Global and restyles every button the adapter has built. It then tells MainScene to
 * switch lines and to close this fragment. The close button only asks MainScene to close the
 * fragment.
 */
package com.obdera.webcast.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.obdera.webcast.PritarenApp;
import com.obdera.webcast.R;
import com.obdera.webcast.activity.MainScene;
import com.obdera.webcast.components.FixGridLayout;
import com.obdera.webcast.consts.Global;
import com.obdera.webcast.vo.NetLineInfoVO;
import com.obdera.webcast.vo.NetLineItemVO;

import java.util.ArrayList;
import java.util.List;

public class NetChangeFragment extends Fragment {
	private View view;
	private ListView lineList;
	
	private TextView closeBtn;
	
	private List<NetLineInfoVO> netlineInfo;
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.view = inflater.inflate(R.layout.netchange_layout,container,false);
		closeBtn = (TextView)this.view.findViewById(R.id.id_closeBtn);
		
		// When the app has no line list, no adapter is set and the list stays empty.
		netlineInfo = PritarenApp.getInstance().getNetlineList();
		if (netlineInfo != null) {
			lineList = (ListView)this.view.findViewById(R.id.id_lineList);
			lineList.setAdapter(new NetChangeAdpter(getActivity(),netlineInfo));
		}
		closeBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((MainScene)getActivity()).closeNetChangeFragment();
			}
		});
		return this.view;
    }
	
	public class NetChangeAdpter extends BaseAdapter{
		
		private Context context;
		
		private NetlineItem item;
		
		/**
		 * Holds every button inflated by any getView call across all rows, so a click can restyle
		 * buttons of other types too; it grows each time a row is rebuilt.
		 */
		private ArrayList<View> viewList = new ArrayList<View>();
		
		private boolean hasSelectedLine = false;
		
		private LayoutInflater layoutInflater;
		
		private List<NetLineInfoVO> data;
		
		public NetChangeAdpter(final Context context,final List<NetLineInfoVO> data){
			this.context = context;
			this.data = data;
			this.layoutInflater = LayoutInflater.from(context);
		}
		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The recycled convertView is ignored, and every call inflates a fresh row and fresh
			// buttons.
			item = null;
			NetLineInfoVO lineInfo = data.get(position);
			item = new NetlineItem();
			
			convertView = this.layoutInflater.inflate(R.layout.netline_item,null);
			
			item.typeTXT = (TextView)convertView.findViewById(R.id.id_lineTypeTXT);
			item.btnContainer = (FixGridLayout)convertView.findViewById(R.id.id_itemContainer);
			// Cells are 40dp by 120dp; at density 2 they are 80 and 240 pixels.
			item.btnContainer.setmCellHeight((int)calculateDpToPx(40));
			item.btnContainer.setmCellWidth((int)calculateDpToPx(120));
			// The grid width is taken from the list's width at the moment the row is built.
			item.btnContainer.setWidth(parent.getWidth());
			convertView.setTag(item);
			
			View child;
			NetLineItemVO lineItem;
			for (int x=0; x<lineInfo.getItems().size(); x++) {
				lineItem = lineInfo.getItems().get(x);
				child =  this.layoutInflater.inflate(R.layout.netline_item_btn,null);
				item.btnContainer.addView(child);
				// The item is stored as the tag so the click handler and the highlight loop read
				// the IP from the view itself.
				child.setTag(lineItem);
				viewList.add(child);
				// add line name
				((TextView)child.findViewById(R.id.id_lineNameTXT)).setText(lineItem.getName());
				((ImageView)child.findViewById(R.id.id_lineStatusIcon)).setImageResource(R.drawable.netgood);
				// The initial highlight matches when the line's IP equals Global.currentIp. The
				// click handler below compares by exact equality.
				if (lineItem.getIp().equals(Global.currentIp)) {
					child.setBackgroundResource(R.drawable.netline_selected);
				}else{
					child.setBackgroundResource(R.drawable.netline_boader);
				}
				child.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						final NetLineItemVO chosenLine = (NetLineItemVO)v.getTag();
						Log.d("rtmp ip---->>", chosenLine.getIp());
						View child;
						// Clicking the line that is already current does nothing and leaves the
						// fragment open.
						if (!chosenLine.getIp().equals(Global.currentIp)) {
							// Global is updated before the loop because the loop compares each
							// button against Global.currentIp, and before MainScene is told to
							// switch.
							Global.currentIp = chosenLine.getIp();
							Global.videoPlayUrl=chosenLine;
							
							for (int x=0; x<viewList.size(); x++) {
								child =viewList.get(x);
								
								if (!((NetLineItemVO)child.getTag()).getIp().equals(Global.currentIp)) {
									child.setBackgroundResource(R.drawable.netline_boader);
								}else{
									child.setBackgroundResource(R.drawable.netline_selected);
								}
							}
							((MainScene)getActivity()).netLineChange();
							((MainScene)getActivity()).closeNetChangeFragment();
						}
						
					}
				});
			}
			
			
			// The row's label shows the group's type text.
			item.typeTXT.setText(lineInfo.getType());
			
			
			return convertView;
		}
	}
	
	
	/**
	 * Applies the same highlight rule as the click handler to a given list of buttons.
	 */
	private void selectedNetLine(ArrayList<View> viewList){
		View child;
		for (int x=0; x<viewList.size(); x++) {
			child =viewList.get(x);
			
			if (!((NetLineItemVO)child.getTag()).getIp().equals(Global.currentIp)) {
				child.setBackgroundResource(R.drawable.netline_boader);
			}else{
				child.setBackgroundResource(R.drawable.netline_selected);
			}
		}
	}
	
	/**
	 * Holder for a row's views, stored as the row's tag.
	 */
	public final class NetlineItem{
		public TextView typeTXT;
		public FixGridLayout btnContainer;
	}
	
	/**
	 * Adding 0.5 before the int cast rounds to the nearest pixel: 40dp at density 1.5 gives 60.5,
	 * which truncates to 60.
	 */
	private float calculateDpToPx(int dp){
		return dp*getResources().getDisplayMetrics().density+0.5f;
	}
	
}
