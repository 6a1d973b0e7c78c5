/*
 * Lets the user choose how an order is mailed and hands the choice back to the calling screen
 * through EventBus. start refuses an empty order id; initParams reads the extras and turns missing
 * ones into empty strings. initListeners starts the GETSHIPPINGMETHOD request, whose callback
 * preselects the entry matching sendTypeId before showMailTypes builds or refreshes the list. On
 * confirm, typeFlag 1 returns the selection directly; otherwise SaveOrderSendType is POSTed and
 * only a "1" reply finishes with the selection. The back key and taps on the outer container close
 * the screen without posting anything.
 */
package com.pritaren.postgraduate.shopping.activities;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdera.baseui.activity.widget.TitleBar;
import com.obdera.baseui.widget.DLLinearLayoutManager;
import com.obdera.businesscommon.activity.BaseModelFragmentActivity;
import com.obdera.businesscommon.widget.base.BaseTitleBarView;
import com.obdera.log.Logger;
import com.obdera.framework.builder.BuildListener;
import com.obdera.framework.builder.BuildResult;
import com.obdera.framework.config.RequestType;
import com.obdera.framework.provider.NetworkProvider;
import com.obdera.framework.helper.AppCache;
import com.obdera.framework.helper.AppSync;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.shopping.adapter.MailTypeRCLAdapter;
import com.pritaren.postgraduate.shopping.bean.MailType;
import com.pritaren.postgraduate.shopping.api.request.ShoppingRequest;
import com.pritaren.postgraduate.shopping.api.request.PayRequestFactory;
import com.pritaren.postgraduate.shopping.api.request.PayType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 * 商城-购物车-邮寄类型
 */

public class MailTypeActivity extends BaseModelFragmentActivity implements View.OnClickListener {

    private RelativeLayout shoppingContainer;
    private RecyclerView typeList;
    private TextView errorView, confirmView;
    private List<MailType> mailTypes;
    private MailTypeRCLAdapter typeAdapter;
    private LinearLayout container;
    private RequestType shippingMethodRequest, saveSendTypeRequest;
    private String sendTypeId, orderId, isInvoice, postHisId;
    /**
     * selectedIndex starts at 0, so the first entry is selected when no entry's send type matches
     * sendTypeId.
     */
    private int typeFlag, selectedIndex = 0;

    @Override
    public BaseTitleBarView createTitleWidget() {
        // Returns whatever buildTitleBar gives, which in this class is null.
        return buildTitleBar();
    }

    public static void start(Context context, String orderId, String sendTypeID, int typeFlag, String isInvoice, String postHisID) {
        // An empty order id shows a toast and the screen is not launched.
        if (AppCache.isEmpty(orderId)) {
            AppSync.showToast(context, "订单信息有误", Toast.LENGTH_SHORT);
            return;
        }
        Intent intent = new Intent(context, MailTypeActivity.class);
        intent.putExtra("orderID", orderId);
        intent.putExtra("sendTypeID", sendTypeID);
        intent.putExtra("typeFlag", typeFlag);
        intent.putExtra("isInvoice", isInvoice);
        intent.putExtra("postHisID", postHisID);
        context.startActivity(intent);
    }

    public TitleBar buildTitleBar() {
        return null;
    }

