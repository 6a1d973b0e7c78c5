/*
 * Full-width picker dialog with camera, file and cancel buttons, built on BaseDialog. During
 * onCreate, initViews sets the layout passed to the constructor and initData stretches the window
 * to the display width and sets a show animation. The option setters look up buttons in that
 * layout, and the picker calls them after show().
 */
package cdel.com.imcommonuilib.util;

import android.content.Context;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import cdel.com.imcommonuilib.Resources2;

public class ImagePickDialog extends BaseDialog {

    private Context context;
    private int layoutRes;
    private Button cameraButton;
    private Button fileButton;
    /**
     * 取消按钮
     */
    private Button cancelButton;

    public ImagePickDialog(Context context, int theme, int layoutRes) {
        super(context, theme, layoutRes);
        this.context = context;
        this.layoutRes = layoutRes;
    }

    @Override
    public void initViews() {
        setContentView(layoutRes);
    }

    @Override
    public void initData() {

        Window dialogWindow = getWindow();
        WindowManager m = dialogWindow.getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // Only the width changes; height and gravity keep the window's current values.
        p.width = d.getWidth(); // 宽度设置为屏幕的宽度
        dialogWindow.setWindowAnimations(Resources2.Style.im_dialog_show);
        dialogWindow.setAttributes(p); // 设置生效


    }

    /**
     * 给Diago图片选择设置选项
     *
     * @param optionTxt     第一个为拍照按钮文字，第二个为选取照片按钮文字
     */
    public void setPickOptions(View.OnClickListener clickListener, CharSequence... optionTxt) {

        // One listener serves both buttons and tells them apart by view id; optionTxt needs at
        // least two entries, or the second setText throws ArrayIndexOutOfBoundsException.
        cameraButton = ((Button) findViewById(Resources2.Id.btn_camera));
        fileButton = ((Button) findViewById(Resources2.Id.btn_file));
        cameraButton.setOnClickListener(clickListener);
        fileButton.setOnClickListener(clickListener);

        cameraButton.setText(optionTxt[0]);
        fileButton.setText(optionTxt[1]);

    }


    /**
     * 给Diago图片选择设置取消按钮
     *
     * @param cancelTxt     取消按钮文字
     */
    public void setCancelOption(View.OnClickListener clickListener, CharSequence cancelTxt) {
        // Looked up fresh on each call, so calling again replaces both the listener and the text.
        cancelButton = ((Button) findViewById(Resources2.Id.btn_cancel));
        cancelButton.setOnClickListener(clickListener);

        cancelButton.setText(cancelTxt);
    }


}
