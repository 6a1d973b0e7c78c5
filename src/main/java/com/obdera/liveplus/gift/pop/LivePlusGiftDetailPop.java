/*
 * A dialog for choosing how many of one gift to send (1, 6, 10 or 66 pieces), showing the coin
 * cost against the user's balance. The caller hands over the gift with setGiftBean and the balance
 * with setCurrentCoinNum before show. show refreshes the balance and cost labels and then checks
 * the single-piece button. That triggers onCheckedChanged, which stores the count and recomputes
 * the cost, tip and OK state. OK passes the gift id, name, count and unit price as strings to the
 * LivePlusGiftListener, and Cancel dismisses.
 */
package com.obdera.liveplus.gift.pop;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.obdera.imageloadlib.loader.ImageLoader;
import com.obdera.liveplus.res.R;
import com.obdera.liveplus.gift.LivePlusGiftListener;
import com.obdera.liveplus.gift.entity.LivePlusGiftEntity;
import com.obdera.liveplus.gift.util.ResourceUtil;

/**
 * 礼物详情
 */
public class LivePlusGiftDetailPop extends DialogCustom implements RadioButton.OnCheckedChangeListener {
    /**
     * Unit price in coins; it is 1 until setGiftBean parses the entity's price.
     */
    private int mGiftPrice = 1;
    /**
     * Stays 0 until a count button is checked, and a zero count keeps OK disabled in
     * refreshViewsByGiftNum.
     */
    private int mSelectGiftNum;
    private int mCurrentCoinNum;
    private LivePlusGiftEntity giftBean;
    private LivePlusGiftListener onSubmitGiftListener;
    private RadioButton mRbNum1, mRbNum6, mRbNum10, mRbNum66;
    private TextView mTvGiftCount, mTvCoinCost, mTvCoinTip, mTvCoinHas;
    private Button mBtnCancel, mBtnOk;
    private ImageView mIvGiftIcon;
    private String mGiftId, mGiftName;

    public LivePlusGiftDetailPop(Context context) {
        super(context, R.layout.pop_live_plus_gift, "");
        onViewCreated();
    }


    public void setLivePlusGiftListener(LivePlusGiftListener listener) {
        onSubmitGiftListener = listener;
    }

    private void onViewCreated() {
        mIvGiftIcon = (ImageView) findViewById(R.id.iv_gift_icon);
        mTvGiftCount = (TextView) findViewById(R.id.tv_gift_count);
        mRbNum1 = (RadioButton) findViewById(R.id.rb_gift_num_1);
        mRbNum6 = (RadioButton) findViewById(R.id.rb_gift_num_6);
        mRbNum10 = (RadioButton) findViewById(R.id.rb_gift_num_10);
        mRbNum66 = (RadioButton) findViewById(R.id.rb_gift_num_66);
        mTvCoinHas = (TextView) findViewById(R.id.tv_coin_has);
        mTvCoinCost = (TextView) findViewById(R.id.tv_coin_cost);
        mTvCoinTip = (TextView) findViewById(R.id.tv_coin_left_tip);
        mBtnCancel = (Button) findViewById(R.id.btn_cancel);
        mBtnOk = (Button) findViewById(R.id.btn_ok);
        setListener();
    }

