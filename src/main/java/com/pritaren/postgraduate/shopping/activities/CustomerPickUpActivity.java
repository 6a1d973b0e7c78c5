/*
 * Edits the name and mobile number of the person who picks up an order, and reports the saved
 * values to other screens through EventBus. The start methods put the order and contact values
 * into the launch Intent; initParams copies them into fields, and initListeners prefills the two
 * inputs from them. Tapping save checks the network, name and phone, then either saves to the
 * server (unless payedOrderApplyInvoice is "1") or goes straight to returnResult. returnResult
 * posts on the "shopping_curstomer_pick_up" tag and finishes. The phone icon asks for
 * READ_CONTACTS, opens the system contact picker, and onActivityResult writes the chosen contact's
 * number into the phone field.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obdera.businesscommon.activity.BaseModelFragmentActivity;
import com.obdera.dlpermison.permison.callback.PermissionCallback;
import com.obdera.dlpermison.permison.dialog.PermissionDialogs;
import com.obdera.framework.builder.BuildListener;
import com.obdera.framework.builder.BuildResult;
import com.obdera.framework.config.RequestType;
import com.obdera.framework.helper.AppCrash;
import com.obdera.framework.helper.AppSync;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.login.logout.LogoutHelper;
import com.pritaren.postgraduate.shopping.bean.SaveResultBean;
import com.pritaren.postgraduate.shopping.bean.myorder.RetPostHisPickUpEntity;
import com.pritaren.postgraduate.shopping.api.request.ShoppingRequest;
import com.pritaren.postgraduate.shopping.api.request.ShoppingType;

import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * 用户的名字和电话
 */
public class CustomerPickUpActivity extends BaseModelFragmentActivity implements View.OnClickListener {

    private ImageView addPhoneIcon;
    private TextView saveView;
    private EditText nameEdit, phoneEdit;
    /**
     * Filled from the launch extras in initParams; any of them is null when the caller did not
     * supply it, and later code tests them with TextUtils.isEmpty or "1".equals, which both accept
     * null.
     */
    private String mobile,tagUrl, orderId, fullName, typeFlag, payedOrderApplyInvoice;

