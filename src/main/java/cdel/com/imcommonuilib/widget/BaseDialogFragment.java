/*
 * Base for the library's dialogs. Subclasses supply a layout id, find their views and attach
 * listeners, while the base fixes the style, sizes the window on start and guards show and
 * dismiss. View creation calls getLayoutId, then initViews before bindListeners, so listeners can
 * use the views found in initViews.
 */
package cdel.com.imcommonuilib.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import cdel.com.imcommonuilib.R;
import cdel.com.imcommonuilib.util.DpUtils;
import cdel.com.imcommonuilib.util.ScreenUtils;

/**
 * <p>描述：自定义dialog基类</p>
 */

public abstract class BaseDialogFragment extends DialogFragment {

    protected Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the screen-width lookup in onStart; it is null until the fragment is attached.
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.DialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        bindListeners();
    }

    /**
     * 设置布局id
     *
     * @return 布局id
     */
    protected abstract int getLayoutId();

    /**
     * 初始化view
     *
     * @param view 布局
     */
    protected abstract void initViews(View view);

    /**
     * 对window的操作
     *
     * @param window window
     */
    protected void adjustWindow(Window window) {
    }

    /**
     * 绑定监听
     */
    protected abstract void bindListeners();

    @Override
    public void onStart() {
        if (getDialog() != null && getDialog().getWindow() != null) {
            Window window = getDialog().getWindow();
            // The width is the screen width less 54 dp and the height wraps the content. For
            // example, on a 1080 px screen where dp2px(54) gives 162, the window is 918 px wide.
            // adjustWindow runs afterwards, so a subclass can override this size.
            window.setLayout(ScreenUtils.getScreenWidth(context) - DpUtils.dp2px(54.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
            adjustWindow(window);
        }
        super.onStart();
    }

    /**
     * 已添加时不再重复显示
     *
     * @param manager manager
     * @param tag     tag
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        // A second show on an already added fragment is ignored rather than adding it twice.
        if (isAdded()) {
            return;
        }
        super.show(manager, tag);
    }

    @Override
    public void dismiss() {
        // Allowing state loss keeps dismiss from throwing when it is called after the host has
        // saved its state.
        dismissAllowingStateLoss();
    }
}