    @Override
    protected void preInit() {
        setContentView(R.layout.activity_address_mailtype);
        shoppingContainer = (RelativeLayout) findViewById(R.id.rl_shopping_container);
        typeList = (RecyclerView) findViewById(R.id.rcl_mail_type);
        errorView = (TextView) findViewById(R.id.tv_mailtype_error);
        confirmView = (TextView) findViewById(R.id.tv_mailtype_confirm);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initParams() {
        mailTypes = new ArrayList<>();
        orderId = getIntent().getStringExtra("orderID");
        sendTypeId = getIntent().getStringExtra("sendTypeID");
        // Defaults to 0 when the extra is absent; only 1 changes behaviour, in saveSendType and
        // finishWithResult.
        typeFlag = getIntent().getIntExtra("typeFlag", 0);
        isInvoice = getIntent().getStringExtra("isInvoice");
        postHisId = getIntent().getStringExtra("postHisID");
        orderId = orderId == null ? "" : orderId;
        // Only an empty string becomes "0"; a missing isInvoice extra stays null.
        isInvoice = "".equals(isInvoice) ? "0" : isInvoice;
        postHisId = postHisId == null ? "" : postHisId;
        sendTypeId = sendTypeId == null ? "" : sendTypeId;
    }

    @Override
    protected void initViews() {
        container = (LinearLayout) findViewById(R.id.ll_mailtype_container);
    }

    @Override
    protected void initWidgets() {
        confirmView.setOnClickListener(this);
        errorView.setOnClickListener(this);
        shoppingContainer.setOnClickListener(this);
    }

    @Override
    protected void initListeners() {
        loadShippingMethods();
    }

    /**
     * Adds orderID, isInvoice and postHisID to the shared GETSHIPPINGMETHOD request type and loads
     * it, with the result handled by shippingCallback.
     */
    private void loadShippingMethods() {
        shippingMethodRequest = PayType.GETSHIPPINGMETHOD;
        shippingMethodRequest.addParam("orderID", orderId);
        shippingMethodRequest.addParam("isInvoice", isInvoice);
        shippingMethodRequest.addParam("postHisID", postHisId);
        new ShoppingRequest<MailType>(shippingMethodRequest, shippingCallback).load();
    }

    private BuildListener shippingCallback = new BuildListener() {
        @Override
        public void onBuildResult(BuildResult result) {
            // Only a successful non-empty result replaces the list; otherwise the empty list from
            // initParams stays, and showMailTypes shows the error view.
            if (result.getSuccess() && result.getData() != null && result.getData().size() != 0) {
                // 解析数据成功
                mailTypes = (ArrayList<MailType>) result.getData();
                // 设置初始化选择项
                try {
                    for (int i = 0; i < mailTypes.size(); i++) {
                        // The loop does not stop at a match, so the last matching entry wins; for
                        // example, with entries whose send types are "a", "b", "a" and sendTypeId
                        // "a", selectedIndex becomes 2.
                        if (sendTypeId.equals(mailTypes.get(i).getSendTypeId())) {
                            selectedIndex = i;
                        }
                    }
                } catch (Exception e) {
                    // A failure while matching leaves selectedIndex at its earlier value.
                    e.printStackTrace();
                }
            }
            showMailTypes();
        }
    };

    private void showMailTypes() {
        // An empty list hides the RecyclerView and shows the error view instead.
        if (mailTypes == null || mailTypes.size() == 0) {
            typeList.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
            return;
        } else {
            typeList.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.GONE);
        }
        refreshHeader();
        // The adapter is built only on the first non-empty result, which is also the only time the
        // initial selection flag is set; later calls just hand the list to the existing adapter.
        if (typeAdapter == null) {
            mailTypes.get(selectedIndex).setSelect(true);
            DLLinearLayoutManager manager = new DLLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            typeList.setLayoutManager(manager);
            typeAdapter = new MailTypeRCLAdapter(this);
            typeAdapter.setMailTypes(mailTypes);
            typeList.setAdapter(typeAdapter);
            typeAdapter.setOnItemClickListener(new MailTypeRCLAdapter.OnItemClickListener2() {
                @Override
                public void onItemClick(View view, int position) {
                    // Clears the old flag before setting the new one so only one entry is marked;
                    // for example, with selectedIndex 0 and a tap at position 2, entry 0 is
                    // cleared, entry 2 is set and selectedIndex becomes 2.
                    mailTypes.get(selectedIndex).setSelect(false);
                    mailTypes.get(position).setSelect(true);
                    selectedIndex = position;
                    typeAdapter.notifyDataSetChanged();
                }
            });
        } else {
            typeAdapter.setMailTypes(mailTypes);
            typeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_mailtype_confirm:
                saveSendType();
                break;
            case R.id.rl_shopping_container:
                // A tap on the outer container closes the screen without posting a result.
                finishWithResult(null);
                break;
            default:
                break;
        }
    }

    private void saveSendType() {
        // With no list or an index out of range, the screen just closes and nothing is posted.
        if (mailTypes == null || mailTypes.size() <= selectedIndex || mailTypes.get(selectedIndex) == null) {
            finishWithResult(null);
            return;
        }
        final MailType selected = mailTypes.get(selectedIndex);
        // With typeFlag 1 the choice is not saved on the server; the MailType itself is posted
        // back.
        if (typeFlag == 1) {
            finishWithResult(selected);
            return;
        }
        saveSendTypeRequest = PayType.SaveOrderSendType;
        // The request sends the selected entry's graduatedPrice and sendTypeID together with the
        // order id.
        saveSendTypeRequest.addParam("graduatedPrice", selected.getGraduatedPrice());
        saveSendTypeRequest.addParam("orderID", orderId);
        saveSendTypeRequest.addParam("sendTypeID", selected.getSendTypeId());
        // 1: POST
        new NetworkProvider(1, PayRequestFactory.getInstance().getUrl(saveSendTypeRequest), PayRequestFactory.getInstance().getParams(saveSendTypeRequest)) {
            @Override
            public void parseResult(String content) {
                try {
                    // The reply is read as JSON; optString returns an empty string for a missing
                    // key, so a reply without "code" is treated as a failure.
                    JSONObject jsonObject = new JSONObject(content);
                    String code = jsonObject.optString("code");
                    String msg = jsonObject.optString("msg");
                    if (code.equals("1")) {
                        // 保存成功
                        AppSync.showToast(MailTypeActivity.this.context, "保存成功！", Toast.LENGTH_SHORT);
                        finishWithResult(selected);
                    } else {
                        // On failure the server's msg is shown only when it is non-empty, the
                        // reply is logged, and the screen stays open so the user can try again.
                        if (msg != null && msg.length() != 0) {
                            AppSync.showToast(MailTypeActivity.this.context, "" + msg, Toast.LENGTH_LONG);
                        }
                        Logger.logError(MailTypeActivity.this.tag, "保存失败" + content);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply that is not valid JSON shows a generic failure toast and leaves the
                    // screen open.
                    AppSync.showToast(MailTypeActivity.this.context, "保存失败！", Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void handleError(String content) {
                // A request error is logged with its content and the screen stays open.
                Logger.logError(MailTypeActivity.this.tag, "保存失败" + content);
                AppSync.showToast(MailTypeActivity.this.context, "保存失败！", Toast.LENGTH_SHORT);
            }
        }.load();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // The back key is consumed by returning true and closes the screen without posting
            // anything.
            case KeyEvent.KEYCODE_BACK:
                finishWithResult(null);
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * A null choice only finishes; otherwise "shopping_Mail_type" subscribers receive the MailType
     * when typeFlag is 1, or the string "success" after a server save.
     */
    private void finishWithResult(MailType sendType) {
        if (sendType != null) {
            if (typeFlag == 1) {
                EventBus.getDefault().post(sendType, "shopping_Mail_type");
            } else {
                EventBus.getDefault().post("success", "shopping_Mail_type");
            }
        }
        finish();
    }
}
