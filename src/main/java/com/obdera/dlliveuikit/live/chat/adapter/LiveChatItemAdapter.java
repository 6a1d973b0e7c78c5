/*
 * Renders the live chat in a RecyclerView and picks a text row or a gift row for each message from
 * getChatItemType. A text row shows the avatar and nickname, plus either an image that opens
 * ImageDetailsActivity when tapped, or text with emoji parsed and web links made clickable. Long
 * presses on the text are reported through OnItemLongClickListener. A gift row shows the sender
 * line, the gift name with its count, and an icon looked up by gift id. Data comes in through
 * setDatas or addChatMsg and goes out through deleteMessage, and each of these notifies the
 * adapter.
 */
package com.obdera.dlliveuikit.live.chat.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdera.log.Logger;
import com.obdera.dlconfig.util.ListUtil;
import com.obdera.dllivesdk.entry.DLChatMessage;
import com.obdera.dlliveuikit.live.chat.util.EmojiUtil;
import com.obdera.dlliveuikit.live.chat.view.ImageDetailsActivity;
import com.obdera.dlliveuikit.live.chat.view.LinkMovementMethodEx;
import com.obdera.dlliveuikit.util.ChatImageUtils;
import com.obdera.dlliveuikit.util.GlideUtil;
import com.obdera.uikit.res.R;
import com.obdera.liveplus.gift.LivePlusGiftHandler;

import java.util.ArrayList;

/**
 * Description : 直播聊天的adapter
 */
public class LiveChatItemAdapter extends RecyclerView.Adapter<LiveChatItemAdapter.ViewHolder> {


    private Context context;
    /**
     * Starts empty, so counts and view types are valid before setDatas is first called.
     */
    private ArrayList<DLChatMessage> list = new ArrayList<>();
    //文字长按
    private OnItemLongClickListener onItemLongClickListener;


