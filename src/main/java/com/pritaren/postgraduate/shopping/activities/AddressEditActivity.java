/*
 * Screen for adding, editing or deleting one mailing address. The two static starters pass order
 * ID, address ID and flags in an Intent, and preInit reads them; a serialized "MailAddress" extra,
 * when present, puts bindAddress into edit mode instead of add mode. Area IDs and names come from
 * the bound address or the area picker, while name, phone and detail are read again from the
 * inputs in submitAddress. submitAddress sends everything, with the addressType code, through a
 * NetworkProvider. A success reply reaches returnResult, which may post to EventBus under
 * "shopping_MailAddress" and then finishes the screen.
 */
package com.pritaren.postgraduate.shopping.activities;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdera.baselib.activity.BaseModelFragmentActivity;
import com.obdera.baselib.area.AreaBaseDialog;
import com.obdera.baselib.area.AreaPickerDialog;
import com.obdera.baselib.area.holder.ExtendedAreaPickerHolder;
import com.obdera.log.Logger;
import com.obdera.dllogin.dialog.CommonDialog;
import com.obdera.dlpermison.permison.callback.PermissionCallback;
import com.obdera.dlpermison.permison.dialog.PermissionDialogs;
import com.obdera.framework.config.RequestType;
import com.obdera.framework.provider.NetworkProvider;
import com.obdera.framework.helper.AppSync;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.webbridge.ResourceUtils;
import com.pritaren.postgraduate.login.logout.LogoutHelper;
import com.pritaren.postgraduate.shopping.api.request.PayRequestFactory;
import com.pritaren.postgraduate.shopping.api.request.PayType;
import com.pritaren.postgraduate.shopping.bean.MailAddress;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 * <p>Title:AddressEditActivity</p>
 * <p>Description:添加，编辑邮寄地址</p>
 */
public class AddressEditActivity extends BaseModelFragmentActivity implements View.OnClickListener {
    /**
     * Set by onClick just before each submitAddress call: the title's right button gives "1" in
     * add mode or "3" in edit mode, and the bottom save gives "2". It is sent as "type" and lets
     * deletes skip the field checks.
     */
    private String addressType = "1";//1:新增 2:修改 3:删除
    private ImageView contactIcon;
    private EditText nameInput, phoneInput, detailInput;
    private TextView saveText;
    private TextView areaView;
    private CheckBox defaultCheckBox;
    /**
     * Kept as the strings "1" or "0" rather than a boolean, because it is sent as-is as the
     * "isDefault" parameter; the checkbox listener keeps it in step with the UI.
     */
    private String isDefault;
    private MailAddress mailAddress;
    /**
     * Assigned a reference to PayType.MEMPOSTINFO, not a copy, so every addParam call writes into
     * the object that constant refers to.
     */
    private RequestType request;

    /**
     * Empty for a new address; in edit mode it is filled from the bound address so the server call
     * names the record to change or delete.
     */
    private String postHisId = "";//地址ID
    private String orderId;
    private int postType;//邮寄类型 0：普通邮寄; 1:通过标签下单
    /**
     * preInit defaults this to 2 when the extra is absent; returnResult posts an event only for 0
     * or 1 (or postType 1), otherwise it only finishes.
     */
    private int typeFlag;
    private String fullName = "";//用户姓名
    private String mobile = "";//手机号码
    private String provinceName = "";//省
    private String provinceId = "";//省ID
    private String cityName = "";//市
    private String cityId = "";//市ID
    private String areaName = "";//区
    private String areaId = "";//区ID
    private String address = "";//详细地址
    /**
     * Filled only by the requestCode 291 result and reset to null when the area picker picks, so
     * "regionID" is sent as null unless that result arrived after the last pick.
     */
    private String adCode;
    /**
     * Assigned nowhere after this declaration, so "street" is always sent empty.
     */
    private String street = "";
    private RelativeLayout saveLayout;
    private String tagUrl;
    /**
     * Passed to CommonDialog together with the fragment manager each time the delete dialog is
     * built.
     */
    private String dialogTag = "addressDeleteDialogTag";

