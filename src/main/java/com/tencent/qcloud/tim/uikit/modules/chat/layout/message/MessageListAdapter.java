/*
 * An adapter that keeps its own list of MessageInfo and binds each message to a vertical row of
 * check box, sender name and content bubble. Rows read listeners and the selection flag from the
 * MessageLayout passed to setRecycleView, and binding uses that reference without a null check.
 * Binding chooses the bubble's content by message type. Custom messages go to the layout's draw
 * listener when one is set; pictures and files get an inflated preview whose tap goes to the host
 * listener; everything else becomes plain text. Clicks, long presses and check changes are passed
 * outward rather than handled here.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.api.TuikitListener;
import com.tencent.qcloud.tim.uikit.api.TuikitUtilManager;
import com.tencent.qcloud.tim.uikit.component.picture.imageEngine.impl.GlideEngine;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.IOnReceiveMessageListener;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MineMessageBaseHolder;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.FileUtil;
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a chat: a name, a bubble (text; a picture or file that a tap opens through the host's
 * listener; or a custom message drawn by the listener) and a select box.
 */
public class MessageListAdapter extends RecyclerView.Adapter<MessageListAdapter.MessageHolder> {
    /**
     * Owned by the adapter. Each change is followed by the matching notify call so that
     * RecyclerView positions stay in step.
     */
    private final List<MessageInfo> data = new ArrayList<>();
    private MessageLayout mRecycleView;
    /**
     * Told about every check-box change on a row, with the new state and the row's message.
     */
    private MineMessageLayout.OnTransmitItemClickListener onTransmitItemClickListener;
    /**
     * Notified only when addMessage appends a message that this user did not send.
     */
    private IOnReceiveMessageListener onReceiveMessageListener;

    public class MessageHolder extends MineMessageBaseHolder implements ICustomMessageViewGroup {
        final TextView name;
        final FrameLayout bubble;
        final CheckBox check;
        /**
         * The message last bound to this holder, so a long press reports the row's current
         * message.
         */
        MessageInfo info;

        /**
         * Children are added in the order check box, name, bubble, which is their top-to-bottom
         * order in the vertical row.
         */
        MessageHolder(LinearLayout row) {
            super(row);
            check = new CheckBox(row.getContext());
            name = new TextView(row.getContext());
            bubble = new FrameLayout(row.getContext());
            row.addView(check);
            row.addView(name);
            row.addView(bubble);
        }

        @Override
        public void addMessageContentView(View view) {
            // Cleared first so the bubble holds exactly one content view, even when a recycled row
            // still has content from an earlier message.
            bubble.removeAllViews();
            bubble.addView(view);
        }

        @Override
        public View getParentContentView() {
            return bubble;
        }

        @Override
        public void setOnClickListener(View.OnClickListener listener) {
            bubble.setOnClickListener(listener);
        }

        @Override
        public void setOnLongClick(View view) {
            if (mRecycleView.mOnItemClickListener != null) {
                // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the row is being
                // removed; the listener receives that value unchanged.
                mRecycleView.mOnItemClickListener.onMessageLongClick(view, getAdapterPosition(), info);
            }
        }
    }

    public void setRecycleView(MessageLayout layout) {
        mRecycleView = layout;
    }

    public void setOnTransmitItemClickListener(MineMessageLayout.OnTransmitItemClickListener listener) {
        onTransmitItemClickListener = listener;
    }

    public void setOnReceiveMessageListener(IOnReceiveMessageListener listener) {
        onReceiveMessageListener = listener;
    }

    public void setDataSource(List<MessageInfo> messages) {
        // Replaces rather than merges. The caller's elements are copied into this list, so later
        // changes to the caller's list object do not reach the adapter.
        data.clear();
        data.addAll(messages);
        notifyDataSetChanged();
    }

    /** Puts older messages (oldest first) above those shown. */
    public void addOlderMessages(List<MessageInfo> messages) {
        // Inserted at 0 in the given order. With 3 rows shown and 2 older messages, the old rows
        // move from positions 0..2 to 2..4 and the new ones take 0 and 1.
        data.addAll(0, messages);
        notifyItemRangeInserted(0, messages.size());
    }

    /** Adds a message at the end; one another user sent is told to the receive listener. */
    public void addMessage(MessageInfo info) {
        data.add(info);
        // Notified after the add, so size - 1 is the new row's index; with 4 rows already shown,
        // the new message goes to position 4.
        notifyItemInserted(data.size() - 1);
        if (!info.isSelf() && onReceiveMessageListener != null) {
            onReceiveMessageListener.receiveNewMessage();
        }
    }

    public void removeMessage(MessageInfo info) {
        // indexOf compares with equals and only the first match is removed; a message not in the
        // list is ignored.
        int i = data.indexOf(info);
        if (i >= 0) {
            data.remove(i);
            notifyItemRemoved(i);
        }
    }

