/*
 * Binds a list of mail addresses into RecyclerView rows and forwards row taps and edit, delete and
 * set-default clicks, by position, to an AddressActionListener. Rows whose default flag equals "1"
 * show the default tag, a checked icon and the main color on the set-default text. Other rows hide
 * the tag and use a grey color. Binding a row whose current-select flag equals "1" also reports
 * that position through onCurrentSelected. The list is supplied through setAddresses, and the
 * adapter itself calls no notify method.
 */
package com.pritaren.postgraduate.shopping.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.obdera.framework.helper.AppActivity;
import com.obdera.framework.helper.AppDownloader;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.webbridge.ResourceUtils;
import com.pritaren.postgraduate.shopping.bean.MailAddress;

import java.util.List;

public class AddressListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<MailAddress> addresses;
    /**
     * 选中或默认状态的标记值
     */
    private final String selectedValue = "1";
    private AddressActionListener listener;
    private String logTag = "AddressListAdapter";
    private Context context;

    public AddressListAdapter(Context mContext) {
        this.context = mContext;
    }

    /**
     * The list is kept by reference, so changes made to it elsewhere appear once the caller
     * notifies the adapter.
     */
    public void setAddresses(List<MailAddress> addresses) {
        this.addresses = addresses;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.shop_address_list_item, parent, false);
        return new AddressHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AddressHolder addressHolder = (AddressHolder) holder;

        // An out-of-range position returns early and leaves the recycled holder showing whatever
        // it last displayed.
        if (!AppDownloader.isValidIndex(addresses,position)) {
            return;
        }
        MailAddress address = addresses.get(position);

        // This callback fires on every bind of the row, including rebinding after scrolling, not
        // just once.
        if (selectedValue.equals(address.getCurrentSelect())) {
            if (listener!=null) {
                listener.onCurrentSelected(position);
            }
        }
        Drawable drawable;
        if (selectedValue.equals(address.getIsDefault())) {
            addressHolder.defaultTag.setVisibility(View.VISIBLE);
            drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.jyxz_btn_xz, context.getTheme());
            addressHolder.setDefaultView.setTextColor(ResourceUtils.getColor(R.color.main_color));
        } else {
            addressHolder.defaultTag.setVisibility(View.GONE);
            drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.jyxz_btn_wxz, context.getTheme());
            addressHolder.setDefaultView.setTextColor(ResourceUtils.getColor(R.color.black_999999));
        }
        if (drawable != null) {
            // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are
            // set to its minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            addressHolder.setDefaultView.setCompoundDrawables(drawable, null, null, null);
        }
        addressHolder.nameView.setText(address.getFullName());
        addressHolder.phoneView.setText(address.getMobile());
        addressHolder.addressView.setText(address.getFullAddress());

        // The spacer below the buttons is hidden on the last row only.
        if (position == addresses.size() - 1){
            addressHolder.buttonSpace.setVisibility(View.GONE);
        }else {
            addressHolder.buttonSpace.setVisibility(View.VISIBLE);
        }

        // The lambdas capture the position at bind time. If items are inserted or removed without
        // rebinding, the listener receives the old position.
        addressHolder.itemView.setOnClickListener(view -> onItemClicked(position, view));
        // Enlarges the delete and edit hit areas by 20 on every side through
        // AppActivity.expandTouchArea.
        AppActivity.expandTouchArea(addressHolder.deleteView, 20, 20, 20, 20);
        addressHolder.deleteView.setOnClickListener(view -> onDeleteClicked(position, view));
        AppActivity.expandTouchArea(addressHolder.editIcon, 20, 20, 20, 20);
        addressHolder.editIcon.setOnClickListener(view -> onEditClicked(position, view));
        addressHolder.setDefaultView.setOnClickListener(view -> onSetDefaultClicked(position, view));
    }

    private void onItemClicked(int position, View view) {
        if (listener!=null) {
            listener.onItemClick(position);
        }
    }

    private void onDeleteClicked(int position, View view) {
        if (listener!=null) {
            listener.onDeleteClick(position);
        }
    }

    private void onEditClicked(int position, View view) {
        if (listener!=null) {
            listener.onEditClick(position);
        }
    }

    private void onSetDefaultClicked(int position, View view) {
        if (listener!=null) {
            listener.onSetDefaultClick(position);
        }
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero rows, so onBindViewHolder is never reached
        // without a list.
        if (addresses == null || addresses.size() == 0) {
            return 0;
        }
        return addresses.size();
    }

    public void setListener(AddressActionListener listener) {
        this.listener = listener;
    }

    /**
     * Every callback receives the position captured when the row was last bound, not one looked up
     * at click time.
     */
    public interface AddressActionListener {
        /**
         * item点击
         *
         * @param position
         */
        void onItemClick(int position);

        /**
         * 编辑点击
         *
         * @param position
         */
        void onEditClick(int position);

        /**
         * 删除点击
         *
         * @param position
         */
        void onDeleteClick(int position);

        /**
         * 设置默认收货地址
         *
         * @param position
         */
        void onSetDefaultClick(int position);

        /**
         * 当前选中的地址
         * @param position
         */
        void onCurrentSelected(int position);
    }

    public static class AddressHolder extends RecyclerView.ViewHolder {

        private ImageView selectedIcon;
        private TextView defaultTag;
        private TextView nameView;
        private TextView phoneView;
        private TextView addressView;
        private ImageView editIcon;
        private TextView setDefaultView;
        private TextView deleteView;
        private View buttonSpace;

        public AddressHolder(View itemView) {
            super(itemView);
            this.selectedIcon=(ImageView)itemView.findViewById(R.id.iv_selected_address);
            this.defaultTag=(TextView)itemView.findViewById(R.id.tv_default_address_tag);
            this.nameView=(TextView)itemView.findViewById(R.id.tv_name);
            this.phoneView=(TextView)itemView.findViewById(R.id.tv_phone);
            this.addressView=(TextView)itemView.findViewById(R.id.tv_address);
            this.editIcon=(ImageView)itemView.findViewById(R.id.iv_edit_address);
            this.setDefaultView=(TextView)itemView.findViewById(R.id.tv_set_default_address);
            this.deleteView=(TextView)itemView.findViewById(R.id.tv_delete_address);
            this.buttonSpace=itemView.findViewById(R.id.view_button_space);
        }
    }

    /**
     * Returning the position makes every row its own view type, so a holder is only reused for the
     * same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
