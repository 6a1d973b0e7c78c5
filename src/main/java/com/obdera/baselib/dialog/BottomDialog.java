/*
 * Plain Dialog that inflates a layout and, when position is "bottom", docks its window full width
 * at the bottom of the screen. It can resize its window and tells an optional listener when a
 * touch lands outside the window.
 */
package com.obdera.baselib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.obdera.baselib.R;

@Deprecated
public class BottomDialog extends Dialog {


	private OutsideClickListener outsideClickListener;
	private int layoutRes;// 布局文件
	private Context context;
	private String position = "";
	public Window window;

	public BottomDialog(Context context, int layoutRes, String position) {
		super(context, R.style.CustomBottomDialog);

		this.context = context;
		this.layoutRes = layoutRes;
		this.position = position;
		setupWindow();
	}
	
	private void setupWindow() {
		// position must not be null; any value other than "bottom" keeps the window settings from
		// the style.
		if (position.equals("bottom")) {
			window = getWindow();
			if (window != null) {
				window.setGravity(Gravity.BOTTOM);
				window.getDecorView().setPadding(0, 0, 0, 0);
				window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			}
		}
		// Content is set for every position, after the window has been configured.
		setContentView(layoutRes);
	}

	public void setHeight(int height) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);

		// Height takes the given value while width is forced to the display width in pixels.
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.height = height;
		params.width = dm.widthPixels;
		getWindow().setAttributes(params);
	}

	public void setWidth(int width) {
		window = getWindow();
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = width;
		window.setAttributes(params);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The listener is told first, then normal Dialog touch handling still runs.
		if (isTouchOutside(getContext(), event)) {
			if (outsideClickListener!=null) {
				outsideClickListener.myDialogClick();
			}
		}
		return super.onTouchEvent(event);
    }

	private boolean isTouchOutside(Context context, MotionEvent event){
		int x = (int)event.getX();
		int y = (int)event.getY();
		int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
		View decorView = getWindow().getDecorView();
		// Coordinates are relative to the window, so outside means past an edge by more than the
		// window touch slop: with slop 8 and a 300 px wide decor view, x = -10 or 310 counts, x =
		// -5 does not.
		return (x < -slop) || (y < -slop) || (x > (decorView.getWidth()+slop))
				|| (y > (decorView.getHeight()+slop));
	}

	public void setOutsideClickListener(OutsideClickListener listener){
		outsideClickListener = listener;
	}

	public interface OutsideClickListener{
		void myDialogClick();
	}

}