    public LiveChatItemAdapter(Context context) {

        this.context = context;
    }



    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType 1 selects the gift layout; 0 and any other value fall back to the text layout.
        int layoutId;
        switch (viewType) {
            case 0:
                layoutId = R.layout.item_live_chat_text;
                break;

            case 1:
                layoutId = R.layout.item_live_chat_gift;
                break;
            default:
                layoutId = R.layout.item_live_chat_text;
                break;

        }
        // Inflated against the parent without attaching it, so the item layout's root params
        // apply.
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);

        ViewHolder holder = new ViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The type is recomputed from the message, so binding always matches the layout chosen in
        // onCreateViewHolder.
        int viewType = getItemViewType(position);


        final DLChatMessage message = list.get(position);
        switch (viewType) {
            case 0: //普通聊天消息


                //头像
                GlideUtil.setCircleImage(holder.ivHead,message.getAvatar(),R.drawable.zhibo_avatar);
                //昵称
                holder.tvchatName.setText(message.getUserNick());
                //消息
                if (ChatImageUtils.isImgChatMessage(message.getMessage())) {

                    // An image message hides the text view and shows the picture, and the else
                    // branch does the reverse, so a recycled holder never keeps the other case's
                    // visibility.
                    holder.tvchatcontent.setVisibility(View.GONE);
                    holder.ivChat.setVisibility(View.VISIBLE);

                    String imgurl = ChatImageUtils.getImgUrlFromChatMessage(message.getMessage());

                    Logger.log("ChatImage",imgurl);

                    //加载网络图片
                    GlideUtil.loadImage(holder.ivChat, imgurl, R.drawable.image_default);
                    // The detail screen receives the URL under the extra key imageUrl, recomputed
                    // from the captured message at click time.
                    holder.ivChat.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //启动Activity展示图片
                            Intent intent = new Intent(context, ImageDetailsActivity.class);
                            intent.putExtra("imageUrl",  ChatImageUtils.getImgUrlFromChatMessage(message.getMessage()));
                            context.startActivity(intent);
                        }
                    });

                } else {

                    SpannableString spanStr = new SpannableString(message.getMessage());
                    // The auto-link mask takes effect on text set afterwards, so it has to come
                    // before setText for the web URLs in the message to become links.
                    holder.tvchatcontent.setAutoLinkMask(Linkify.WEB_URLS);
                    holder.tvchatcontent.setText(EmojiUtil.parseFaceMsg(context, spanStr));
                    // LinkMovementMethodEx passes link taps to this listener, which returns true
                    // for every URL.
                    holder.tvchatcontent.setMovementMethod(new LinkMovementMethodEx(new LinkMovementMethodEx.LinkClickListener() {
                        @Override
                        public boolean onLinkClick(String url) {
                            return true;
                        }
                    }));

                    holder.tvchatcontent.setVisibility(View.VISIBLE);
                    holder.ivChat.setVisibility(View.GONE);

                }


                //长按消息事件
                holder.tvchatcontent.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Only type 0 rows report long presses; position is the value captured
                        // when the row was bound.
                        if (getItemViewType(position) == 0) {
                            if (null != onItemLongClickListener) {
                                onItemLongClickListener.onItemLongCLick(position, v, list.get(position));
                            }
                        }
                        // Returning false leaves the long press unconsumed, so the view's own
                        // long-click handling can still run.
                        return false;
                    }
                });


                break;

            case 1://礼物消息
                /**
                 *礼物消息显示格式 ： 昵称 礼物名称 x礼物的数量
                 */
                String nick = message.getUserNick();
                String name = message.getGiftName();
                String num = message.getGiftCount();

                //显示礼物文字 例如 **** 送出了
                String giftName = context.getString(R.string.live_gift_item, nick);
                // The nickname goes into the live_gift_item string resource rather than being
                // joined in code.
                holder.tvGiftText.setText(giftName);
                //显示礼物 礼物类型 礼物数量 例如：鼓掌 X 100
                String giftIconText = context.getString(R.string.live_gift_num, name, num);
                holder.tvGiftNum.setText(giftIconText);
                //显示礼物图片
                String url = LivePlusGiftHandler.getGiftIconUrl(message.getGiftId());//根据礼物的id 获取对应的url
                // The icon URL comes from LivePlusGiftHandler by gift id, not from the message.
                GlideUtil.loadImage(holder.ivGiftIcon,url);

                break;
        }
    }


    @Override
    public int getItemCount() {
        return ListUtil.size(list);
    }

    @Override
    public int getItemViewType(int position) {
        // An empty list reports type 0; otherwise the message's getChatItemType decides the
        // layout.
        if (!ListUtil.isEmpty(list)) {
            return list.get(position).getChatItemType();
        } else {
            return 0;
        }
    }

    //设置直播聊天数据
    public void setDatas(ArrayList<DLChatMessage> list) {
        // Keeps the caller's list itself, so later addChatMsg and deleteMessage calls also change
        // that caller's list.
        this.list = list;
        notifyDataSetChanged();
    }

    public void addChatMsg(ArrayList<DLChatMessage> list) {
        // The start index is read before appending: with 10 items and 3 new ones, positions 10 to
        // 12 are reported as inserted.
        int itemCount = this.list.size();
        this.list.addAll(list);
        notifyItemRangeInserted(itemCount,list.size());
    }

    public void deleteMessage(String chatId) {
        // Scans from the newest end and removes only the last entry matching chatId; entries with
        // an empty chat id or null message text are skipped, and a null chatId never matches.
        for (int i = list.size()-1; i >=0; i--) {
            DLChatMessage message = list.get(i);
            if (message != null && !TextUtils.isEmpty(message.getChatId()) && message.getMessage()!=null) {
                if (message.getChatId().equals(chatId)) {
                    list.remove(i);
                    // The removed position is not reported on its own; every row is redrawn.
                    notifyDataSetChanged();
                    break;
                }
            }
        }

    }

    /**
     * One holder type serves both layouts; lookups for ids absent from the inflated layout return
     * null, so each bind branch touches only its own fields.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivHead; //头像
        private TextView tvchatName; //昵称
        private TextView tvchatcontent;//内容
        private ImageView ivChat; // 图片

        //礼物layout
        private ImageView ivGiftIcon;//礼物的图标
        private TextView tvGiftText;//礼物显示的 举例：***送出了
        private TextView tvGiftNum;//礼物的名称和数量 例如 鼓掌 X 10


        public ViewHolder(View itemView) {
            super(itemView);
            ivHead = (ImageView) itemView.findViewById(R.id.live_chat_head_iv);
            tvchatName = (TextView) itemView.findViewById(R.id.live_chat_name_tv);
            tvchatcontent = (TextView) itemView.findViewById(R.id.live_chat_content_tv);
            ivChat = itemView.findViewById(R.id.live_chat_iv);


            ivGiftIcon = (ImageView) itemView.findViewById(R.id.live_plus_gift_icon);
            tvGiftText = (TextView) itemView.findViewById(R.id.live_plus_gift_text);
            tvGiftNum = (TextView) itemView.findViewById(R.id.live_plus_gift_num);
        }
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }


    public interface OnItemLongClickListener {
        void onItemLongCLick(int position, View view, DLChatMessage chatMessage);
    }


}
