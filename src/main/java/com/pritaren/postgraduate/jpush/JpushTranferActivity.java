/*
 * A blank pass-through screen that receives an action name and a URL string and hands them to the
 * matching PushRouter method. launch stores both values as extras, initParams reads them back, and
 * initListeners routes on the action once the views exist. The title, header and footer widgets
 * are all null, and onStop finishes the activity, so it leaves the back stack once the target
 * screen covers it.
 */
package com.pritaren.postgraduate.jpush;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.obdera.baselib.activity.BaseModelFragmentActivity;
import com.obdera.businesscommon.widget.base.BaseErrorView;
import com.obdera.businesscommon.widget.base.BaseLoadingView;
import com.obdera.businesscommon.widget.base.BaseTitleBarView;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.mall.constants.MallKeys;

public class JpushTranferActivity extends BaseModelFragmentActivity {

    private String action;
    private String url;

    public static void launch(Context context, String action, String url) {
        Intent intent = new Intent(context, JpushTranferActivity.class);
        intent.putExtra(MallKeys.targetTypeKey, action);
        intent.putExtra(MallKeys.pushDataKey, url);
        // A context that is not an Activity has no task of its own, so Android needs
        // FLAG_ACTIVITY_NEW_TASK to start an activity from it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void initWidgets() {
    }

    @Override
    public BaseTitleBarView createTitleWidget() {
        return null;
    }

    @Override
    public BaseErrorView createHeaderWidget() {
        return null;
    }

    @Override
    public BaseLoadingView createFooterWidget() {
        return null;
    }

    @Override
    protected void preInit() {
        setContentView(R.layout.jpush_transfer_activity);
    }

    @Override
    protected void initParams() {
        Intent intent = getIntent();
        if (null != intent) {
            action = intent.getStringExtra(MallKeys.targetTypeKey);
            url = intent.getStringExtra(MallKeys.pushDataKey);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        // The empty state is shown at once because this screen has no content of its own.
        switchToEmpty();
    }

    @Override
    protected void initListeners() {
        // Only these four action names route anywhere; any other action leaves the empty screen up
        // with nothing opened.
        switch (action) {
            case "parseActionMallCourse":
                PushRouter.openProductDetail(this, url);
                break;
            case "parseActionMallClass":
                PushRouter.ignoreWebAction(this, url);
                break;
            case "parseActionMallList":
                PushRouter.ignoreLiveAction(this, url);
                break;
            case "parseActionMallListEdu":
                PushRouter.openEduCourse(this, url);
                break;
        }
    }

    @Override
    protected void release() {

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Finishing on stop removes the pass-through screen as soon as the routed screen hides it,
        // so Back does not return to an empty page.
        finish();
    }
}
