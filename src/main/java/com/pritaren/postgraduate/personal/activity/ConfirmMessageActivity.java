/*
 * Shows the device name from AppState and a change button that routes to
 * /login/BindingPhoneActivity with request code 10. The activity registers with EventBus in
 * preInit and unregisters in onDestroy, and any "close_refresh" post finishes it.
 */
package com.pritaren.postgraduate.personal.activity;

import android.view.View;
import android.widget.TextView;

import com.obdera.businesscommon.activity.BaseModelFragmentActivity;
import com.obdera.businesscommon.widget.base.BaseTitleBarView;
import com.obdera.kt.router.Router;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.config.AppState;
import com.pritaren.postgraduate.app.ui.widget.BackTitleBar;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class ConfirmMessageActivity extends BaseModelFragmentActivity {

    private String peopleCode;
    private TextView changeButton;
    private TextView peopleCodeView;

    @Override
    protected void preInit() {
        setContentView(R.layout.activity_confirm_message);
        // Registration happens before the views are looked up; onDestroy pairs it with the
        // unregister call.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initParams() {

    }

    @Override
    protected void initViews() {
        changeButton = findViewById(R.id.confirm_change);
        peopleCodeView = findViewById(R.id.people_code);
    }

    @Override
    protected void initWidgets() {
        // Formatting with %s turns a null device name into the text "null".
        peopleCode = String.format("%s", AppState.getDeviceName());
        peopleCodeView.setText(peopleCode);
    }

    @Override
    public BaseTitleBarView createTitleWidget() {
        return new BackTitleBar(this, R.string.safe_phone_edit_title);
    }

    @Override
    protected void initListeners() {
        changeButton.setOnClickListener(this::onChangeClick);
    }

    private void onChangeClick(View view) {
        Router.Companion.getInstance().build("/login/BindingPhoneActivity").navigate(this, 10);
    }

    /**
     * The payload is ignored; only the tag matters.
     */
    @Subscriber(tag = "close_refresh")
    private void Event(Object post) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
