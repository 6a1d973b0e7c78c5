package com.pritaren.postgraduate.shopping.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obdera.baseui.activity.widget.ErrorView;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.shopping.bean.ShopCartBean;

/**
 * The cart's error view: a load error with its retry button, or an empty cart (no retry).
 */
public class ShopCartErrorView extends ErrorView {
    private TextView messageView;
    private Button retryButton;
    private ShopCartBean shopCartBean;

    public ShopCartErrorView(Context context) {
        super(context);
    }

    @Override
    public View createView() {
        View view = View.inflate(context, R.layout.business_common_error_view, null);
        messageView = view.findViewById(R.id.tv_error_text);
        retryButton = view.findViewById(R.id.btn_retry);
        return view;
    }

    @Override
    public void setErrorText(CharSequence message) {
        getView();
        messageView.setText(message);
    }

    @Override
    public void setRetryListener(View.OnClickListener listener) {
        getView();
        retryButton.setOnClickListener(listener);
    }

    /** empty: the cart is empty (with the answer that said so); otherwise loading failed. */
    public void showState(boolean empty, ShopCartBean shopCartBean) {
        this.shopCartBean = shopCartBean;
        getView();
        retryButton.setVisibility(empty ? View.GONE : View.VISIBLE);
        show();
    }

    public void release() {
        shopCartBean = null;
    }
}
