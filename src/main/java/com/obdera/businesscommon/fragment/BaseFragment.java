/*
 * Base fragment that wraps a subclass layout in a shared frame with a title slot and a content
 * slot. Above the content it stacks an error overlay and a loading overlay, both built by abstract
 * factory methods. Subclasses implement onCreateView(Bundle) and call one of the setContentView
 * methods from it, and the framework's onCreateView then returns the resulting contentView. The
 * show and hide methods switch the two overlays so that loading and error are not shown together.
 */
package com.obdera.businesscommon.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import com.obdera.businesscommon.AppResources;
import com.obdera.businesscommon.DLBaseApplication;
import com.obdera.businesscommon.helper.ResUtils;
import com.obdera.businesscommon.widget.base.BaseErrorView;
import com.obdera.businesscommon.widget.base.BaseLoadingView;
import com.obdera.businesscommon.widget.base.BaseTitleBarView;
import com.obdera.dlconfig.util.ToastUtils;

public abstract class BaseFragment extends Fragment {
    /*布局适配器*/
    protected LayoutInflater inflater;
    /*根View*/
    protected View contentView;
    protected ViewGroup container;
    protected Context context;
    /**
     * 基本视图容器，包含标题栏、加载框 ，错误提示框，内容框
     */
    protected FrameLayout baseTitle, base_content;

    /*顶部标题栏*/
    protected BaseTitleBarView mTitleBar;
    /*加载动画视图*/
    protected BaseLoadingView mLoadingView;
    /*错误状态提示视图*/
    protected BaseErrorView mErrorView;


