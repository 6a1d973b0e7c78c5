/*
 * Fills a RecyclerView with contact rows, each showing a name and an icon. Rows that are not
 * groups are filled at once from their bean. Group rows first show the remark or nickname, then
 * ask the IM SDK for a custom show name and build the icon from the cached conversation avatar or
 * from up to four member avatars. Both requests answer later, so each view is tagged with the item
 * it now awaits, and a reply reaches the view only if that tag still matches. setListData supplies
 * the list, and getItemCount reports zero until it is called.
 */
package com.tencent.qcloud.tim.lib.contact.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMGroupMemberInfo;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.group.TIMGroupDetailInfoResult;
import com.tencent.qcloud.tim.lib.R;
import com.tencent.qcloud.tim.lib.base.BaseViewHolder;
import com.tencent.qcloud.tim.lib.contact.listener.OnItemClickListener;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactItemBean;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationIconView;
import com.tencent.qcloud.tim.uikit.utils.TUIKitConstants;
import com.tencent.qcloud.tim.uikit.utils.TUIKitLog;

import java.util.ArrayList;
import java.util.List;

public class GroupListAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private Context mContext;
    /**
     * Held by reference, not copied. showGroupName writes a found show name into the bean's
     * remark, so a later rebind of that row shows it without waiting.
     */
    private List<ContactItemBean> groupBeans;
    private OnItemClickListener listener;
    /**
     * The only path by which late names and icons reach views. It casts blindly, so onCall must
     * get a ConversationIconView and showName must get a TextView.
     */
    private  Callback callback = new Callback() {
        @Override
        public void onCall(Object view,List<Object> icons) {
            ((ConversationIconView)view).setIconUrls(icons);
        }

        @Override
        public void showName(Object view,String groupname) {
            ((TextView)view).setText(groupname);
        }
    };

    public GroupListAdapter(Context context) {
        mContext = context;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // attachToRoot is false because the RecyclerView attaches the row itself, while the parent
        // still supplies layout params.
        View itemView = LayoutInflater.from(mContext)
                .inflate(R.layout.dlim_group_list_item, parent, false);
        return new BaseViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, final int position) {

        // Non-group rows need no requests, so their name and single avatar are set here,
        // synchronously.
        if(!groupBeans.get(position).isGroup())
        {
            // a group's late name and icons are no longer awaited here
            viewHolder.getTextView(R.id.dlim_group_list_item_name).setTag(R.id.dlim_group_list_item_name, null);
            // With the tag cleared, a pending icon post for a group this view showed before fails
            // its equals check and is dropped.
            viewHolder.getView(R.id.dlim_group_icon).setTag(R.id.dlim_group_icon, null);
            viewHolder.getTextView(R.id.dlim_group_list_item_name).setText(groupBeans.get(position).getNickname());
            List<Object> icons = new ArrayList<>();
            icons.add(groupBeans.get(position).getAvatarurl());
            ((ConversationIconView) viewHolder.getView(R.id.dlim_group_icon)).setIconUrls(icons);
        }
        else {
            // the row's own name (the group's, or the class's) until a show name comes
            viewHolder.getTextView(R.id.dlim_group_list_item_name).setText(TextUtils.isEmpty(groupBeans.get(position).getRemark()) ? groupBeans.get(position).getNickname() : groupBeans.get(position).getRemark());
            // The label is set before the request, so the row is never blank. The request may
            // replace it only while the view's tag stays this bean.
            showGroupName(groupBeans.get(position).getId(),viewHolder.getTextView(R.id.dlim_group_list_item_name),groupBeans.get(position));
            getImgicons(groupBeans.get(position).getId(),((ConversationIconView) viewHolder.getView(R.id.dlim_group_icon)));

        }


        // The listener is read when the click happens, so it can be set after binding. The index
        // is the one captured at bind time.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(groupBeans.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return groupBeans == null ? 0 : groupBeans.size();
    }

    /**
     * The whole list is redrawn, since there is no way to tell which rows changed.
     */
    public void setListData(List<ContactItemBean> list) {
        groupBeans = list;
        notifyDataSetChanged();
    }

    /**
     * Asks for one group's details. A non-empty show name is always stored in the bean's remark.
     * The label is changed only if it still awaits this same bean, for example if row A was
     * recycled to B before the reply, the tag is B, so only A's bean learns the name.
     */
    public void showGroupName(String groupid,TextView groupname,ContactItemBean groupbean) {
        ArrayList<String> groups = new ArrayList<>();
        groups.add(groupid);
        // the view awaits this group's name; a recycled row's view awaits another item's
        groupname.setTag(R.id.dlim_group_list_item_name, groupbean);
        TIMGroupManager.getInstance().getGroupInfo(groups, new TIMValueCallBack<List<TIMGroupDetailInfoResult>>(){
            @Override
            public void onError(int i, String s) {
                TUIKitLog.e("GroupListAdapter", "getGroupInfo failed! code: " + i + " desc: " + s);
            }

            @Override
            public void onSuccess(List<TIMGroupDetailInfoResult> LResults) {
                // A null or empty reply leaves both the label and the bean unchanged.
                if (LResults == null || LResults.size() < 1) {
                    TUIKitLog.i("GroupListAdapter", "No GroupInfo");
                    return;
                }
                TIMGroupDetailInfoResult result = LResults.get(0);

                String showName = "";
                // The show name comes only from the custom group field; when it is absent or empty
                // the label keeps the name the row was bound with.
                if (result != null && result.getCustom()!= null && result.getCustom().get(TUIKitConstants.GROUP_SHOW_NAME) != null) {
                    showName = new String(result.getCustom().get(TUIKitConstants.GROUP_SHOW_NAME));
                }

                if (!TextUtils.isEmpty(showName)) {
                    groupbean.setRemark(showName);
                    // Identity comparison: the tag must be this very bean object, not an equal
                    // one.
                    if (groupname.getTag(R.id.dlim_group_list_item_name) == groupbean) {
                        callback.showName(groupname,showName);
                    }
                }
            }
        });
    }

    /**
     * Builds a group icon. A cached conversation avatar wins outright. Otherwise members are
     * listed, and the first four are looked up in the local profile cache. Uncached ones are
     * fetched, and the finished list is posted to the view only if it still awaits this group.
     */
    public void getImgicons(String groupid,ConversationIconView iconView)
    {
        final List<Object> icons = new ArrayList<>();
        // the view awaits this group's icons; a recycled row's view awaits another item's
        iconView.setTag(R.id.dlim_group_icon, groupid);
        // The conversation cache is keyed by the group id with a "group_" prefix.
        String icon = ConversationManagerKit.getInstance().getGroupConversationAvatar("group_"+groupid);
        if(!TextUtils.isEmpty(icon)){
            icons.add(icon);
            // This happens synchronously inside binding, so the tag just set is still this group's
            // and no check or post is needed.
            callback.onCall(iconView, icons);
            return;

        }
        TIMGroupManager.getInstance().getGroupMembers(groupid, new TIMValueCallBack<List<TIMGroupMemberInfo>>(){
            @Override
            public void onError(int i, String s) {
            }

            @Override
            public void onSuccess(List<TIMGroupMemberInfo> timGroupMemberInfos) {
                // the group icon is built from at most four member avatars
                int limit = (timGroupMemberInfos.size() > 4) ? 4 : timGroupMemberInfos.size();
                List<String> userIdList = new ArrayList<>();
                for (int j = 0; j < limit; j++) {
                    // A null profile means the user is not cached locally, so the id is queued for
                    // a server fetch.
                    TIMUserProfile userProfile = TIMFriendshipManager.getInstance().queryUserProfile(timGroupMemberInfos.get(j).getUser());
                    if (userProfile == null) {
                        userIdList.add(timGroupMemberInfos.get(j).getUser());
                    } else {
                        if (TextUtils.isEmpty(userProfile.getFaceUrl())) {
                            // A drawable resource id goes into the same list as URL strings, which
                            // is why the list holds Object.
                            icons.add(com.tencent.qcloud.tim.uikit.R.drawable.default_head);
                        } else {

                            icons.add(userProfile.getFaceUrl());
                        }
                    }
                }
               // Every profile was cached, so nothing is fetched. View.post moves the update onto
               // the UI thread.
               if (userIdList.size() == 0) {
                    iconView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (groupid.equals(iconView.getTag(R.id.dlim_group_icon))) {
                            callback.onCall(iconView, icons);
                        }
                    }
                });
               return;

            }
                TIMFriendshipManager.getInstance().getUsersProfile(userIdList, true, new TIMValueCallBack<List<TIMUserProfile>>() {
                    @Override
                    public void onError(int i, String s) {

                    }
                    @Override
                    public void onSuccess(List<TIMUserProfile> timUserProfiles) {

                        // If no profiles come back, the icon is drawn from the cached avatars
                        // alone.
                        if (timUserProfiles == null || timUserProfiles.size() == 0) {

                            iconView.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (groupid.equals(iconView.getTag(R.id.dlim_group_icon))) {
                                        callback.onCall(iconView, icons);
                                    }

                                }
                            });
                            return;
                        }

                        // Fetched avatars are appended after the cached ones, so the order can
                        // differ from member order. For example, uncached a then cached b gives
                        // [b, a].
                        for (TIMUserProfile i : timUserProfiles) {
                            if (TextUtils.isEmpty(i.getFaceUrl())) {

                                icons.add(com.tencent.qcloud.tim.uikit.R.drawable.default_head);
                            } else {

                                icons.add(i.getFaceUrl());
                            }
                        }

                        // Posted to the UI thread, and applied only if this view has not since
                        // been rebound to another group.
                        iconView.post(new Runnable() {
                            @Override
                            public void run() {
                                if (groupid.equals(iconView.getTag(R.id.dlim_group_icon))) {
                                    callback.onCall(iconView, icons);
                                }

                            }
                        });
                    }

                });
            }

        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
    /**
     * Two view-filling hooks, one taking icon sources and one taking a display name.
     */
    interface Callback
    {
        void onCall(Object view,List<Object> icons);
        void showName(Object view,String groupname);
    }
}
