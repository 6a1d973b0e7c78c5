/*
 * Lists permission entries under a heading in a RecyclerView. setItems copies the given list into
 * the adapter's own list, prepends a generated title entry and refreshes. The item type stored on
 * each entry picks the row layout through getItemViewType and onCreateViewHolder, and the binding
 * in onBindViewHolder. Type 1 is the title and 3 an empty spacer. Type 2 is an entry that opens
 * the recommendation status screen. Any other value is a permission row showing its rule link and
 * whether the permission dialog helper has it recorded.
 */
package com.pritaren.postgraduate.personal.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdera.dlconfig.util.ListUtil;
import com.obdera.dlpermison.permison.dialog.PermissionDialogs;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.webbridge.ResourceUtils;
import com.pritaren.postgraduate.home.activities.PubH5DetailAcitivty;
import com.pritaren.postgraduate.personal.activity.SpecificRecommendStatusActivity;
import com.pritaren.postgraduate.personal.bean.PrivacyBean;

import java.util.ArrayList;

/**
 * des:权限管理适配器
 */
public class PrivacySettingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Owned by the adapter and never replaced, so setItems works by clearing and refilling it;
     * once data is set, index 0 holds the title.
     */
    private ArrayList<PrivacyBean.ResultBean> items;
    private Activity activity;

    public PrivacySettingAdapter(Activity activity) {
        this.activity = activity;
        items = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // viewType is the entry's item type: 1 inflates the title layout, 3 the empty layout, and
        // every other value, including 2 and the fallback 0, the item layout.
        switch (viewType) {
            case 1:
                View itemViewTitle = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.activity_privacy_item_title, parent, false);
                holder = new TitleViewHolder(itemViewTitle);
                break;
            case 3:
                View itemViewEmpty = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.activity_privacy_item_empty, parent, false);
                holder = new EmptyViewHolder(itemViewEmpty);
                break;
            default:
                View itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.activity_privacy_item, parent, false);
                holder = new ItemViewHolder(itemView);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A null entry gets no binding, leaving the recycled holder as it was. The casts match the
        // holders made in onCreateViewHolder because both switches read the same item type.
        PrivacyBean.ResultBean privacyBean = items.get(position);
        if (privacyBean != null) {
            switch (privacyBean.getItemType()) {
                case 1:
                    ((TitleViewHolder) holder).bind(privacyBean);
                    break;
                case 3://do not thing
                    break;
                default:
                    ((ItemViewHolder) holder).bind(privacyBean);
                    break;

            }

        }
    }

    @Override
    public int getItemCount() {
        return ListUtil.size(items);
    }

    @Override
    public int getItemViewType(int position) {
        int type = 0;
        if (ListUtil.isValidIndex(items, position)) {
            type = items.get(position).getItemType();
        }
        return type;
    }

    /**
     * Input that ListUtil reports as empty is ignored, so the entries already shown stay; an input
     * of four entries yields five rows, with the title first.
     */
    public void setItems(ArrayList<PrivacyBean.ResultBean> items) {
        if (ListUtil.isEmpty(items)) {
            return;
        }
        this.items.clear();
        this.items.addAll(items);
        // The title is added after the copy so it always sits at index 0 of the rebuilt list.
        insertTitle();
        notifyDataSetChanged();
    }

    private void insertTitle() {
        if (ListUtil.isEmpty(items)) {
            return;
        }
        PrivacyBean.ResultBean bean = new PrivacyBean.ResultBean();
        bean.setItemType(1);
        // The heading text travels in the authInfo field, which TitleViewHolder.bind reads back.
        bean.setAuthInfo(ResourceUtils.getString(R.string.privacy_policy_permission_title));
        items.add(0, bean);
    }

    class TitleViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;

        public TitleViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.tv_privacy_title);
        }

        public void bind(PrivacyBean.ResultBean resultBean) {
            titleView.setText(resultBean.getAuthInfo());
        }
    }


    class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(View view) {
            super(view);
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView messageView;
        TextView stateView;
        TextView ruleView;
        LinearLayout ruleLayout;

        public ItemViewHolder(View view) {
            super(view);
            messageView = view.findViewById(R.id.tv_allow_msg);
            stateView = view.findViewById(R.id.tv_state);
            ruleView = view.findViewById(R.id.tv_rule);
            ruleLayout = view.findViewById(R.id.ll_rule);
        }

        public void bind(PrivacyBean.ResultBean resultBean) {
            // Type 2 hides the rule area, and its state label always offers the settings action,
            // opening the recommendation status screen instead of the app settings.
            if (resultBean.getItemType() == 2) {
                ruleLayout.setVisibility(View.GONE);
                stateView.setText(R.string.download_dlg_goto_setting);
                messageView.setText(resultBean.getAuthInfo());
                stateView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SpecificRecommendStatusActivity.start(activity);
                    }
                });
            } else {
                ruleLayout.setVisibility(View.VISIBLE);
                messageView.setText(activity.getString(R.string.allow_view_hint) + resultBean.getAuthInfo());
                ruleView.setText(resultBean.getRule());
                // The state label shows the already-opened text only when the dialog helper has a
                // record for this authType; in both cases a tap opens the app's settings.
                if (PermissionDialogs.isPermissionRecorded(activity, resultBean.getAuthType())) {
                    stateView.setText(activity.getString(R.string.already_opened));
                } else {
                    stateView.setText(activity.getString(R.string.download_dlg_goto_setting));
                }
                ruleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PubH5DetailAcitivty.open(activity, resultBean.getRuleUrl(),
                                activity.getString(R.string.privacy_policy_msg), false);
                    }
                });
                stateView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PermissionDialogs.openAppSettings(activity);
                    }
                });
            }
        }
    }
}