    protected String TAG = BaseFragment.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the application context rather than the activity, so toasts do not hold the
        // activity.
        context = getActivity().getApplicationContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        this.container = container;
        // The subclass hook is expected to fill contentView. If it leaves contentView null, the
        // Fragment default view is returned instead.
        onCreateView(savedInstanceState);
        return contentView == null ? super.onCreateView(inflater, container,
                savedInstanceState) : contentView;
    }

    /**
     * 生命周期资源释放
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Clearing these means a recreated view is built from scratch, and the old hierarchy is
        // not held past onDestroyView.
        contentView = null;
        container = null;
        inflater = null;
    }

    protected abstract void onCreateView(Bundle savedInstanceState);

    /**
     * 获取全局的Context
     *
     * @return
     */
    public Context getApplicationContext() {
        return DLBaseApplication.appContext;
    }

    public abstract BaseTitleBarView createTitleBar();


    public abstract BaseLoadingView createLoadingView();


    public abstract BaseErrorView createErrorView();

    /**
     * 设置标准的视图结构，包含标题栏、内容、加载框和错误提示
     *
     * @param layoutResID
     **/
    public void setContentView(int layoutResID) {
        initLayoutInflater();
        // The container is passed only for layout params. attachToRoot is false because the
        // fragment attaches the returned view itself.
        contentView = inflater.inflate(AppResources.layout.business_common_base_activity, container, false);
        baseTitle = (FrameLayout) findViewById(AppResources.id.base_title);
        base_content = (FrameLayout) findViewById(AppResources.id.base_content);
        initBaseView(layoutResID);
    }

    protected void initLayoutInflater() {
        if (inflater == null) {
            inflater = LayoutInflater.from(getApplicationContext());
        }
    }

    /**
     * Views are added to base_content in a fixed order: content, then error, then loading. In the
     * FrameLayout this draws loading above error, and error above the content.
     */
    protected void initBaseView(int layoutResID) {
        mTitleBar = createTitleBar();
        mErrorView = createErrorView();
        mLoadingView = createLoadingView();
        if (baseTitle != null && mTitleBar != null) {
            baseTitle.addView(mTitleBar.getView());
        }

        if (base_content != null) {
            initLayoutInflater();

            // Inflating with a null parent drops the root layout params of layoutResID, so the
            // view gets the default params of base_content.
            View contentView = inflater.inflate(layoutResID, null);
            base_content.addView(contentView);


            if (mErrorView != null) {
                mErrorView.hide();
                base_content.addView(mErrorView.getView());
            }
            if (mLoadingView != null) {
                mLoadingView.hide();
                base_content.addView(mLoadingView.getView());
            }
        }
    }

    /**
     * 如果使用的有和基本相差较大，可以调用这个
     *
     * @param view
     */
    public void setContentView(View view) {
        // Keeps any earlier baseTitle or base_content when the given view lacks those ids. In this
        // path the overlays are created but not attached, and no title bar is created.
        contentView = view;
        View temp = findViewById(AppResources.id.base_title);
        if (temp != null && (temp instanceof FrameLayout)) {
            baseTitle = (FrameLayout) temp;
        }
        View layout = findViewById(AppResources.id.base_content);
        if (layout != null && (layout instanceof FrameLayout)) {
            base_content = (FrameLayout) layout;
        }
        // The overlays are attached later by addErrorView or addLoadingView on their first show.
        initBaseView();
    }

    /**
     * 获取整个内容大布局
     *
     * @return
     */
    public View getContentView() {
        return contentView;
    }

    public View findViewById(int id) {
        if (contentView != null) {
            return contentView.findViewById(id);
        }
        return null;
    }

    /**
     * 显示加载框
     */
    public void showLoadingView() {
        // Attaching happens first so that show has an effect even on the setContentView(View)
        // path.
        addLoadingView();
        if (mLoadingView != null) {
            mLoadingView.show();
        }
        hideErrorView();
    }

    /**
     * 隐藏加载框
     */
    public void hideLoadingView() {
        if (mLoadingView != null) {
            mLoadingView.hide();
        }
    }

    /**
     * 默认显示错误提示
     */
    public void showErrorView() {
        addErrorView();
        if (mLoadingView != null) {
            mLoadingView.hide();
        }
        if (mErrorView != null) {
            mErrorView.show();
        }
    }

    /**
     * 显示错误提示信息
     *
     * @param errorText
     */
    public void showErrorView(String... errorText) {
        // Calls prepareError instead of show. Only the first argument is used, and a null, missing
        // or empty message keeps the error view's own text.
        addErrorView();
        hideLoadingView();
        if (mErrorView != null) {
            mErrorView.prepareError();
            if (errorText != null && errorText.length > 0 && !TextUtils.isEmpty(errorText[0])) {
                mErrorView.setMessage(errorText[0]);
            }
        }
    }

    /**
     * 隐藏错误提示
     */
    public void hideErrorView() {
        if (mErrorView != null) {
            mErrorView.hide();
        }
    }

    protected void showToast(int hintTextId) {
        ToastUtils.show(context, hintTextId);
    }

    protected void showToast(String hintText) {
        ToastUtils.showMessage(context, hintText);
    }

    /*
     * 	创建错误提示和加载框并隐藏
     */
    protected void initBaseView() {
        mErrorView = createErrorView();
        mLoadingView = createLoadingView();
        if (mErrorView != null) {
            mErrorView.hide();
        }
        if (mLoadingView != null) {
            mLoadingView.hide();
        }
    }

    protected void addErrorView() {
        // The parent check stops a second addView of a view that already has a parent, which
        // Android rejects with an exception. Overlays placed in base_content by
        // setContentView(int) are skipped here. Otherwise getContentView must be a ViewGroup.
        if (mErrorView != null && mErrorView.getView().getParent() == null) {
            ((ViewGroup) getContentView()).addView(mErrorView.getView());
        }
    }

    protected void addLoadingView() {
        if (mLoadingView != null && mLoadingView.getView().getParent() == null) {
            ((ViewGroup) getContentView()).addView(mLoadingView.getView());
        }
    }

    /**
     * 隐藏错误提示和加载框
     */
    protected void hideLoadingAndErrorView() {
        hideLoadingView();
        hideErrorView();
    }

    /**
     * 错误提示的过程，提示加载出错
     */
    protected void showErrorViewWithText(int hintTextId, boolean canReload) {
        // Resolves the string resource here, then uses the String overload.
        showErrorViewWithText(ResUtils.getString(hintTextId), canReload);
    }

    /**
     * 错误提示的过程，提示加载出错
     */
    protected void showErrorViewWithText(String message, boolean canReload) {
        // Passing a single String resolves to the varargs showErrorView, so the error view is
        // prepared and then retry visibility is applied on top.
        showErrorView(message);
        if (mErrorView != null) {
            mErrorView.setRetryVisible(canReload);
        }
    }


    /**
     * 显示空视图
     *
     * @param errorText
     */
    protected void showEmptyView(String... errorText) {
        // Attach before showing, so a lazily created error view is in the tree.
        addErrorView();
        hideLoadingView();
        if (mErrorView != null) {
            mErrorView.showEmpty();
            if (errorText != null && errorText.length > 0 && !TextUtils.isEmpty(errorText[0])) {
                mErrorView.setMessage(errorText[0]);
            }
        }
    }

    /**
     * Same as showEmptyView, but takes one message instead of varargs.
     */
    protected void showEmptyDataViewWithText(String hintText) {
        addErrorView();
        hideLoadingView();
        if (mErrorView != null) {
            mErrorView.showEmpty();
            if (!TextUtils.isEmpty(hintText)) {
                mErrorView.setMessage(hintText);
            }
        }
    }
}
