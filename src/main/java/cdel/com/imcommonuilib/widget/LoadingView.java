/*
 * Supplies the loading view for the base loading-view contract: createView inflates the layout,
 * keeps the message text view and starts spinning the circle image right away. setMessage writes
 * to messageView, which is only assigned in createView.
 */
package cdel.com.imcommonuilib.widget;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import cdel.com.imcommonuilib.R;

import com.obdera.businesscommon.widget.base.BaseLoadingView;

/**
 * 加载View
 */
public class LoadingView extends BaseLoadingView {

    private ImageView refreshCircle;

    public LoadingView(Context context) {
        super(context);
    }

    @Override
    public void setMessage(CharSequence message) {
        messageView.setText(message);
    }

    @Override
    public View createView() {

        View view = View.inflate(context, R.layout.imcommon_ui_loading_view, null);
        messageView = (TextView) view.findViewById(R.id.loading_textview);
        refreshCircle = (ImageView) view.findViewById(R.id.iv_refresh_circle);
        startRotation(context, refreshCircle);
        return view;
    }


    /**
     * 开始旋转动画
     */
    public static void startRotation(Context context, View view) {

        // Being static, this works on any view and context passed in. The view is made visible
        // before the animation starts, and the linear interpolator replaces the one from the
        // resource so the spin runs at constant speed.
        Animation rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate_loading_circle);
        LinearInterpolator lin = new LinearInterpolator();
        rotateAnimation.setInterpolator(lin);
        view.setVisibility(View.VISIBLE);
        view.startAnimation(rotateAnimation);
    }


}
