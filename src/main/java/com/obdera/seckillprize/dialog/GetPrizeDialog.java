/*
 * Dialog fragment that collects a winner's name, phone, area and street address, then submits them
 * to save the prize delivery address. In portrait it shows the address form; in landscape it hides
 * the form and shows a switch row that hands the prize name back to the host through
 * OnDialogListener. The three EditTexts and the area text decide whether the submit button is
 * enabled, checked after each text change and again in onResume. submit validates the fields, then
 * posts through RankListClient when setRankList gave type GET_PRIZE_LIST and through LivingClient
 * otherwise, with the RxJava subscription held in a CompositeDisposable that onDestroy disposes.
 */
package com.obdera.seckillprize.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obdera.baselib.area.AreaBaseDialog;
import com.obdera.baselib.area.AreaPickerDialog;
import com.obdera.baselib.area.holder.ExtendedAreaPickerHolder;
import com.obdera.baselib.dialog.BaseDailogFramgment;
import com.obdera.baselib.dialog.ProgressDialog2;
import com.obdera.baselib.user.UserInfo;
import com.obdera.baselib.util.OrientationUtils;
import com.obdera.dlconfig.util.DeviceUtil;
import com.obdera.businesscommon.util.DensityUtil;
import com.obdera.dlconfig.util.ToastUtils;
import com.obdera.dlconfig.dlutil.JsonParser2;
import com.obdera.seckillprize.R;
import com.obdera.seckillprize.client.LivingClient;
import com.obdera.seckillprize.client.RankListClient;
import com.obdera.seckillprize.constants.LiveDialogType;
import com.obdera.seckillprize.constants.SecKillConfig;
import com.obdera.seckillprize.entity.EditPrizeAddressBean;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 领取奖品的弹框
 */
public class GetPrizeDialog extends BaseDailogFramgment implements TextWatcher {
    /**
     * Host callbacks; this may stay null, so each use checks it first.
     */
    private OnDialogListener onDialogListener;
    private LinearLayout mEditAddressLay;
    private EditText mNameEdit;
    private EditText mPhoneEdit;
    private TextView mSwitchTv;
    private ImageView mCloseIv;
    private LinearLayout mSwitchLay;
    private TextView mGetTv;
    private TextView mPrizeNameTv;
    private TextView mAreaTv;
    private EditText mAddressEdit;
    /**
     * Set once by addEditText in onCreateView, so it is null until the view is built.
     */
    private EditText[] mEditTexts;
    private Context mContext;
    private ProgressDialog2 mLoadingDialog;
    /**
     * Full, untruncated name stored by setTitleName and passed to onSwitchClick, while the title
     * may show only its first six characters.
     */
    private String prizeName;
    private RelativeLayout mAreaRel;
    /**
     * Created lazily by addDisposable and nulled by dispose, so a later request gets a fresh
     * container.
     */
    private CompositeDisposable compositeDisposable;
    /**
     * Space-stripped copies of the form inputs, refreshed on every submit.
     */
    private String fullName;
    private String mobile;
    private String area;
    private String address;
    /**
     * Set by setRankList; resultId is sent only on the RankListClient path.
     */
    private String resultId;
    private int type;
    private String msg;

    /**
     * Picker results kept as strings; onResume rewrites the area text from them only when all six
     * are non-empty.
     */
    private String provinceName;
    private String provinceID;
    private String cityName;
    private String cityID;
    private String areaName;
    private String areaID;

    /**
     * onSwitchClick receives the full prize name from the landscape switch row; onDismissListener
     * runs from onDismiss before the superclass finishes dismissal.
     */
    public interface OnDialogListener {
        void onSwitchClick(String prizename);
        void onDismissListener();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect before the dialog is built, so it belongs here rather than in
        // onCreateView.
        setStyle(STYLE_NORMAL, R.style.CustomBottomDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getDialog() != null) {
            // 去掉自带的标题(这句代码必须在setContentView()之前执行)
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }

        // Used for strings, colours and the loading dialog; it is null before this point, which
        // the click and resume guards check.
        mContext = getActivity();
        // Inflated without a parent, so the root's XML layout params are dropped; onStart sizes
        // the window instead.
        final View view = inflater.inflate(R.layout.dialog_get_prize, null);
        mCloseIv = view.findViewById(R.id.dialog_get_prize_close);
        mSwitchLay = view.findViewById(R.id.dialog_get_prize_switch_orientation);
        mEditAddressLay = view.findViewById(R.id.dialog_get_prize_edit_address);