    /**
     * Launches without a tagUrl extra, so tagUrl stays null and returnResult falls back to posting
     * "success" when typeFlag is not "1".
     */
    public static void start(String orderID, String payedOrderApplyInvoice, String typeFlag, String mobile, String fullName, Context context) {
        Intent intent = new Intent(context, CustomerPickUpActivity.class);
        intent.putExtra("mobile", mobile);
        intent.putExtra("orderID", orderID);
        intent.putExtra("typeFlag", typeFlag);
        intent.putExtra("fullName", fullName);
        intent.putExtra("payedOrderApplyInvoice", payedOrderApplyInvoice);
        context.startActivity(intent);
    }
    /**
     * Same extras as start plus tagUrl, which becomes the string posted by returnResult when
     * typeFlag is not "1", or is copied into the posted entity when it is.
     */
    public static void startWithTagUrl(String orderID, String payedOrderApplyInvoice, String typeFlag, String mobile, String fullName, Context context,String tagUrl) {
        Intent intent = new Intent(context, CustomerPickUpActivity.class);
        intent.putExtra("mobile", mobile);
        intent.putExtra("tagUrl", tagUrl);
        intent.putExtra("orderID", orderID);
        intent.putExtra("typeFlag", typeFlag);
        intent.putExtra("fullName", fullName);
        intent.putExtra("payedOrderApplyInvoice", payedOrderApplyInvoice);
        context.startActivity(intent);
    }
    @Override
    protected void preInit() {
        setContentView(R.layout.activity_customer_pickup);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initParams() {
        Intent intent = getIntent();
        // Without an Intent every field stays null, so the inputs are not prefilled and
        // returnResult posts "success".
        if (intent == null) {
            return;
        }
        mobile = intent.getStringExtra("mobile");
        tagUrl = intent.getStringExtra("tagUrl");
        orderId = intent.getStringExtra("orderID");
        fullName = intent.getStringExtra("fullName");
        typeFlag = intent.getStringExtra("typeFlag");
        payedOrderApplyInvoice = intent.getStringExtra("payedOrderApplyInvoice");
    }

    @Override
    protected void initViews() {
        addPhoneIcon = (ImageView) findViewById(R.id.iv_add_phone);
        saveView = (TextView) findViewById(R.id.tv_add_save);
        nameEdit = (EditText) findViewById(R.id.et_add_name);
        phoneEdit = (EditText) findViewById(R.id.et_add_phone);
    }

    @Override
    protected void initWidgets() {
        saveView.setOnClickListener(this);
        addPhoneIcon.setOnClickListener(this);
        titleWidget.getTitleView().setText("编辑收货人");
        titleWidget.getLeftButton().setOnClickListener(this);
    }

    @Override
    protected void initListeners() {
        // Relies on initParams and initViews having already filled the fields and found the
        // inputs; only non-empty values are written, so a missing extra leaves the input as the
        // layout defines it.
        if (!TextUtils.isEmpty(mobile)) {
            phoneEdit.setText(mobile);
        }
        if (!TextUtils.isEmpty(fullName)) {
            nameEdit.setText(fullName);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_add_phone:
                // 手机通讯录页面
                requestContactPermission();
                break;
            case R.id.tv_add_save:
                // 判断网络
                if (!AppCrash.isNetworkAvailable(this)) {
                    AppSync.showToast(context, "请连接网络", Toast.LENGTH_SHORT);
                    return;
                }
                // Trimming makes a name of only spaces count as empty.
                final String name = nameEdit.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    AppSync.showToast(context, "请输入用户名", Toast.LENGTH_SHORT);
                    return;
                }
                final String phone = phoneEdit.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    AppSync.showToastRes(this, R.string.login_phone_edit_tips);
                    return;
                }
                // 验证手机号
                if (!LogoutHelper.isNonEmpty(phone.replace(" ", ""))) {
                    // The check runs on the phone with every space removed, so "12 34" is tested
                    // as "1234", but the trimmed value with inner spaces kept is what gets saved
                    // and returned.
                    AppSync.showToast(context, "请输入正确手机号", Toast.LENGTH_SHORT);
                    return;
                }
                // 保存修改
                hideKeyboard();
                // When payedOrderApplyInvoice is "1" nothing is sent to the server and the result
                // carries an empty PostHisId; any other value, including null, takes the server
                // path.
                if (!"1".equals(payedOrderApplyInvoice)) {
                    RequestType requestType = ShoppingType.SAVE_CURSTERMER_PICKUP;
                    // The three values are added as parameters on the shared
                    // SAVE_CURSTERMER_PICKUP request type before the request is built from it.
                    requestType.addParam("fullName", name);
                    requestType.addParam("mobile", phone);
                    requestType.addParam("orderID", orderId);
                    new ShoppingRequest<SaveResultBean>(requestType,
                            new BuildListener() {
                                @Override
                                public void onBuildResult(BuildResult result) {
                                    if (result.getSuccess()) {
                                        // Only the first bean of the parsed list is used.
                                        List<SaveResultBean> beans = (List<SaveResultBean>) result.getData();
                                        if (beans != null && beans.size() > 0) {
                                            SaveResultBean bean = beans.get(0);
                                            // A code of "1" hands the entered values and the
                                            // server's PostHisId to returnResult, which finishes
                                            // the screen; the server message is shown as a toast
                                            // whatever the code.
                                            if ("1".equals(bean.getCode())) {
                                                returnResult(name,phone,bean.getPostHisId());
                                            }
                                            AppSync.showToast(CustomerPickUpActivity.this, bean.getMsg(), Toast.LENGTH_SHORT);
                                        } else {
                                            // A successful call with null or empty data is treated
                                            // like a failed call.
                                            AppSync.showToast(CustomerPickUpActivity.this, "保存失败，请重试", Toast.LENGTH_SHORT);
                                        }
                                    } else {
                                        AppSync.showToast(CustomerPickUpActivity.this, "保存失败，请重试", Toast.LENGTH_SHORT);
                                    }
                                }
                            }, 1).load();
                } else {
                    returnResult(name, phone,"");
                }
                break;
            case R.id.bar_left_btn:
                // The title bar's left button acts as the system back action and posts nothing.
                super.onBackPressed();
                break;
        }
    }

    /**
     * Builds the result from tagUrl, or "success" when tagUrl is empty; with typeFlag "1" it posts
     * an entity whose addressType is "2" and payedOrderApplyInvoice is "1" instead of the string.
     * Subscribers listen on the "shopping_curstomer_pick_up" tag, and the screen always finishes
     * afterwards.
     */
    private void returnResult(String name,String phone,String PostHisId) {
        String result =tagUrl;
        if(TextUtils.isEmpty(result)){
            result = "success";
        }
        if ("1".equals(typeFlag)) {
            RetPostHisPickUpEntity retPostHisPickUpEntity = new RetPostHisPickUpEntity();
            retPostHisPickUpEntity.setTagUrl(tagUrl);
            retPostHisPickUpEntity.setAddressType("2");
            retPostHisPickUpEntity.setPayedOrderApplyInvoice("1");
            retPostHisPickUpEntity.setFullName(name);
            retPostHisPickUpEntity.setMobile(phone);
            retPostHisPickUpEntity.setPostHisId(PostHisId);
            EventBus.getDefault().post(retPostHisPickUpEntity,"shopping_curstomer_pick_up");
        } else {
            EventBus.getDefault().post(result,"shopping_curstomer_pick_up");
        }
        finish();
    }

    /**
     * Hides the soft keyboard using the window token of the view that currently has focus.
     */
    protected void hideKeyboard() {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 打开联系人选择页面
     */
    public void pickContact() {
        // Opens the system contacts list with request code 0; the pick comes back in
        // onActivityResult.
        Intent contactIntent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        this.startActivityForResult(contactIntent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A cancelled pick changes nothing; any OK result is treated as a contact pick, whatever
        // its request code.
        if (resultCode == RESULT_OK) {
            try {
                // 获取联系人信息
                Uri uri = intent.getData();
                ContentResolver resolver = getContentResolver();
                // Reads the picked contact's row; an empty cursor is reported as missing
                // permission to read contacts and the lookup stops.
                Cursor cursor = managedQuery(uri, null, null, null, null);
                if (!cursor.moveToFirst()) {
                    AppSync.showToast(context, "暂无权限读取通讯录", Toast.LENGTH_SHORT);
                    return;
                }
                cursor.moveToFirst();
                // 获取联系人Id
                String contactID = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                // 获取联系人手机号
                String phoneNumber = null;
                // Looks up every phone row belonging to the picked contact's _ID.
                Cursor phones = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{contactID}, null);
                try {
                    while (phones.moveToNext()) {
                        // 获取联系人手机号
                        phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        // Each number overwrites the field with its spaces removed, so with
                        // several numbers the last row returned ends up in the field.
                        phoneEdit.setText(phoneNumber.replace(" ", ""));
                    }
                } finally {
                    // The phone cursor is closed even when reading a row throws.
                    phones.close();
                }
            } catch (Exception e) {
                // Any failure during the lookup is only printed, so the screen stays open and
                // keeps its current input.
                e.printStackTrace();
            }
        }
    }

    /**
     * Asks for READ_CONTACTS with the title and hint strings; a grant opens the picker through
     * pickContact, and a refusal shows a toast.
     */
    private void requestContactPermission() {
        PermissionDialogs.requestPermissionsWithTitle(this, new PermissionCallback() {
            @Override
            public void havePermission() {
                pickContact();
            }

            @Override
            public void requestPermissionFail() {
                AppSync.showToastRes(CustomerPickUpActivity.this, R.string.request_contact_fail);
            }
        }, getString(R.string.request_contact_title_hint), getString(R.string.request_contact_hint), new String[]{Manifest.permission.READ_CONTACTS});
    }
}
