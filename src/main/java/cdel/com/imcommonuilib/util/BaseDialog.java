/*
 * Abstract dialog whose onCreate hands setup to two subclass hooks, initViews and then initData.
 */
package cdel.com.imcommonuilib.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

public abstract class BaseDialog extends Dialog implements DialogInterface {

    public BaseDialog(Context context, int theme, int layoutRes) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both hooks run before super.onCreate, so the content view and window attributes are set
        // before the base Dialog setup runs.
        initViews();
        initData();
        super.onCreate(savedInstanceState);
    }

    /**
     * 初始化控件和布局
     * */
    public abstract void initViews();

    /**
     * 初始化数据
     * */
    public abstract void initData();
}
