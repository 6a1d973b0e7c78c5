/*
 * Shows the user's mail addresses in a pull-to-refresh list where they can add, edit, delete,
 * toggle the default flag or pick one address, then reports the outcome over EventBus and closes.
 * The static starters put extras that initParams reads back; every onResume or pull-down calls
 * loadAddressList, whose result arrives in requestCallback and is drawn by refreshList. Tapping an
 * item goes through submitSelectedAddress, which either finishes at once or first posts the
 * address to the server. The fields addressList, selectedIndex, isSwiping, loadFailed and
 * hasDeleted are shared by these paths and decide whether back may leave and what event
 * finishWithResult posts.
 */
package com.pritaren.postgraduate.shopping.activities;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.obdera.baselib.activity.BaseModelFragmentActivity;
import com.obdera.baseui.widget.DLLinearLayoutManager;
import com.obdera.dlconfig.dlutil.JsonParser;
import com.obdera.log.Logger;
import com.obdera.dllogin.dialog.CommonDialog;
import com.obdera.framework.builder.BuildListener;
import com.obdera.framework.builder.BuildResult;
import com.obdera.framework.config.RequestType;
import com.obdera.framework.provider.NetworkProvider;
import com.obdera.dlconfig.util.ListUtil;
import com.obdera.dlconfig.util.NetworkUtil;
import com.obdera.dlconfig.util.StringUtils;
import com.obdera.dlconfig.util.ToastUtils;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.webbridge.LoadingDialogHelper;
import com.pritaren.postgraduate.app.webbridge.ResourceUtils;
import com.pritaren.postgraduate.shopping.adapter.AddressListAdapter;
import com.pritaren.postgraduate.shopping.api.ShoppingApi;
import com.pritaren.postgraduate.shopping.api.request.ShoppingRequest;
import com.pritaren.postgraduate.shopping.api.request.PayRequestFactory;
import com.pritaren.postgraduate.shopping.api.request.PayType;
import com.pritaren.postgraduate.shopping.bean.CodeBean;
import com.pritaren.postgraduate.shopping.bean.MailAddress;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 * 收货地址列表
 */
public class AddressListActivity extends BaseModelFragmentActivity implements View.OnClickListener {
    /**
     * Fragment tag under which the delete confirmation dialog is shown.
     */
    private final String deleteDialogTag = "addressDeleteDialogTag";
    private LRecyclerView recyclerView;
    private LRecyclerViewAdapter recyclerAdapter = null;
    private TextView addAddressButton;
    private AddressListAdapter addressAdapter;
    private List<MailAddress> addressList = new ArrayList<>();
    /**
     * Position in addressList of the item last tapped; set in onItemClick just before
     * submitSelectedAddress reads it.
     */
    private int selectedIndex;

    private String orderId;
    private String tagUrl;
    private String postHisId;
    private int typeFlag;
    private int postType;
    /**
     * True once the adapter reports an item swiped open; refreshList sets it back to false, and
     * while it is true handleExit lets the page close without a choice.
     */
    private boolean isSwiping = false;
    /**
     * Set true when a load starts or fails and cleared only by a successful callback, so back can
     * leave while the list is loading or after it failed to load.
     */
    private boolean loadFailed = false;        //加载地址信息失败

    private RequestType addressRequest;
    private RequestType postInfoRequest;
    private CommonDialog deleteDialog;
    /**
     * Set after a delete is confirmed and cleared on the next item tap; while true,
     * finishWithResult skips posting the plain tag event.
     */
    private boolean hasDeleted = false;    //删除地址后退出时不发送地址回调

    /**
     * 用于选择或编辑其他类型订单地址，需要关联tagUrl
     *
     * @param context
     * @param orderId
     * @param postHisId
     * @param typeFlag
     * @param postType
     * @param tagUrl    收货地址处理后的回调
     */
    public static void startWithPostType(Context context, String orderId, String postHisId, int typeFlag, int postType, String tagUrl) {
        // An empty order id aborts with a toast and no activity is started.
        if (StringUtils.isEmpty(orderId)) {
            ToastUtils.showToast(context, "订单信息有误", Toast.LENGTH_SHORT);
            return;
        }
        Intent intent = new Intent(context, AddressListActivity.class);
        intent.putExtra("orderID", orderId);
        intent.putExtra("tagUrl", tagUrl);
        intent.putExtra("typeFlag", typeFlag);
        intent.putExtra("postType", postType);
        intent.putExtra("postHisId", postHisId);
        context.startActivity(intent);
    }