    public MessageInfo getItem(int position) {
        // Returns null instead of throwing for positions outside 0..size-1, such as -1 from a
        // removed row.
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    public List<MessageInfo> getDataSource() {
        // The live list, not a copy; any change made through it needs a matching notify call from
        // the caller.
        return data;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public MessageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is only one view type, so every row is built the same way and its content is
        // filled at bind time.
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setOrientation(LinearLayout.VERTICAL);
        int pad = ScreenUtil.getPxByDp(8);
        row.setPadding(pad, pad, pad, pad);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new MessageHolder(row);
    }

    @Override
    public void onBindViewHolder(final MessageHolder holder, int position) {
        final MessageInfo info = data.get(position);
        holder.info = info;
        MessageLayoutUI.Properties p = MessageLayoutUI.Properties.getInstance();
        LinearLayout row = (LinearLayout) holder.itemView;
        // Own messages align to the end side, others to the start.
        row.setGravity(info.isSelf() ? Gravity.END : Gravity.START);
        String nickName = info.getTimMessage() == null ? null : info.getTimMessage().getNickName();
        // The name falls back from the group name card to the sender's nickname to the sender ID;
        // an empty card with nickname "nick" shows "nick".
        holder.name.setText(info.getGroupNameCard() != null && !info.getGroupNameCard().isEmpty() ? info.getGroupNameCard()
                : nickName != null && !nickName.isEmpty() ? nickName : info.getFromUser());
        // Hidden for own messages, whatever visibility is configured.
        holder.name.setVisibility(info.isSelf() ? View.GONE : p.getLeftNameVisibility());
        if (p.getNameFontColor() != 0) {
            holder.name.setTextColor(p.getNameFontColor());
        }
        holder.name.setOnClickListener(v -> {
            if (mRecycleView.mOnItemClickListener != null) {
                mRecycleView.mOnItemClickListener.onUserIconClick(v, holder.getAdapterPosition(), info);
            }
        });
        holder.check.setVisibility(mRecycleView.isShowSelected() ? View.VISIBLE : View.GONE);
        // The old listener is removed before setChecked, so restoring this message's state on a
        // recycled row does not report a change for the previously bound message.
        holder.check.setOnCheckedChangeListener(null);
        holder.check.setChecked(info.isChecked());
        holder.check.setOnCheckedChangeListener((b, checked) -> {
            info.setChecked(checked);
            if (onTransmitItemClickListener != null) {
                onTransmitItemClickListener.onTransmitMessageClick(checked, info);
            }
        });
        // Each row gets its own drawable from the shared drawable's constant state, because one
        // Drawable instance shared between views would share bounds and state.
        holder.bubble.setBackground(info.isSelf()
                ? (p.getRightBubble() == null ? null : p.getRightBubble().getConstantState().newDrawable())
                : (p.getLeftBubble() == null ? null : p.getLeftBubble().getConstantState().newDrawable()));
        // Cleared so that a row recycled from a picture or file no longer opens the old message on
        // tap; only the picture-and-file branch sets a new click listener.
        holder.bubble.setOnClickListener(null);
        holder.bubble.setOnLongClickListener(v -> {
            holder.setOnLongClick(v);
            // Returning true consumes the long press, so no click follows it.
            return true;
        });
        // Without a draw listener, a custom message falls through to the plain-text branch below.
        if (info.getMsgType() == MessageInfo.MSG_TYPE_CUSTOM && mRecycleView.mOnCustomMessageDrawListener != null) {
            // Emptied first so the listener draws into a bare bubble.
            holder.bubble.removeAllViews();
            mRecycleView.mOnCustomMessageDrawListener.onDraw(holder, info);
        } else if (info.getMsgType() == MessageInfo.MSG_TYPE_IMAGE || info.getMsgType() == MessageInfo.MSG_TYPE_FILE) {
            boolean image = info.getMsgType() == MessageInfo.MSG_TYPE_IMAGE;
            // A new view is inflated on every bind without being attached; addMessageContentView
            // then puts it in place of the bubble's old content.
            View view = LayoutInflater.from(row.getContext()).inflate(image ? R.layout.message_adapter_content_image
                    : R.layout.message_adapter_content_file, holder.bubble, false);
            if (image) {
                view.findViewById(R.id.video_play_btn).setVisibility(View.GONE);
                view.findViewById(R.id.video_duration_tv).setVisibility(View.GONE);
                // Loads the picture from the message's data path with a corner radius of 10; the
                // layout's video controls are hidden.
                GlideEngine.loadCornerImage((ImageView) view.findViewById(R.id.content_image_iv), info.getDataPath(), null, 10);
            } else {
                ((TextView) view.findViewById(R.id.file_name_tv)).setText(info.getTimMessage().getFileElem().getFileName());
                ((TextView) view.findViewById(R.id.file_size_tv)).setText(FileUtil.FormetFileSize(info.getTimMessage().getFileElem().getFileSize()));
                view.findViewById(R.id.file_status_tv).setVisibility(View.GONE);
            }
            holder.addMessageContentView(view);
            // The host listener is looked up at tap time, so nothing happens if none is registered
            // then.
            holder.bubble.setOnClickListener(v -> {
                TuikitListener host = TuikitUtilManager.getInstance().getTuikitListener();
                if (host != null && image) {
                    // Casts the layout to MineMessageLayout to reach its activity's fragment
                    // manager, so picture taps expect that subclass.
                    host.openImage(((MineMessageLayout) mRecycleView).getActivity().getSupportFragmentManager(), info.getDataPath());
                } else if (host != null) {
                    host.openFile(info.getDataPath(), info.getTimMessage().getFileElem().getFileName());
                    // After the file is opened, the host is told the file message has been read.
                    host.setFileMessageRead(info);
                }
            });
        } else {
            TextView text = new TextView(row.getContext());
            // The text is getExtra's string form; a null extra shows as empty.
            text.setText(info.getExtra() == null ? "" : info.getExtra().toString());
            int color = info.isSelf() ? p.getRightChatContentFontColor() : p.getLeftChatContentFontColor();
            // 0 means no configured colour, so the TextView keeps its default.
            if (color != 0) {
                text.setTextColor(color);
            }
            holder.addMessageContentView(text);
        }
    }
}
