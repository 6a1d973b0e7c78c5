/*
 * Shows group members in a RecyclerView, one row per ContactItemBean, each with a role tag, an
 * optional operate label and an avatar. setListData reorders the caller's list in place by role
 * bucket and sort key, keeps that same list as the backing data, and refreshes every row. A group
 * item gets a composite icon, built asynchronously from up to four members' avatars through the IM
 * SDK. A view tag holding the group id lets late results land only on a view that still shows that
 * group. Clicks reach the OnItemClickListener only for teacher rows when chat is enabled, or for
 * every row in type 1 mode.
 */
package com.tencent.qcloud.tim.lib.contact.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.obdera.dlconfig.util.ListUtil;
import com.github.a.a.a_2;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMGroupMemberInfo;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.qcloud.tim.lib.R;
import com.tencent.qcloud.tim.lib.base.BaseViewHolder;
import com.tencent.qcloud.tim.lib.contact.listener.OnItemClickListener;
import com.tencent.qcloud.tim.lib.contact.util.ContactConvertUtil;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactItemBean;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationIconView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MemberListAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private Context mContext;
    /**
     * Mode set by the two-argument setListData; 1 makes every row clickable and shows the
     * at-member operate label, and any other value leaves rows to the role rules.
     */
    private int type = 0;
    /**
     * The list handed to setListData, held by reference after being reordered; it stays null until
     * then, which getItemCount reports as zero rows.
     */
    private List<ContactItemBean> groupBeans;
    private String groupId = "";
    /**
     * Set from the group id in setGroupInfo; when true, class teacher and subject teacher rows get
     * a click listener and a visible operate label.
     */
    private boolean isShowChat=false;
    private OnItemClickListener listener;
    /**
     * Role buckets used by sortFriendInfos, created on first need and emptied at the start of each
     * sort, so they are scratch space shared between calls rather than lasting state.
     */
    private List<ContactItemBean> adminList;
    private List<ContactItemBean> classTeacherList;
    private List<ContactItemBean> subjectTeacherList;
    private List<ContactItemBean> memberList;

    public MemberListAdapter(Context context) {
        mContext= context;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dlim_member_list_item, parent, false);
        BaseViewHolder viewHolder = new BaseViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        // a recycled holder must not keep the click listener of the item it showed before
        holder.itemView.setOnClickListener(null);
        holder.getTextView(R.id.dlim_member_list_item_name).setText(groupBeans.get(position).getNickname());
        // Group items show their remark as the name and load their icon asynchronously; other
        // items show the nickname and get one avatar URL set at once.
        if(groupBeans.get(position).isGroup()){
            holder.getTextView(R.id.dlim_member_list_item_name).setText(groupBeans.get(position).getRemark());
            getImgicons(groupBeans.get(position).getId(),(ConversationIconView) holder.getView(R.id.dlim_member_icon));
        }else {
            holder.getTextView(R.id.dlim_member_list_item_name).setText(groupBeans.get(position).getNickname());
            List<Object> groupIcons = new ArrayList<>();
            groupIcons.add(groupBeans.get(position).getAvatarurl());
            // a group's late icons are no longer awaited here
            holder.getView(R.id.dlim_member_icon).setTag(R.id.dlim_member_icon, null);
            ((ConversationIconView) holder.getView(R.id.dlim_member_icon)).setIconUrls(groupIcons);
        }
        // The role decides the tag text and background: class teacher uses its own background,
        // subject teacher and admin share the common one, and any other type hides both the role
        // and operate views.
        if(groupBeans.get(position).getUserType().equals("classTeacher")){
            holder.getTextView(R.id.dlim_member_list_item_role).setVisibility(View.VISIBLE);
            holder.getTextView(R.id.dlim_member_list_item_role).setBackgroundResource(R.drawable.dlim_member_tag_bg);
            holder.getTextView(R.id.dlim_member_list_item_role).setText(TUIKit.getAppContext().getString(R.string.dlim_member_role_class_teacher));
            if(isShowChat){
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(listener!=null){
                            listener.onItemClick(groupBeans.get(position));
                        }
                    }
                });
                holder.getTextView(R.id.dlim_member_list_item_operate).setVisibility(View.VISIBLE);
            }else {
                holder.getTextView(R.id.dlim_member_list_item_operate).setVisibility(View.GONE);

            }

        }else  if(groupBeans.get(position).getUserType().equals("subjectTeacher")){
            holder.getTextView(R.id.dlim_member_list_item_role).setVisibility(View.VISIBLE);
            holder.getTextView(R.id.dlim_member_list_item_operate).setVisibility(View.VISIBLE);
            holder.getTextView(R.id.dlim_member_list_item_role).setBackgroundResource(R.drawable.dlim_member_tag_common_bg);
            holder.getTextView(R.id.dlim_member_list_item_role).setText(TUIKit.getAppContext().getString(R.string.dlim_member_role_subject_teacher));
            if(isShowChat){
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(listener!=null){
                            listener.onItemClick(groupBeans.get(position));
                        }
                    }
                });
                holder.getTextView(R.id.dlim_member_list_item_operate).setVisibility(View.VISIBLE);
            }else {
                holder.getTextView(R.id.dlim_member_list_item_operate).setVisibility(View.GONE);

            }

        }else  if(groupBeans.get(position).getUserType().equals("admin")){
            holder.getTextView(R.id.dlim_member_list_item_role).setVisibility(View.VISIBLE);
            // Admins never get the operate label or a click listener from the role rules, whatever
            // isShowChat says.
            holder.getTextView(R.id.dlim_member_list_item_operate).setVisibility(View.GONE);
            holder.getTextView(R.id.dlim_member_list_item_role).setBackgroundResource(R.drawable.dlim_member_tag_common_bg);
            holder.getTextView(R.id.dlim_member_list_item_role).setText(TUIKit.getAppContext().getString(R.string.dlim_member_role_admin));
        }else {
            holder.getTextView(R.id.dlim_member_list_item_operate).setVisibility(View.GONE);
            holder.getTextView(R.id.dlim_member_list_item_role).setVisibility(View.GONE);
        }
        // Type 1 runs last, so it overrides the visibility chosen above: every row, of any role,
        // shows the at-member label and reports clicks.
        if(type == 1){
            holder.getTextView(R.id.dlim_member_list_item_operate).setVisibility(View.VISIBLE);
            holder.getTextView(R.id.dlim_member_list_item_operate).setText(mContext.getString(R.string.dlim_at_member_operate));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(listener!=null){
                        listener.onItemClick(groupBeans.get(position));
                    }
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return groupBeans==null?0:groupBeans.size();
    }

    /**
     * Sorts before storing, so the list the caller passed is itself reordered; type keeps whatever
     * value it last had.
     */
    public void setListData(List<ContactItemBean> data){
        sortFriendInfos(data);
        groupBeans = data;
        notifyDataSetChanged();
    }

    /**
     * isShowChat is read only while binding and this method does not notify the adapter, so call
     * it before setListData for the first rows to reflect it.
     */
    public void setGroupInfo(String groupId){
        this.groupId = groupId;
        isShowChat= ContactConvertUtil.isVipClass(groupId);
    }

    /**
     * Sets type before the refresh so that every rebind sees the new mode.
     */
    public void setListData(List<ContactItemBean> data, int type){
        sortFriendInfos(data);
        groupBeans = data;
        this.type = type;
        notifyDataSetChanged();
    }

    // Reorders the list in place: class teachers, subject teachers, admins, then members
    private void sortFriendInfos(List<ContactItemBean> contactList) {
        // An empty list returns early and leaves the buckets from the previous sort as they were;
        // they are emptied only by the next non-empty sort.
        if(contactList.size()==0){
            return;
        }
        // Clearing first keeps entries from an earlier call from reappearing in this one.
        clearList(adminList, classTeacherList, subjectTeacherList, memberList);
        for (ContactItemBean contact : contactList) {
            // The literal is compared first, so a null user type falls through to the members
            // bucket here.
            if("admin".equals(contact.getUserType())){
                if(adminList ==null){
                    adminList = new ArrayList<>();
                }
                adminList.add(contact);
            }else if("classTeacher".equals(contact.getUserType())){
                if(classTeacherList ==null){
                    classTeacherList = new ArrayList<>();
                }
                classTeacherList.add(contact);
            }else if("subjectTeacher".equals(contact.getUserType())){
                if(subjectTeacherList ==null){
                    subjectTeacherList = new ArrayList<>();
                }
                subjectTeacherList.add(contact);
            }else {
                if(memberList ==null){
                    memberList = new ArrayList<>();
                }
                memberList.add(contact);
            }
        }
        // The input is emptied and refilled from the buckets, so its size is unchanged; for
        // example [member B, admin X, classTeacher A] becomes [A, X, B].
        contactList.clear();
        if(classTeacherList!=null){
            // Collections.sort is stable, so nicknames with equal keys keep their incoming order.
            Collections.sort(classTeacherList, (o1, o2) -> {
                // Keys are compared with String.compareTo on the lowercased text from getPinYin,
                // so an empty nickname sorts ahead of every other.
                return getPinYin(o1.getNickname()).compareTo(getPinYin(o2.getNickname()));
            });
            contactList.addAll(classTeacherList);
        }

        if(subjectTeacherList!=null){
            Collections.sort(subjectTeacherList, (o1, o2) -> {
                return getPinYin(o1.getNickname()).compareTo(getPinYin(o2.getNickname()));
            });
            contactList.addAll(subjectTeacherList);
        }

        if(adminList!=null){
            // Admins are appended unsorted, in the order they arrived.
            contactList.addAll(adminList);
        }

        if(memberList!=null){
            Collections.sort(memberList, (o1, o2) -> {
                return getPinYin(o1.getNickname()).compareTo(getPinYin(o2.getNickname()));
            });
            contactList.addAll(memberList);
        }

    }

    private void clearList(List<ContactItemBean>... lists) {
        for (List<ContactItemBean> list : lists) {
            if (!ListUtil.isEmpty(list)) {
                list.clear();
            }
        }
    }


    /**
     * Builds the sort key by mapping each char through a_2.a and lowercasing the result, so
     * ordering ignores case. An empty or null nickname gives an empty key, which sorts first.
     */
    private String getPinYin(String nickname) {
        if (TextUtils.isEmpty(nickname)) {
            return "";
        }
        char[] chars = nickname.toCharArray();
        StringBuilder buffer = new StringBuilder();
        for (char aChar : chars) {
            buffer.append(a_2.a(aChar));
        }
        return buffer.toString().toLowerCase();
    }

    // Loads the avatars of up to four group members into the icon view
    public void  getImgicons(String groupId,  ConversationIconView imgiconv) {
        // Filled from two sources: profiles already held locally come first, then any fetched
        // afterwards, so the icon order can differ from the member order.
        List<Object>  groupIcons = new ArrayList<>();
        // the view awaits this group's icons; a recycled row's view awaits another item's
        imgiconv.setTag(R.id.dlim_member_icon, groupId);

        // The request runs asynchronously; this method returns before any icon is set.
        TIMGroupManager.getInstance().getGroupMembers(groupId, new TIMValueCallBack<List<TIMGroupMemberInfo>>(){

            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onSuccess(List<TIMGroupMemberInfo> timGroupMemberInfos) {
                int i = 0;
                // At most four members are used: 9 members gives i = 4, 3 gives 3, and an empty
                // group gives 0 and ends with an empty icon list.
                if (timGroupMemberInfos.size() > 4) {
                    i = 4;
                } else {
                    i = timGroupMemberInfos.size();
                }
                List<String> uids = new ArrayList<>();
                for (int y = 0; y < i; y++) {
                    // A null profile from queryUserProfile sends the user's id to uids, so that
                    // avatar is requested below instead.
                    TIMUserProfile p = TIMFriendshipManager.getInstance().queryUserProfile(timGroupMemberInfos.get(y).getUser());
                    if (p == null) {
                        uids.add(timGroupMemberInfos.get(y).getUser());
                    } else {
                        if(TextUtils.isEmpty(p.getFaceUrl())){
                            // An empty face URL falls back to the default head drawable, stored as
                            // an Integer resource id next to the URL strings.
                            groupIcons.add(com.tencent.qcloud.tim.uikit.R.drawable.default_head);
                        }else {
                            groupIcons.add(p.getFaceUrl());
                        }
                    }
                }

                // Every avatar came from the local profiles, so no further request is needed.
                if (uids.size() == 0) {

                    // Posting runs the update on the view's UI thread, and the tag check drops the
                    // result if the row was rebound to another item in the meantime.
                    imgiconv.post(new Runnable() {
                        @Override
                        public void run() {
                            if (groupId.equals(imgiconv.getTag(R.id.dlim_member_icon))) {
                                callback.onCall(imgiconv, groupIcons);
                            }
                        }
                    });
                    return;
                }

                // Requests the profiles that were missing; their avatars are appended after the
                // ones already gathered.
                TIMFriendshipManager.getInstance().getUsersProfile(uids, true, new TIMValueCallBack<List<TIMUserProfile>>() {
                    @Override
                    public void onError(int i, String s) {

                    }

                    @Override
                    public void onSuccess(List<TIMUserProfile> timUserProfiles) {
                        // A null or empty answer still shows the avatars gathered so far.
                        if (timUserProfiles == null || timUserProfiles.size() == 0) {
                            imgiconv.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (groupId.equals(imgiconv.getTag(R.id.dlim_member_icon))) {
                                        callback.onCall(imgiconv, groupIcons);
                                    }
                                }
                            });
                        } else {
                            for (TIMUserProfile p : timUserProfiles) {
                                if(TextUtils.isEmpty(p.getFaceUrl())){
                                    groupIcons.add(com.tencent.qcloud.tim.uikit.R.drawable.default_head);
                                }else {
                                    groupIcons.add(p.getFaceUrl());
                                }
                            }
                            imgiconv.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (groupId.equals(imgiconv.getTag(R.id.dlim_member_icon))) {
                                        callback.onCall(imgiconv, groupIcons);
                                    }
                                }
                            });
                        }
                    }
                });
            }
        });


    }



    /**
     * Hands the gathered icon list to the view once the member lookups finish.
     */
    interface Callback {
        void onCall(Object obj, List<Object> list);
    }



    /**
     * Casts back to ConversationIconView and replaces its icons; it runs on the UI thread after
     * the group-id tag check passes.
     */
    private Callback callback = new Callback() {
        @Override
        public void onCall(Object imgObj, List<Object> list) {
            ConversationIconView icv = (ConversationIconView) imgObj;
            icv.setIconUrls(list);

        }
    };


    /**
     * Every click listener set in onBindViewHolder calls this; while it is null, clicks do
     * nothing.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