    /**
     * 用于订单地址选择
     *
     * @param context
     * @param orderId
     * @param postHisId
     * @param typeFlag
     */
    public static void startWithOrder(Context context, String orderId, String postHisId, int typeFlag) {
        // Unlike startWithPostType, no tagUrl or postType extra is put, so initParams reads
        // postType as 0 and tagUrl as null.
        if (StringUtils.isEmpty(orderId)) {
            ToastUtils.showToast(context, "订单信息有误", Toast.LENGTH_SHORT);
            return;
        }
        Intent intent = new Intent(context, AddressListActivity.class);
        intent.putExtra("orderID", orderId);
        intent.putExtra("typeFlag", typeFlag);
        intent.putExtra("postHisId", postHisId);
        context.startActivity(intent);
    }

    /**
     * 用于非下单时的入口
     *
     * @param typeFlag
     */
    public static void launchForType(Context context, int typeFlag) {
        // Without an orderID extra, initParams turns the order id into "" and postHisId into "",
        // so handleExit always allows leaving.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, AddressListActivity.class);
        intent.putExtra("typeFlag", typeFlag);
        context.startActivity(intent);
    }

    @Override
    protected void preInit() {
        setContentView(R.layout.activity_address_list);
        recyclerView = (LRecyclerView) findViewById(R.id.lrlv_address_list);
        addAddressButton = (TextView) findViewById(R.id.tv_add_add);
        switchToEmpty();
    }

    @Override
    protected void initParams() {
        orderId = getIntent().getStringExtra("orderID");
        tagUrl = getIntent().getStringExtra("tagUrl");
        postHisId = getIntent().getStringExtra("postHisId");
        typeFlag = getIntent().getIntExtra("typeFlag", 0);
        postType = getIntent().getIntExtra("postType", 0);
        // Null order and history ids are turned into empty strings so they can be sent as request
        // params and checked with TextUtils.isEmpty.
        orderId = orderId == null ? "" : orderId;
        postHisId = postHisId == null ? "" : postHisId;
        titleWidget.getTitleView().setText(R.string.mine_address);
    }