    /**
     * 标签下单使用
     *
     * @param fromContext
     * @param orderId
     * @param postHisId
     * @param typeFlag
     * @param postType
     */
    public static void openWithTag(Context fromContext, String orderId, String postHisId, int typeFlag, int postType, String tagUrl) {
        // No "MailAddress" extra is put here, so preInit leaves mailAddress null and the screen
        // opens in add mode; postType and tagUrl are the extras that route returnResult to the
        // tag-order branch.
        Intent intent = new Intent(fromContext, AddressEditActivity.class);
        intent.putExtra("orderID", orderId);
        intent.putExtra("tagUrl", tagUrl);
        intent.putExtra("postType", postType);
        intent.putExtra("typeFlag", typeFlag);
        intent.putExtra("postHisId", postHisId);
        fromContext.startActivity(intent);
    }

    /**
     * 常规流程使用
     *
     * @param fromContext
     * @param orderId
     * @param postHisId
     * @param typeFlag
     */
    public static void open(Context fromContext, String orderId, String postHisId, int typeFlag) {
        // Without postType and tagUrl extras, preInit falls back to postType 0 and a null tagUrl.
        Intent intent = new Intent(fromContext, AddressEditActivity.class);
        intent.putExtra("orderID", orderId);
        intent.putExtra("typeFlag", typeFlag);
        intent.putExtra("postHisId", postHisId);
        fromContext.startActivity(intent);
    }

    @Override
    protected void preInit() {
        // The layout must be set before initViews calls findViewById. A missing order ID becomes
        // "" so "orderID" is never sent as null.
        setContentView(R.layout.activity_shopping_address);
        mailAddress = (MailAddress) getIntent().getSerializableExtra("MailAddress");
        orderId = getIntent().getStringExtra("orderID");
        tagUrl = getIntent().getStringExtra("tagUrl");
        typeFlag = getIntent().getIntExtra("typeFlag", 2);
        postType = getIntent().getIntExtra("postType", 0);
        if (orderId == null) {
            orderId = "";
        }
    }

    @Override
    protected void initParams() {

        // A new address starts as non-default "0"; bindAddress and the checkbox listener work from
        // this value.
        if (mailAddress != null) {
            isDefault = mailAddress.getIsDefault();
        } else {
            isDefault = "0";
        }
    }

    @Override
    protected void initViews() {

        nameInput = (EditText) findViewById(R.id.et_add_uname);
        phoneInput = (EditText) findViewById(R.id.et_add_phone);
        detailInput = (EditText) findViewById(R.id.et_add_detail);
        contactIcon = (ImageView) findViewById(R.id.iv_add_phone);
        saveText = (TextView) findViewById(R.id.tv_add_save);
        areaView = (TextView) findViewById(R.id.et_add_area);
        defaultCheckBox = (CheckBox) findViewById(R.id.cb_add_set_default);
        saveLayout = (RelativeLayout) findViewById(R.id.rl_add_save);
        bindAddress();
    }

    private void bindAddress() {
        if (mailAddress == null) {
            // Add mode: the right title button saves and the bottom save bar is hidden.
            titleWidget.getRightButton().setText("保存");
            titleWidget.getTitleView().setText("添加新地址");
            saveLayout.setVisibility(View.GONE);
            defaultCheckBox.setChecked(false);
        } else if (mailAddress != null) {
            // Edit mode: the right title button deletes and saving goes through the bottom bar.
            titleWidget.getRightButton().setText("删除");
            titleWidget.getTitleView().setText("编辑地址");
            saveLayout.setVisibility(View.VISIBLE);
            try {
                // Copying the stored IDs into fields lets a save that never reopens the area
                // picker still send the original province, city and area IDs.
                postHisId = mailAddress.getPostHisID();
                fullName = mailAddress.getFullName();
                mobile = mailAddress.getMobile();
                provinceName = mailAddress.getProvinceName();
                provinceId = mailAddress.getProvinceID();
                cityName = mailAddress.getCityName();
                cityId = mailAddress.getCityID();
                areaName = mailAddress.getAreaName();
                areaId = mailAddress.getAreaID();
                address = mailAddress.getAddress();

                nameInput.setText(mailAddress.getFullName());
                phoneInput.setText(mailAddress.getMobile());
                // The names are joined with no separator, so province "A", city "B" and area "C"
                // show as "ABC"; the colour change marks the label as filled rather than a hint.
                areaView.setText(mailAddress.getProvinceName() + mailAddress.getCityName() + mailAddress.getAreaName());
                areaView.setTextColor(context.getResources().getColor(R.color.text_black1_color));
                detailInput.setText(mailAddress.getAddress());
                if (isDefault.equals("1")) {
                    defaultCheckBox.setChecked(true);
                } else {
                    defaultCheckBox.setChecked(false);
                }

            } catch (Exception e) {
                // Any exception leaves the remaining fields and inputs unbound, and the screen
                // stays open.
                e.printStackTrace();
            }

        }
    }