        //无论是横版还是家庭版都要显示的视图
        mPrizeNameTv = view.findViewById(R.id.dialog_get_prize_title);

        mSwitchTv = view.findViewById(R.id.dialog_get_prize_switch_orientation_tv);

        //家庭版--编辑地址部分
        mNameEdit = view.findViewById(R.id.get_prize_user_name);
        mPhoneEdit = view.findViewById(R.id.get_prize_user_phone);
        mAreaTv = view.findViewById(R.id.get_prize_user_area);
        mAddressEdit = view.findViewById(R.id.get_prize_user_address);
        mGetTv = view.findViewById(R.id.get_prize_submit);
        // The area text cannot be typed into; it is filled only by the picker opened from
        // mAreaRel.
        mAreaTv.setEnabled(false);

        mAreaRel = view.findViewById(R.id.get_prize_user_area_rel);
        mLoadingDialog = new ProgressDialog2(mContext);

        // The area text is not watched, but selectArea clears the address field, which triggers
        // afterTextChanged and re-checks the button.
        addEditText(mNameEdit, mPhoneEdit, mAddressEdit);

        setListener();

        return view;
    }


    private void setListener() {
        mCloseIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard();
                dismiss();
            }
        });

        mGetTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // submit reads strings through mContext, so a click that arrives while it is null
                // does nothing.
                if(mContext == null){
                    return;
                }
                submit();
            }
        });

        mSwitchTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Forwards only in landscape with a known prize name; in portrait onStart hides
                // this row anyway.
                if (onDialogListener != null && !TextUtils.isEmpty(prizeName) && !OrientationUtils.isPortrait()) {
                    onDialogListener.onSwitchClick(prizeName);
                }
            }
        });


        mAreaRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectArea();
            }
        });

    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Neither outside taps nor the back key close it, so within this class it closes only
            // through the close icon or a successful save.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            int width;
            //非横版
            if (OrientationUtils.isPortrait()) {
                width = DeviceUtil.getScreenWidth(mContext) - DensityUtil.dp2px(40);
                mSwitchLay.setVisibility(View.GONE);
                mEditAddressLay.setVisibility(View.VISIBLE);
            } else {
                width = DensityUtil.dp2px(330);
                mSwitchLay.setVisibility(View.VISIBLE);
                mEditAddressLay.setVisibility(View.GONE);
            }
            // The transparent background lets the layout's own shape show through, and the 0.2 dim
            // lightly shades the screen behind.
            window.setBackgroundDrawable(new ColorDrawable(0));
            WindowManager.LayoutParams p = window.getAttributes();
            p.width = width;
            p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            p.dimAmount = 0.2f;
            p.gravity = Gravity.CENTER;
            window.setAttributes(p);
        }
    }


    public void setOnDialogListener(OnDialogListener onDialogListener) {
        this.onDialogListener = onDialogListener;
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Runs after each edit in any watched field: orange and enabled only when every input and
        // the area are filled, grey and disabled otherwise.
        if (allEditIsNoEmpty()) {
            mGetTv.setEnabled(true);
            mGetTv.setBackground(getContext().getResources().getDrawable(R.drawable.shape_gradient_orange_radius));
        } else {
            mGetTv.setEnabled(false);
            mGetTv.setBackground(getContext().getResources().getDrawable(R.drawable.shape_grey_radius));
        }
    }

    public void addEditText(EditText... editTexts) {
        // Keeps the array for allEditIsNoEmpty; calling this again replaces the array but leaves
        // watchers attached to the earlier fields.
        mEditTexts = editTexts;
        for (EditText editText : editTexts) {
            editText.addTextChangedListener(this);
        }
    }

    /**
     * 判断所有的EditText都不为空
     */
    private boolean allEditIsNoEmpty() {
        for (EditText editText : mEditTexts) {
            // Only spaces are stripped, so a field of spaces counts as empty, but one holding only
            // a tab does not.
            if (TextUtils.isEmpty(editText.getText().toString().replace(" ", ""))) {
                return false;
            }
        }

        if (mAreaTv == null) {
            return false;
        } else {
            String areaText = mAreaTv.getText().toString().replace(" ", "");
            // Text that still equals the area hint counts as unset, the same as blank text.
            if (areaText.length() == 0 || areaText.equals(mContext.getString(R.string.live_consignee_area_hint))) {
                return false;
            } else {
                return true;
            }
        }
    }


    /**
     * Must run before submit to take the RankListClient path; without it type stays 0 and
     * LivingClient is used.
     */
    public void setRankList(String resultId, int type) {
        this.type = type;
        this.resultId = resultId;
    }

    //选择地址
    private void selectArea() {
        AreaPickerDialog areaPickerDialog = new AreaPickerDialog(getContext());
        areaPickerDialog.show();
        areaPickerDialog.setCallback(new AreaBaseDialog.EmptyCallback<ExtendedAreaPickerHolder.AreaDetail>() {
            @Override
            public void onSuccess(ExtendedAreaPickerHolder.AreaDetail areaDetail) {
                if (areaDetail != null) {
                    // Picker ids are turned into strings because the client calls take them as
                    // text.
                    provinceID = String.valueOf(areaDetail.provinceId);
                    provinceName = areaDetail.provinceName;
                    cityID = String.valueOf(areaDetail.cityId);
                    cityName = areaDetail.cityName;
                    areaID = String.valueOf(areaDetail.areaId);
                    areaName = areaDetail.areaName;
                    mAreaTv.setText(provinceName + cityName + areaName);
                    mAreaTv.setTextColor(mContext.getResources().getColor(R.color.text_black1_color));
                    // Any new area clears the street address, so the user must re-enter it and
                    // submit turns off until they do.
                    mAddressEdit.setText("");
                }
            }
        });
    }

    //获取奖品点击提交后执行的操作
    private void submit() {
        // Spaces are removed before both validation and sending, so a value typed with inner
        // spaces is sent without them.
        fullName = mNameEdit.getText().toString().replace(" ", "");
        mobile = mPhoneEdit.getText().toString().replace(" ", "");
        area = mAreaTv.getText().toString().replace(" ", "");
        address = mAddressEdit.getText().toString().replace(" ", "");
        // Checks run in order and stop at the first failure with one toast: name, phone present,
        // phone exactly 11 characters, area chosen, address present. The phone check counts
        // characters only, so any 11 non-space characters pass.
        if (fullName.length() == 0) {
            ToastUtils.showToast(mContext, mContext.getString(R.string.live_consignee_name_hint), Toast.LENGTH_SHORT);
        } else if (mobile.length() == 0) {
            ToastUtils.showToast(mContext, mContext.getString(R.string.live_consignee_phone_hint), Toast.LENGTH_SHORT);
        } else if (mobile.length() != 11) {
            ToastUtils.showToast(mContext, mContext.getString(R.string.live_consignee_phone_hint), Toast.LENGTH_SHORT);
        } else if (area.length() == 0 || area.equals(mContext.getString(R.string.live_consignee_area_hint))) {
            ToastUtils.showToast(mContext, mContext.getString(R.string.live_consignee_area_hint), Toast.LENGTH_SHORT);
        } else if (address.length() == 0) {
            ToastUtils.showToast(mContext, mContext.getString(R.string.live_consignee_address_null), Toast.LENGTH_SHORT);
        } else {
            Observer<String> observer = new Observer<String>() {
                @Override
                public void onSubscribe(Disposable disposable) {
                    // onSubscribe runs before the request, so the disposable is tracked and the
                    // spinner shown at the start; exactly one of onError and onComplete then ends
                    // the call, and each hides the spinner.
                    addDisposable(disposable);
                    hideKeyboard();
                    if (mLoadingDialog != null) {
                        mLoadingDialog.showLoading();
                    }
                }

                @Override
                public void onNext(String s) {
                    // An empty body, a parse exception or a missing result leaves the dialog open
                    // with no message; onComplete still hides the spinner.
                    if (!TextUtils.isEmpty(s)) {
                        try {
                            EditPrizeAddressBean bean = JsonParser2.getInstance().fromJson(EditPrizeAddressBean.class, s);
                            if (bean != null && bean.getResult() != null) {
                                // Status "1" means saved: show the server message and close. Any
                                // other status keeps the dialog open for a retry, using the
                                // generic failure text when the server sends no message.
                                if (SecKillConfig.SUCCESS.equals(bean.getResult().getStatus())) {
                                    //添加成功
                                    msg = bean.getResult().getMsg();
                                    ToastUtils.showMessage(getContext(), msg);
                                    dismiss();
                                } else {
                                    if (TextUtils.isEmpty(bean.getResult().getMsg())) {
                                        msg = mContext.getString(R.string.request_failed);
                                    } else {
                                        msg = bean.getResult().getMsg();
                                    }
                                    ToastUtils.showMessage(getContext(), msg);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // onComplete不会在出错后回调，这里也要关闭加载框
                    if (mLoadingDialog != null) {
                        mLoadingDialog.dismissLoading();
                    }
                    ToastUtils.showMessage(getContext(), mContext.getString(R.string.request_failed));
                }

                @Override
                public void onComplete() {
                    if (mLoadingDialog != null) {
                        mLoadingDialog.dismissLoading();
                    }
                }
            };
            // GET_PRIZE_LIST sends resultId through RankListClient; any other type, including the
            // unset 0, sends the user name through LivingClient instead.
            if (type == LiveDialogType.GET_PRIZE_LIST) {
                RankListClient.getInstance().savePrizeAddress(fullName,
                        UserInfo.getUserId(), resultId, provinceID, cityID, areaID, provinceName,
                        cityName, areaName, address, mobile, observer);
            } else {
                LivingClient.getInstance().savePrizeAddress(fullName,
                        UserInfo.getUserId(), UserInfo.getUserName(), provinceID, cityID, areaID, provinceName,
                        cityName, areaName, address, mobile, observer);
            }
        }


    }


    public void addDisposable(Disposable disposable) {
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(disposable);
    }

    protected void dispose() {
        // Disposing stops callbacks from requests still running. Nulling the container makes
        // addDisposable build a new one, because an item added to an already disposed
        // CompositeDisposable is disposed at once.
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
            compositeDisposable = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Tied to onDestroy so a response that arrives after the fragment is gone does not touch
        // its views.
        dispose();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The keyboard is hidden and the host notified before the superclass completes the
        // dismissal.
        hideKeyboard();
        if (onDialogListener != null) {
            onDialogListener.onDismissListener();
        }
        super.onDismiss(dialog);
    }

    public void hideKeyboard() {
        // Uses the phone field's context and window token, and skips the hide call when the input
        // method reports no active view.
        InputMethodManager imm = (InputMethodManager) mPhoneEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(mPhoneEdit.getApplicationWindowToken(), 0);
        }
    }


    public void setTitleName(String name) {
        // Does nothing while the title view is null or the name is empty, so it must run after
        // onCreateView. A name longer than six characters is cut, so "ABCDEFGH" becomes
        // "ABCDEF..." inside the hint.
        if (mPrizeNameTv != null && !TextUtils.isEmpty(name)) {
            prizeName = name;
            if (name.length() > 6) {
                mPrizeNameTv.setText(mContext.getString(R.string.live_lucky_draw_win_hint,
                        name.substring(0, 6) + "..."));
            } else {
                mPrizeNameTv.setText(mContext.getString(R.string.live_lucky_draw_win_hint, name));
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        if (mContext == null || mAreaTv == null) {
            return;
        }
        // Restores the chosen area text when the fragment returns, but only when all six picker
        // values are set.
        if (!TextUtils.isEmpty(provinceName) && !TextUtils.isEmpty(cityName) && !TextUtils.isEmpty(areaName)
                && !TextUtils.isEmpty(provinceID) && !TextUtils.isEmpty(cityID) && !TextUtils.isEmpty(areaID)) {
            mAreaTv.setText(provinceName + cityName + areaName);
            mAreaTv.setTextColor(mContext.getResources().getColor(R.color.text_black1_color));
        }

        // Re-syncs the submit button, because the area may have changed without any watched field
        // firing.
        if (mGetTv != null && mEditTexts != null && mEditTexts.length > 0) {
            if (allEditIsNoEmpty()) {
                mGetTv.setEnabled(true);
                mGetTv.setBackground(getContext().getResources().getDrawable(R.drawable.shape_gradient_orange_radius));
            } else {
                mGetTv.setEnabled(false);
                mGetTv.setBackground(getContext().getResources().getDrawable(R.drawable.shape_grey_radius));
            }
        }
    }
}
