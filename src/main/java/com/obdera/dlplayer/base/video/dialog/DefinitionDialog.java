/*
 * Offers three definition choices as radio buttons in a side popup. A click reports the choice to
 * the listener, writes its label into an optional external title view, and dismisses the popup.
 * The final size is 200dp wide, with the height set by ScreenPopupDialog's non-full sizing (the
 * screen width).
 */
package com.obdera.dlplayer.base.video.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.obdera.dlplayer.R;

public class DefinitionDialog extends ScreenPopupDialog implements View.OnClickListener {

	protected TextView titleText;
	
	protected DefinitionSelectListener listener;
	
	/**
	 * Field initializers like this run after the ScreenPopupDialog constructor, which has already
	 * called init once, so they clear the button references that first call stored.
	 */
	protected RadioButton sdButton = null;
	
	protected RadioButton hdButton = null;
	
	protected RadioButton fhdButton = null;
	
	public DefinitionDialog(Context context) {
		super(context);
		// This second init call re-inflates the layout and reassigns the buttons cleared by the
		// field initializers. It also resets the width to 200dp after applySize had set it to the
		// screen height.
		init(context);
	}
	
	public void setListener(DefinitionSelectListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void init(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.dlplayer_dialog_video_definition, null);
		setContentView(view);
		sdButton = (RadioButton) view.findViewById(R.id.dlplayer_dialog_video_sd);
		hdButton = (RadioButton) view.findViewById(R.id.dlplayer_dialog_video_hd);
		fhdButton = (RadioButton) view.findViewById(R.id.dlplayer_dialog_video_fhd);
		sdButton.setOnClickListener(this);
		hdButton.setOnClickListener(this);
		fhdButton.setOnClickListener(this);
		this.setWidth(context.getResources().getDimensionPixelOffset(R.dimen.dp_200));
	}
	
	/**
	 * Optional; when set, each selection replaces its text with the chosen definition's label.
	 */
	public void setTitleView(TextView view) {
		this.titleText = view;
	}
	
	@Override
	public void showAt(View parent) {
		super.showAt(parent);
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.dlplayer_dialog_video_fhd) {
			if (listener != null) {
				listener.onFhdSelected();
			}
			if (titleText != null) {
				titleText.setText(getContentView().getContext().getResources().getString(R.string.dlplayer_video_fhd));
			}
		} else if (view.getId() == R.id.dlplayer_dialog_video_hd) {
			if (listener != null) {
				listener.onHdSelected();
			}
			if (titleText != null) {
				titleText.setText(getContentView().getContext().getResources().getString(R.string.dlplayer_video_hd));
			}
		} else if (view.getId() == R.id.dlplayer_dialog_video_sd) {
			if (listener != null) {
				listener.onSdSelected();
			}
			if (titleText != null) {
				titleText.setText(getContentView().getContext().getResources().getString(R.string.dlplayer_video_sd));
			}
		}
		// Runs for every click, including views whose id matches none of the three buttons.
		dismiss();
	}
}
