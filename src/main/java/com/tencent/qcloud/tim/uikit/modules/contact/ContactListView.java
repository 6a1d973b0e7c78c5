/*
 * A RecyclerView that owns a contact list and its adapter. Each row is a TextView showing the best
 * available name of a ContactItemBean, and a tap reports the row to the item listener.
 * loadDataSource asks the SDK's friendship manager for either the blacklist or the friend list. On
 * success it replaces the whole list with converted beans and redraws every row; on failure it
 * only shows the error text. The list is shared by the adapter and getDataSource, so changes made
 * from outside appear only after an adapter refresh.
 */
package com.tencent.qcloud.tim.uikit.modules.contact;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.component.CustomLinearLayoutManager;
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/** A list of contacts: the friends (data source 1) or the blacklist (2). */
public class ContactListView extends RecyclerView {
    /**
     * Any value other than DATA_TYPE_BLACK_LIST passed to loadDataSource loads the friend list.
     */
    public static final int DATA_TYPE_FRIEND = 1;
    public static final int DATA_TYPE_BLACK_LIST = 2;
    /**
     * Read by the adapter on every bind and replaced wholesale by loadDataSource.
     */
    private final List<ContactItemBean> mData = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position, ContactItemBean contact);
    }

    public ContactListView(Context context) {
        super(context);
        init(context);
    }

    public ContactListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setLayoutManager(new CustomLinearLayoutManager(context));
        // The adapter is created here and reads mData directly, so there is no separate data copy
        // to keep in step.
        setAdapter(new Adapter<ViewHolder>() {
            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView row = new TextView(parent.getContext());
                int pad = ScreenUtil.getPxByDp(12);
                row.setPadding(pad, pad, pad, pad);
                row.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the
                // row.
                return new ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(final ViewHolder holder, int position) {
                final ContactItemBean bean = mData.get(position);
                // Remark wins over nickname, and nickname over ID; empty strings count as missing,
                // so an empty remark with nickname "nick" shows "nick".
                String name = bean.getRemark() != null && !bean.getRemark().isEmpty() ? bean.getRemark()
                        : bean.getNickname() != null && !bean.getNickname().isEmpty() ? bean.getNickname() : bean.getId();
                ((TextView) holder.itemView).setText(name);
                holder.itemView.setOnClickListener(v -> {
                    if (mOnItemClickListener != null) {
                        // The position is read at tap time, while bean is the one bound to this
                        // row.
                        mOnItemClickListener.onItemClick(holder.getAdapterPosition(), bean);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return mData.size();
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public List<ContactItemBean> getDataSource() {
        return mData;
    }

    public void loadDataSource(final int dataSource) {
        V2TIMValueCallback<List<V2TIMFriendInfo>> cb = new V2TIMValueCallback<List<V2TIMFriendInfo>>() {
            @Override
            public void onError(int code, String desc) {
                // Only the SDK's error text is shown; the current list is left unchanged.
                ToastUtil.toastShortMessage(desc);
            }

            @Override
            public void onSuccess(List<V2TIMFriendInfo> infos) {
                // Cleared inside the success callback, so the old list stays visible until new
                // data arrives.
                mData.clear();
                for (V2TIMFriendInfo info : infos) {
                    ContactItemBean bean = new ContactItemBean().covertTIMFriend(info);
                    // Beans from the blacklist request are flagged true, and those from the friend
                    // list false.
                    bean.setBlackList(dataSource == DATA_TYPE_BLACK_LIST);
                    mData.add(bean);
                }
                // A full refresh, because the whole list was replaced.
                getAdapter().notifyDataSetChanged();
            }
        };
        if (dataSource == DATA_TYPE_BLACK_LIST) {
            V2TIMManager.getFriendshipManager().getBlackList(cb);
        } else {
            V2TIMManager.getFriendshipManager().getFriendList(cb);
        }
    }
}
