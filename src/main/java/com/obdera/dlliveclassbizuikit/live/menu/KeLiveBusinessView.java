/*
 * Inflates ke_view_live_business into this layout and forwards taps on its five icons to one
 * registered KeLiveBusinessListener. Each icon has its own setter that shows or hides it. The
 * views are looked up once in the constructor, so the setters and click handlers work any time
 * after construction. Each handler reads the listener field at tap time, so the listener can be
 * set, replaced or cleared later.
 */
package com.obdera.dlliveclassbizuikit.live.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obdera.dlliveclassbizuikit.R;
import com.obdera.dlliveclassbizuikit.listener.KeLiveBusinessListener;

public class KeLiveBusinessView extends LinearLayout {
    private LinearLayout businessLayout;
    private ImageView secKillIcon, luckIcon, giftIcon, serviceIcon, giftBankIcon;
    /**
     * Null until setKeLiveBusinessListener is called; every click handler checks it, so taps made
     * before then are dropped.
     */
    private KeLiveBusinessListener businessListener;

    public KeLiveBusinessView(Context context) {
        this(context, null);
    }

    public KeLiveBusinessView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KeLiveBusinessView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // With attachToRoot true the inflated views become children of this layout, so inflate
        // returns this view and the lookups below search those children.
        View inflate = LayoutInflater.from(context).inflate(R.layout.ke_view_live_business, this, true);
        businessLayout = (LinearLayout) inflate.findViewById(R.id.business_layout);
        giftIcon = (ImageView) inflate.findViewById(R.id.ke_iv_live_gift);
        luckIcon = (ImageView) inflate.findViewById(R.id.ke_iv_live_luck);
        secKillIcon = (ImageView) inflate.findViewById(R.id.ke_iv_live_secKill);
        serviceIcon = (ImageView) inflate.findViewById(R.id.ke_iv_live_service);
        giftBankIcon = (ImageView) inflate.findViewById(R.id.ke_iv_live_gift_bank);
        giftIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (businessListener != null) {
                    businessListener.onGiftClick();
                }
            }
        });
        secKillIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (businessListener != null) {
                    businessListener.onSecKillClick();
                }
            }
        });
        luckIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (businessListener != null) {
                    businessListener.onLuckClick();
                }
            }
        });
        serviceIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (businessListener != null) {
                    businessListener.onServiceClick();
                }
            }
        });
        giftBankIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (businessListener != null) {
                    businessListener.onGiftBankClick();
                }
            }
        });
    }

    /**
     * Passing null clears the listener, and later taps then do nothing.
     */
    public void setKeLiveBusinessListener(KeLiveBusinessListener listener) {
        businessListener = listener;
    }

    /* 设置礼物图标 */
    public void setGiftVisible(boolean isVisible) {
        // GONE rather than INVISIBLE, so a hidden icon also gives up its space in the layout; the
        // other four setters work the same way.
        giftIcon.setVisibility(isVisible ? VISIBLE : GONE);
    }

    /* 设置秒杀图标 */
    public void setSecKillVisible(boolean isVisible) {
        secKillIcon.setVisibility(isVisible ? VISIBLE : GONE);
    }

    /* 设置抽奖图标 */
    public void setLuckVisible(boolean isVisible) {
        luckIcon.setVisibility(isVisible ? VISIBLE : GONE);
    }

    /* 设置客服图标 */
    public void setServiceVisible(boolean isVisible) {
        serviceIcon.setVisibility(isVisible ? VISIBLE : GONE);
    }

    /* 设置礼物库图标 */
    public void setGiftBankVisible(boolean isVisible) {
        giftBankIcon.setVisibility(isVisible ? VISIBLE : GONE);
    }
}
