/*
 * Shows a popup panel with four share icons and reports which one was tapped. The constructor has
 * to run initView, initWindow and initListeners in that order, because the listeners are attached
 * to the image views that initView looks up. Each tap forwards a fixed flag (0, 1, 2 or 3, in the
 * order wxView, pyqView, qqView, qzoneView) to the ShareClickListener. setShareListener must be
 * called before the popup is tapped, because the click handlers call the listener without a null
 * check. show anchors the popup to a view with animation turned off.
 */
package com.pritaren.postgraduate.liveclass.share;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.core.widget.PopupWindowCompat;

import com.pritaren.postgraduate.R;

public class SharePopup extends PopupWindow{

    private View contentView;

    public Context context;
    private ImageView wxView,pyqView,qqView,qzoneView;

    private ShareClickListener shareListener;

    public SharePopup(Context context){
        this.context =context;

        initView();
        initWindow();
        initListeners();
    }

    /**
     * Inflates the content layout with no parent and sets it as the popup content before the four
     * icons are looked up inside it.
     */
    public void initView(){
        contentView = LayoutInflater.from(context).inflate(R.layout.popwindow_full_screen_share, null, false);
        setContentView(contentView);
        
        wxView = contentView.findViewById(R.id.iv_wx);
        pyqView = contentView.findViewById(R.id.iv_pyq);
        qqView = contentView.findViewById(R.id.iv_qq);
        qzoneView = contentView.findViewById(R.id.iv_qzone);
    }

    public void initWindow(){
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);

        Display defaultDisplay = windowManager.getDefaultDisplay();
        Point displaySize = new Point();
        // On API 19 and above, getRealSize includes areas taken by system decorations; older
        // releases fall back to getSize, which reports only the usable area.
        if(android.os.Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT) {
            defaultDisplay.getRealSize(displaySize);
        }else {
            defaultDisplay.getSize(displaySize);
        }
        // Width is the longer screen side times 5/19, using integer division, and height is the
        // shorter side, so the result does not depend on orientation. On a 1920x1080 screen this
        // gives 9600/19 = 505 wide and 1080 high.
        setWidth(Math.max(displaySize.y,displaySize.x)*5/19);
        setHeight(Math.min(displaySize.y,displaySize.x));

        // Being focusable and outside-touchable lets a tap outside the panel dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);
        // With clipping disabled, the window may extend past the screen edges instead of being
        // pushed inside them.
        setClippingEnabled(false);
    }

    private void initListeners(){
        wxView.setOnClickListener(this::onWxClick);
        pyqView.setOnClickListener(this::onPyqClick);
        qqView.setOnClickListener(this::onQqClick);
        qzoneView.setOnClickListener(this::onQzoneClick);
    }

    /**
     * Each icon maps to one fixed flag, and this mapping is the only contract a ShareClickListener
     * sees.
     */
    private void onWxClick(View v){ shareListener.onClick(0);}
    private void onPyqClick(View v){shareListener.onClick(1);}
    private void onQqClick(View v){shareListener.onClick(2);}
    private void onQzoneClick(View v){shareListener.onClick(3);}

    public void show(View v){
        // A null anchor returns without showing anything.
        if(null==v){
            return;
        }
        setAnimationStyle(0);
        // The anchor gets zero x and y offsets, with 5 passed as the gravity argument of
        // PopupWindowCompat.showAsDropDown.
        PopupWindowCompat.showAsDropDown(this,v,0,0,5);
    }

    public void setShareListener(ShareClickListener listener){
        this.shareListener = listener;
    }

    /**
     * Receives 0 through 3 from the four icon handlers above.
     */
    public interface ShareClickListener{
        void onClick(int flag);
    }
}
