/*
 * Centered loading dialog showing a rotating image and a message. The constructor sets the layout
 * and looks up the views at once, so setMessage and setHorizontal can be chained before show().
 * Rotation starts from onWindowFocusChanged through the static startRotation, which other views
 * can also use.
 */
package cdel.com.imcommonuilib.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cdel.com.imcommonuilib.Resources2;

public class LoadingDialog2 extends Dialog {
    private Context context;
    private ImageView imageView;
    private TextView messageView;
    private LinearLayout loadingLayout;

    public LoadingDialog2(Context context) {
        super(context, Resources2.Style.MyDialogStyle);
        this.context = context;
        initView();
    }

    private void initView() {
        setContentView(Resources2.Layout.imcommon_ui_view_loading_dialog);
        getWindow().getAttributes().gravity = Gravity.CENTER;
        imageView = (ImageView) findViewById(Resources2.Id.tv_loadingImageView);
        messageView = (TextView) findViewById(Resources2.Id.tv_loadingmsg);
        loadingLayout = (LinearLayout) findViewById(Resources2.Id.id_ll_loadingLinearLayout);
    }

    /**
     * Runs on every focus change, gained or lost, since hasFocus is not checked; each call reloads
     * the animation and restarts it.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // 获得焦点时启动旋转动画
        LoadingDialog2.startRotation(context, imageView);
    }


    public LoadingDialog2 setMessage(String strMessage) {
        messageView.setText(strMessage);
        return this;
    }


    /**
     * Only true changes anything: the layout turns horizontal and the image is centered
     * vertically, while false leaves the layout's own orientation in place.
     */
    public LoadingDialog2 setHorizontal(boolean horizontal) {

        if (horizontal) {
            // Linearlayout会沿着水平方向展示子View
            loadingLayout.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams lParam = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // 图片垂直居中
            lParam.gravity = Gravity.CENTER_VERTICAL;
            imageView.setLayoutParams(lParam);
        }
        return this;
    }

    /**
     * 旋转动画（Loading）
     *
     * @param context 上下文
     * @param iv      要执行动画的View
     *                static 静态，不依赖于任何对象
     */
    public static void startRotation(Context context, View iv) {
        // 从代码方式获取动画，需要上下文对象和动画资源ID
        // 加载动画
        Animation rotate = AnimationUtils.loadAnimation(context, Resources2.Anim.rotate_loading_circle);

        // 定制化动画，实现一个动画插值器
        // LinearInterpolator 线行插值器，匀速
        LinearInterpolator lir = new LinearInterpolator();
        // The animation is loaded fresh on each call, so each view gets its own instance with a
        // linear interpolator.
        rotate.setInterpolator(lir);
        iv.setVisibility(View.VISIBLE);// 开始动画前，让IamgeView显示已经隐藏的Loading小圆点
        // 开始执行View动画
        iv.startAnimation(rotate);
    }
}