    private void setListener() {
        mRbNum1.setOnCheckedChangeListener(this);
        mRbNum6.setOnCheckedChangeListener(this);
        mRbNum10.setOnCheckedChangeListener(this);
        mRbNum66.setOnCheckedChangeListener(this);
        mBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitGiftsData(String.valueOf(mSelectGiftNum), String.valueOf(mGiftPrice));
            }
        });
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePop();
            }
        });
    }

    /**
     * giftBean must be non-null, and its price must be a plain integer string, or Integer.parseInt
     * throws NumberFormatException. The icon falls back to the default pop drawable.
     */
    public void setGiftBean(LivePlusGiftEntity giftBean) {
        this.giftBean = giftBean;
        mGiftId = giftBean.getId();
        mGiftName = giftBean.getGiftName();
        mGiftPrice = Integer.parseInt(giftBean.getGiftPrice());
        ImageLoader.loadImage(giftBean.getPopImage(), mIvGiftIcon, ImageLoader.buildOptions(R.drawable.ic_gift_pop_default));
    }

    public void setCurrentCoinNum(int coinNum) {
        this.mCurrentCoinNum = coinNum;
    }

    public void refreshViews() {
        setHasCoinView(mCurrentCoinNum);
        refreshViewsByGiftNum(mSelectGiftNum);
    }

    /**
     * Only the newly checked button acts, because the call for the button being unchecked has
     * isChecked false. An unrecognised id yields a count of 0.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            int buttonViewId = buttonView.getId();
            int giftNum = 0;

            if (buttonViewId == R.id.rb_gift_num_1) {
                giftNum = 1;
            } else if (buttonViewId == R.id.rb_gift_num_6) {
                giftNum = 6;
            } else if (buttonViewId == R.id.rb_gift_num_10) {
                giftNum = 10;
            } else if (buttonViewId == R.id.rb_gift_num_66) {
                giftNum = 66;
            }

            mSelectGiftNum = giftNum;
            mTvGiftCount.setText(getContext().getString(R.string.plus_count, String.valueOf(giftNum)));
            // This enable is provisional: refreshViewsByGiftNum, on the next line, disables OK
            // again when the balance is too low.
            mBtnOk.setEnabled(true);
            refreshViewsByGiftNum(giftNum);
        }
    }

    /**
     * Example: a price of 5 with 6 pieces costs 30 coins. A balance of 20 shows the not-enough tip
     * and disables OK. A balance of 50 shows 20 coins left and enables OK.
     */
    private void refreshViewsByGiftNum(int giftNum) {
        int costCoinNum = mGiftPrice * giftNum;
        String spCostNum = ResourceUtil.getString(context, R.string.cost_number_of_cdel_coin, costCoinNum);
        mTvCoinCost.setText(spCostNum);

        if (mCurrentCoinNum < costCoinNum) {
            mTvCoinTip.setText(ResourceUtil.getString(context, R.string.cdel_coin_no_enough1));
            mBtnOk.setEnabled(false);
        } else {
            if (giftNum == 0) {
                mBtnOk.setEnabled(false);
            } else {
                mBtnOk.setEnabled(true);
            }
            mTvCoinTip.setText(ResourceUtil.getString(context, R.string.cdel_coin_left_number, mCurrentCoinNum - costCoinNum));
        }
    }

    /**
     * 提交礼物
     *
     * @param giftsNum
     */
    private void submitGiftsData(String giftsNum, String giftPrice) {
        // Does nothing when no listener is set, and the dialog is not dismissed here in either
        // case.
        if (onSubmitGiftListener != null) {
            onSubmitGiftListener.givingGifts(mGiftId, mGiftName, giftsNum, giftPrice);
        }
    }

    /**
     * Colours the characters from index 2 up to 2 plus the number of digits, so the formatted
     * string must put the count right after a two-character prefix. For 150 coins the span covers
     * indices 2 to 5.
     */
    private void setHasCoinView(int coinNum) {
        String spHasNum = ResourceUtil.getString(context, R.string.has_number_of_cdel_coin, coinNum);
        SpannableString spannableString = new SpannableString(spHasNum);
        spannableString.setSpan(new ForegroundColorSpan(ResourceUtil.getColor(context, R.color.main)), 2, String.valueOf(coinNum).length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvCoinHas.setText(spannableString);
    }

    /**
     * refreshViews runs before the check, so the labels are correct even when no checked-change
     * callback fires.
     */
    @Override
    public void show() {
        super.show();
        refreshViews();
        // setChecked fires onCheckedChanged only if this button was not already checked. Otherwise
        // the stored count and the refresh above stand.
        if (mRbNum1 != null) mRbNum1.setChecked(true);
    }

    public void hidePop() {
        dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