    @Override
    protected void initWidgets() {
        titleWidget.getLeftButton().setOnClickListener(this);
        titleWidget.getRightButton().setOnClickListener(this);
        areaView.setOnClickListener(this);
        contactIcon.setOnClickListener(this);
        saveText.setOnClickListener(this);
        // The listener only updates isDefault; nothing is sent until a save or delete.
        defaultCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isDefault = "1";
                } else {
                    isDefault = "0";
                }
            }
        });
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bar_left_btn:
                // The screen finishes first and the keyboard is hidden afterwards, so both run on
                // the same click.
                finish();
                hideSoftInput();
                break;
            case R.id.bar_right_btn:
                hideSoftInput();
                // The same button saves in add mode and asks to delete in edit mode; the delete
                // itself waits for dialog confirmation.
                if (mailAddress == null) {
                    addressType = "1";//添加保存
                    submitAddress();
                } else {
                    addressType = "3";//删除
                    showDeleteDialog();
                }

                break;
            case R.id.et_add_area:
                showAreaPicker();
                break;
            case R.id.iv_add_phone://获取手机通讯录信息
                // Contacts are read only after the READ_CONTACTS request succeeds; otherwise a
                // failure toast is shown.
                requestContactPermission();
                break;
            case R.id.tv_add_save:
                hideSoftInput();
                addressType = "2";//修改保存
                submitAddress();
                break;
            default:
                break;
        }
    }

    private void requestContactPermission() {
        PermissionDialogs.requestPermissionsWithTitle(AddressEditActivity.this, new PermissionCallback() {
            @Override
            public void havePermission() {
                pickContact();
            }

            @Override
            public void requestPermissionFail() {
                AppSync.showToast(context, R.string.request_contact_fail);
            }
        }, getString(R.string.request_contact_title_hint), getString(R.string.request_contact_hint), new String[]{
                Manifest.permission.READ_CONTACTS});
    }

    /**
     * 提交地址
     */
    private void submitAddress() {
        // Each value is rebuilt from the visible inputs, so typed edits replace the values copied
        // in bindAddress.
        fullName = "" + nameInput.getText().toString().trim();
        mobile = "" + phoneInput.getText().toString().trim();
        // areaName takes the whole label text, so after the picker shows "ABC" the "area"
        // parameter is "ABC", not just "C".
        areaName = "" + areaView.getText().toString().trim();
        address = "" + detailInput.getText().toString().trim();

        // The phone check has no type guard, so a delete also needs a phone value that passes
        // LogoutHelper.isNonEmpty after spaces are removed.
        if (!LogoutHelper.isNonEmpty(mobile.replace(" ", ""))) {//手机号码校验
            AppSync.showToast(context, "请输入正确手机号");
            return;
        } else if (fullName.length() == 0 && !addressType.equals("3")) {
            AppSync.showToast(context, "请输入用户名");
            return;
        } else if (mobile.length() == 0 && !addressType.equals("3")) {
            AppSync.showToast(context, "请输入电话号码");
            return;
        } else if ((areaName.length() == 0 || areaName.equals("请选择")) && !addressType.equals("3")) {
            AppSync.showToast(context, "选择地区");
            return;
        } else if (address.length() == 0 && !addressType.equals("3")) {
            AppSync.showToast(context, "请输入详细地址");
            return;
        }
        request = PayType.MEMPOSTINFO;
        request.addParam("address", address);
        request.addParam("area", areaName);
        request.addParam("areaID", areaId);
        request.addParam("city", cityName);
        request.addParam("cityID", cityId);
        request.addParam("province", provinceName);
        request.addParam("provinceID", provinceId);
        request.addParam("fullName", fullName);
        request.addParam("isDefault", isDefault);
        // Spaces are stripped here too, so a number entered as "138 0000 0000" is sent as
        // "13800000000".
        request.addParam("mobile", mobile.replace(" ", ""));
        request.addParam("postHisId", postHisId);
        request.addParam("street", street);
        request.addParam("type", addressType);
        request.addParam("orderID", orderId);
        request.addParam("regionID", adCode);
        // The URL and parameter map both come from the shared request object filled just above;
        // the two overridden callbacks receive the raw reply or error text.
        NetworkProvider addressDeleteProvider = new NetworkProvider(1, PayRequestFactory.getInstance().getUrl(request), PayRequestFactory.getInstance().getParams(request)) {
            @Override
            public void parseResult(String result) {
                Logger.info(tag, "" + result);
                try {
                    JSONObject jObject = new JSONObject(result);
                    int code = jObject.optInt("code");
                    String msg = jObject.optString("msg");
                    JSONObject mem = jObject.optJSONObject("shopMemPostInfoObj");
                    // Only code 1 counts as success. With a "shopMemPostInfoObj", a new
                    // MailAddress is built from four of its fields and handed on; without it,
                    // returnResult(null) just finishes.
                    if (code == 1) {
                        if (mem != null) {
                            AppSync.showToast(context, msg);
                            MailAddress mailAddress = new MailAddress();
                            mailAddress.setPostHisID(mem.optString("postHisID"));
                            mailAddress.setMobile(mem.optString("mobile"));
                            mailAddress.setFullAddress(mem.optString("fullAddress"));
                            mailAddress.setFullName(mem.optString("fullName"));
                            returnResult(mailAddress);
                        } else {
                            returnResult(null);
                        }
                    } else {
                        // Any other code shows the server message and keeps the screen open for
                        // another try.
                        AppSync.showToast(context, msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    AppSync.showToast(context, "操作失败");
                }
            }

            @Override
            public void handleError(String error) {
                Logger.info(tag, "" + error);
                try {
                    // The error text is parsed as JSON too; its code is read but unused, and only
                    // "msg" is shown.
                    JSONObject jObject = new JSONObject(error);
                    jObject.optInt("code");
                    String msg = jObject.optString("msg");
                    AppSync.showToast(context, msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                    AppSync.showToast(context, "操作失败");
                }

            }
        };
        addressDeleteProvider.load();
    }

    /**
     * 地区
     */
    private void showAreaPicker() {
        // 地区选择框
        AreaPickerDialog dialog = new AreaPickerDialog(this);
        // The callback is attached after show; only onSuccess is overridden, and its value is cast
        // to AreaDetail.
        dialog.show();

        // 监听回调
        dialog.setCallback(new AreaBaseDialog.EmptyCallback() {
            @Override
            public void onSuccess(Object selectValue) {
                selectArea((ExtendedAreaPickerHolder.AreaDetail) selectValue);
            }

            // A null selection changes nothing. Numeric IDs become strings through + "", for
            // example areaId 3 becomes "3".
            private void selectArea(ExtendedAreaPickerHolder.AreaDetail area) {
                if (area != null) {
                    provinceId = area.provinceId + "";
                    provinceName = area.provinceName;
                    cityId = area.cityId + "";
                    cityName = area.cityName;
                    areaId = area.areaId + "";
                    areaName = area.areaName;
                    areaView.setText(provinceName + cityName + areaName);
                    areaView.setTextColor(context.getResources().getColor(R.color.text_black1_color));
                    //清除地址搜索返回的ID
                    adCode = null;
                }
            }
        });
    }


    private void showDeleteDialog() {

        final CommonDialog commonDialog = new CommonDialog(dialogTag, getSupportFragmentManager());
        commonDialog.setContent(ResourceUtils.getString(R.string.delete_address_hint));
        commonDialog.setTitleAndCloseVisible(false, false);
        commonDialog.setConfirmText(ResourceUtils.getString(R.string.delete_address));
        // Confirming runs onDeleteConfirmed; addressType is already "3" from onClick at this
        // point.
        commonDialog.setConfirmListener(view -> onDeleteConfirmed(commonDialog, view));
        commonDialog.showDialog();
    }

    private void onDeleteConfirmed(CommonDialog commonDialog, View view) {
        if (commonDialog != null) {
            // The dialog is dismissed before the request starts, so the outcome shows only as a
            // toast or a finished screen.
            commonDialog.dismissDialog();
        }
        submitAddress();
    }

    /**
     * 读取通讯录
     */
    public void pickContact() {
        // Request code 0 is not 291, so onActivityResult handles the pick in its contacts branch.
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data_) {
        super.onActivityResult(requestCode, resultCode, data_);
        // Cancelled or failed results are ignored, leaving the inputs unchanged.
        if (resultCode == RESULT_OK) {
            // This branch fills the area label and detail input from the extras and keeps adCode
            // for the later "regionID" parameter.
            if (requestCode == 291) {
                //地址搜索
                String address = data_.getStringExtra("address");
                String detailAddress = data_.getStringExtra("detailAddress");
                adCode = data_.getStringExtra("adCode");
                areaView.setText(address);
                detailInput.setText(detailAddress);
                Logger.debug(tag, "=address=>" + address + "=detailAddress=>" + detailAddress + "=adCode=>" + adCode);
            } else {
                try {
                    ContentResolver reContentResolverol = getContentResolver();
                    Uri contactData = data_.getData();
                    // managedQuery leaves the cursor's lifecycle to the activity. An empty cursor
                    // shows a toast and returns before any phone lookup.
                    @SuppressWarnings("deprecation") Cursor cursor = managedQuery(contactData, null, null, null, null);
                    if (!cursor.moveToFirst()) {
                        AppSync.showToast(context, "暂无权限读取通讯录");
                        return;
                    }
                    cursor.moveToFirst();
                    String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                    // Phone rows are looked up by the picked contact's _ID in the phone data
                    // table.
                    Cursor phone = reContentResolverol.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{contactId}, null);
                    try {
                        // Each number overwrites the last one, so a contact with several numbers
                        // leaves its last one in the field.
                        while (phone.moveToNext()) {
                            String phoneNumber = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                            phoneInput.setText(phoneNumber.replace(" ", ""));
                        }
                    } finally {
                        // The phone cursor is closed here even if reading fails; the contact
                        // cursor is left to the activity.
                        phone.close();
                    }
                } catch (Exception e) {
                    // Any failure, such as a null Intent or a missing column, is swallowed and
                    // leaves the phone field as it was.
                    e.printStackTrace();
                }
            }
        }
    }

    private void returnResult(MailAddress mailAddress) {
        // 返回选择的地址
        if (mailAddress != null) {
            // This local variable hides the field; an empty value becomes "success" for the
            // plain-order event.
            String tagUrl = this.tagUrl;
            if (TextUtils.isEmpty(tagUrl)) {
                tagUrl = "success";
            }
            // The tag-order branch posts the whole address object and sets its tagUrl from the
            // field, which may be null, not from the local fallback.
            if (typeFlag == 1 || postType == 1) {
                //标签下单
                mailAddress.setTagUrl(this.tagUrl);
                EventBus.getDefault().post(mailAddress, "shopping_MailAddress");
            } else if (typeFlag == 0) {
                // A plain order posts only the string, either tagUrl or "success", under the same
                // event tag.
                EventBus.getDefault().post(tagUrl, "shopping_MailAddress");
            }
        }
        //关闭页面
        finish();
    }

    /**
     * 隐藏软键盘
     */
    protected void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // getCurrentFocus supplies the window token, so this needs a focused view; HIDE_NOT_ALWAYS
        // leaves a keyboard that was opened explicitly.
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