    @Override
    protected void initViews() {

        // The list view is looked up again here as well as in preInit; both assign the same field.
        recyclerView = (LRecyclerView) findViewById(R.id.lrlv_address_list);
        recyclerView.setLayoutManager(new DLLinearLayoutManager(this));
        recyclerView.setRefreshProgressStyle(23);
        recyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the list after returning from AddressEditActivity,
        // where addresses are added or edited.
        loadAddressList();
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initWidgets() {
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadAddressList();
            }
        });
        titleWidget.getLeftButton().setOnClickListener(this);
        addAddressButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bar_left_btn:     //返回键
                handleExit();
                break;
            case R.id.tv_add_add:       //新增地址
                // Opens the editor for a new address with this order id; nothing here updates the
                // list, which is reloaded in onResume when this page comes back.
                AddressEditActivity.openWithTag(context, orderId, "", 2, 0, "");
                break;
            default:
                break;
        }
    }

    @Override
    protected void initData() {

    }

    /**
     * 加载地址列表
     */
    private void loadAddressList() {
        if (NetworkUtil.isConnected(this)) {
            // Set before the request is sent; requestCallback clears it only when the server
            // reports success.
            loadFailed = true;
            addressRequest = PayType.GETUSERALLADDRESS;
            // The params are added to the PayType constant itself, which is then handed to
            // ShoppingRequest with requestCallback as the receiver of the result.
            addressRequest.addParam("postHisID", postHisId);
            addressRequest.addParam("selectAllPostHis", "1");
            new ShoppingRequest<>(addressRequest, requestCallback).load();
        } else {
            loadFailed = true;
            ToastUtils.showToast(context, "请连接网络", Toast.LENGTH_SHORT);
            // With no network, refreshList still runs so an empty list gets the "reload" button
            // bound to loadAddressList.
            refreshList();
        }
    }

    /**
     * 初始化或刷新界面
     */
    private void refreshList() {
        isSwiping = false;
        // Empty list: the placeholder header is shown with one button, which opens the add-address
        // editor when online or retries the load when offline.
        if (addressList == null || addressList.size() == 0) {
            switchToLoading();
            headerWidget.setButtonVisible(true);
            if (NetworkUtil.isConnected(this)) {
                headerWidget.setButtonListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AddressEditActivity.openWithTag(context, orderId, "", 2, 0, "");
                    }
                });
                headerWidget.setButtonText("添加地址");
                headerWidget.setMessage("暂无收货地址");
            } else {
                headerWidget.setButtonListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadAddressList();
                    }
                });
                headerWidget.setButtonText("重新加载");
                headerWidget.setMessage("暂无地址信息,请稍后重试");
            }
        } else {
            footerWidget.hide();
            // The adapter, its listener and the LRecyclerViewAdapter wrapper are created once, on
            // the first non-empty result; later loads only swap the data and notify.
            if (addressAdapter == null) {
                addressAdapter = new AddressListAdapter(this);
                addressAdapter.setListener(new AddressListAdapter.AddressActionListener() {
                    @Override
                    public void onCurrentSelected(int position) {    //用户划开item
                        isSwiping = true;
                    }

                    @Override
                    public void onItemClick(int position) {          //用户点击item
                        hasDeleted = false;
                        // With typeFlag 4 a tap does nothing, so the list is view and manage only.
                        if (typeFlag == 4) {
                            return;
                        }
                        // A tap clears hasDeleted, marks the position as selected, redraws the
                        // list and submits that address.
                        if (addressList.size() > 0 && addressList.get(position) != null) {
                            selectedIndex = position;
                            addressAdapter.notifyDataSetChanged();
                            submitSelectedAddress();
                        }
                    }

                    @Override
                    public void onEditClick(int position) {         //用户点击编辑
                        // Editing passes the address and the order id to AddressEditActivity; the
                        // updated list is fetched in onResume afterwards.
                        if (addressList.size() > position) {
                            if (addressList.get(position) != null) {
                                MailAddress mailAddress = addressList.get(position);
                                Intent intent = new Intent(context, AddressEditActivity.class);
                                intent.putExtra("MailAddress", mailAddress);
                                intent.putExtra("orderID", orderId);
                                startActivity(intent);
                            }
                        }
                    }

                    @Override
                    public void onDeleteClick(final int position) {         //用户点击删除
                        deleteDialog = new CommonDialog(deleteDialogTag, getSupportFragmentManager());
                        deleteDialog.setContent(ResourceUtils.getString(R.string.delete_address_hint));
                        deleteDialog.setTitleAndCloseVisible(false, false);
                        deleteDialog.setConfirmText(ResourceUtils.getString(R.string.delete_address));
                        deleteDialog.setConfirmListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (deleteDialog != null) {
                                    deleteDialog.dismissDialog();
                                }
                                // The position was captured when the dialog opened; it is checked
                                // again because a reload may have replaced addressList while the
                                // dialog was up.
                                if (ListUtil.isValidIndex(addressList, position)) {
                                    MailAddress mailAddress = addressList.get(position);
                                    deleteAddress(mailAddress);
                                    hasDeleted = true;
                                }
                            }
                        });
                        deleteDialog.showDialog();
                    }

                    @Override
                    public void onSetDefaultClick(int position) {    //用户点击设为默认
                        if (ListUtil.isValidIndex(addressList, position)) {
                            MailAddress mailAddress = addressList.get(position);
                            // The default flag is toggled in place on the list item: "1" becomes
                            // "0", any other value becomes "1".
                            if ("1".equals(mailAddress.getIsDefault())) {
                                mailAddress.setIsDefault("0");
                            } else {
                                mailAddress.setIsDefault("1");
                            }
                            modifyAddress(mailAddress);
                            // The change event is posted right after the request is sent, before
                            // the server answers, so listeners get the locally toggled address
                            // even if the save fails.
                            EventBus.getDefault().post(mailAddress, "modify_mail_address_tag");
                        }
                    }
                });
                addressAdapter.setAddresses(addressList);
                recyclerAdapter = new LRecyclerViewAdapter(addressAdapter);
                recyclerView.setAdapter(recyclerAdapter);
            } else {
                addressAdapter.setAddresses(addressList);
                addressAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 删除一个收货地址
     */
    public void deleteAddress(MailAddress address) {
        if (!NetworkUtil.isConnected(this)) {
            ToastUtils.showTextRes(this, R.string.please_connect_net);
        }
        // The same save call as modifyAddress with a leading "3" and this page's order id; on
        // success the list is reloaded so the deleted item disappears.
        ShoppingApi.getInstance().saveMailAddress("3", address, "", orderId, "", new Observer<String>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                // The subscription is registered with the activity and the loading dialog is shown
                // before any result arrives.
                addDisposable(disposable);
                LoadingDialogHelper.show(getSupportFragmentManager());
            }

            @Override
            public void onNext(String str) {
                LoadingDialogHelper.dismiss();
                try {
                    CodeBean result = JsonParser.getInstance().fromJson(CodeBean.class, str);
                    CodeBean.Code code;
                    // A body that does not parse to a CodeBean with a result shows the generic
                    // failure text; otherwise the server message is shown and the list reloads
                    // only when the code reports success.
                    if (result == null || result.getResult() == null) {
                        ToastUtils.showText(context, ResourceUtils.getString(R.string.address_operate_fail));
                        return;
                    }
                    code = result.getResult();
                    ToastUtils.showText(context, code.msg);
                    if (code.isSuccess()) {
                        loadAddressList();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showText(context, ResourceUtils.getString(R.string.address_operate_fail));
                }
            }

            @Override
            public void onError(Throwable e) {
                LoadingDialogHelper.dismiss();
                ToastUtils.showText(context, e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 修改一个收货地址
     */
    public void modifyAddress(MailAddress address) {
        if (!NetworkUtil.isConnected(this)){
            ToastUtils.showTextRes(this,R.string.please_connect_net);
        }
        // Saves the edited address with a leading "2" and empty order fields; a success reloads
        // the list so the new default shows.
        ShoppingApi.getInstance().saveMailAddress("2", address, "", "", "", new Observer<String>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                addDisposable(disposable);
                LoadingDialogHelper.show(getSupportFragmentManager());
            }

            @Override
            public void onNext(String str) {
                LoadingDialogHelper.dismiss();
                try {
                    CodeBean result = JsonParser.getInstance().fromJson(CodeBean.class, str);
                    CodeBean.Code code;
                    if (result == null || result.getResult() == null) {
                        ToastUtils.showText(context, ResourceUtils.getString(R.string.address_operate_fail));
                        return;
                    }
                    code = result.getResult();
                    ToastUtils.showText(context, code.msg);
                    if (code.isSuccess()) {
                        loadAddressList();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showText(context, ResourceUtils.getString(R.string.address_operate_fail));
                }
            }

            @Override
            public void onError(Throwable e) {
                LoadingDialogHelper.dismiss();
                ToastUtils.showText(context, e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 提交选中地址信息(地址信息)
     */
    private void submitSelectedAddress() {
        // Guards an empty list before reading selectedIndex; the toast "信息错误" is shown and nothing
        // is submitted.
        if (addressList == null || addressList.size() == 0 || addressList.size() < selectedIndex) {
            ToastUtils.showToast(context, "信息错误", Toast.LENGTH_SHORT);
            return;
        }
        final MailAddress mailAddress = addressList.get(selectedIndex);
        // For typeFlag 1 or 3 the chosen address is handed back at once with no server call.
        if (typeFlag == 1 || typeFlag == 3) {
            finishWithResult(mailAddress);
            return;
        }
        // Otherwise every field of the chosen address is copied onto the MEMPOSTINFO request
        // together with type "4", its history id and this page's order id.
        postInfoRequest = PayType.MEMPOSTINFO;
        postInfoRequest.addParam("address", mailAddress.getAddress());
        postInfoRequest.addParam("area", mailAddress.getAreaName());
        postInfoRequest.addParam("areaID", mailAddress.getAreaID());
        postInfoRequest.addParam("city", mailAddress.getCityName());
        postInfoRequest.addParam("cityID", mailAddress.getCityID());
        postInfoRequest.addParam("province", mailAddress.getProvinceName());
        postInfoRequest.addParam("provinceID", mailAddress.getProvinceID());
        postInfoRequest.addParam("fullName", mailAddress.getFullName());
        postInfoRequest.addParam("isDefault", mailAddress.getIsDefault());
        postInfoRequest.addParam("mobile", mailAddress.getMobile());
        postInfoRequest.addParam("type", "4");
        postInfoRequest.addParam("postHisId", mailAddress.getPostHisID());
        postInfoRequest.addParam("orderID", orderId);
        new NetworkProvider(1, PayRequestFactory.getInstance().getUrl(postInfoRequest), PayRequestFactory.getInstance().getParams(postInfoRequest)) {
            @Override
            public void parseResult(String str) {
                hideEmpty();
                Logger.log(tag, "" + str);
                try {
                    JSONObject json = new JSONObject(str);
                    int code = json.optInt("code");
                    String msg = json.optString("msg");
                    // Only code 1 counts as success and finishes with the address; any other code
                    // only toasts the server message and keeps the page open for another choice.
                    if (code == 1) {
                        ToastUtils.showText(context, msg);
                        finishWithResult(mailAddress);
                    } else {
                        ToastUtils.showText(context, msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtils.showText(context, ResourceUtils.getString(R.string.address_operate_fail));
                }
            }

            @Override
            public void handleError(String str) {
                hideEmpty();
                Logger.log(tag, "" + str);
                try {
                    JSONObject json = new JSONObject(str);
                    json.optInt("code");
                    String msg = json.optString("msg");
                    ToastUtils.showText(context, msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtils.showText(context, ResourceUtils.getString(R.string.address_operate_fail));
                }
            }
        }.load();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed, even when handleExit refuses to leave, so the system back key
        // cannot bypass the "choose an address" rule.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 页面退出
     */
    private void handleExit() {
        // Leaving is allowed if an item was swiped open, the load has not succeeded, or there is
        // no history id. Example: opened from an order with postHisId "12" and a list that loaded
        // fine, back only shows "请选择地址！" until an address is tapped.
        if (isSwiping || loadFailed || TextUtils.isEmpty(postHisId)) {
            finishWithResult(null);
        } else {
            ToastUtils.showToast(context, "请选择地址！", Toast.LENGTH_SHORT);
        }
    }

    private void finishWithResult(MailAddress address) {
        String tag = tagUrl;
        // A missing callback tag is replaced by "success", so listeners of the plain tag event
        // always receive a non-empty string.
        if (TextUtils.isEmpty(tagUrl)) {
            tag = "success";
        }
        // typeFlag 1, typeFlag 3 or postType 1 expect the address object itself, stamped with the
        // tag; a null address (plain exit) posts nothing in these modes.
        if (typeFlag == 1 || postType == 1 || typeFlag == 3) {
            if (address != null) {
                address.setTagUrl(tag);
                EventBus.getDefault().post(address, "shopping_MailAddress");
            }
        } else {
            // In every other mode the tag string is posted instead, unless an address was deleted
            // and no item tapped since. The page finishes in all cases.
            if (!hasDeleted) {
                EventBus.getDefault().post(tag, "shopping_MailAddress");
            }
        }
        finish();
    }

    /**
     * 收货地址列表请求回调
     */
    private final BuildListener requestCallback = new BuildListener() {
        @Override
        public void onBuildResult(BuildResult result) {
            // Runs for every list load, success or not, and always ends in refreshList so the view
            // matches the current addressList.
            hideEmpty();
            recyclerView.a(0);
            if (result.getSuccess()) {
                loadFailed = false;
                // On success the list is replaced by the returned data, or cleared when none came
                // back; on failure the previous list is kept and only loadFailed is set.
                if (result.getData() != null) {
                    addressList = ((ArrayList<MailAddress>) result.getData());
                } else {
                    addressList.clear();
                }
            } else {
                loadFailed = true;
            }
            refreshList();
        }
    };

}
