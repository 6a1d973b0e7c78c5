package com.tencent.qcloud.tim.lib.contact;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.request.target.DrawableImageViewTarget;

import com.pritaren.postgraduate.start.ProgramStarter;
import com.tencent.imsdk.StandInServer;
import com.tencent.qcloud.tim.lib.ImHost;
import com.tencent.qcloud.tim.lib.R;
import com.tencent.qcloud.tim.lib.contact.adapter.GroupListAdapter;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactItemBean;
import com.tencent.qcloud.tim.uikit.utils.TUIKitConstants;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * Job: the class list, after the program's sign-in (nothing in the tree opens it: it opens by its Intent) - it
 * shows the classes the backend lists for the user, named as their IM groups.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupListActivityTest {

    @BeforeClass
    public static void backend() {
        ProgramStarter.startBackend();
    }

    @Test
    public void classListShowsTheUsersClasses() throws Exception {
        ImHost.onWifi();
        ImHost.openIm();
        StandInServer.get().groups.get("c1001").custom.put(TUIKitConstants.GROUP_SHOW_NAME, "Math Class One".getBytes());
        Activity activity = ProgramStarter.start(GroupListActivity.class.getName(), null);
        ImHost.await("the class list", () -> ImHost.findText(activity.getWindow().getDecorView(), "Math Class One") != null);
    }

    /** On mobile data the list shows the user's classes too, a class whose IM group has no show name under its class name. */
    @Test
    public void onMobileDataTheClassesShow() throws Exception {
        ImHost.onMobileData();
        ImHost.openIm();
        Activity activity = ProgramStarter.start(GroupListActivity.class.getName(), null);
        ImHost.await("the class list", () -> ImHost.findText(activity.getWindow().getDecorView(), "Math Class One") != null);
    }

    /** A row bound to another class before the IM's answer for its earlier class comes keeps that answer out. */
    @Test
    public void aLateAnswerStaysOutOfARowNowShowingAnotherClass() throws Exception {
        ImHost.onWifi();
        ImHost.openIm();
        StandInServer.get().groups.get("c1001").custom.put(TUIKitConstants.GROUP_SHOW_NAME, "Math Class One".getBytes());
        StandInServer.get().addGroup("c1002", "English Class").custom.put("classID", "c1002".getBytes());
        Activity activity = ProgramStarter.start(GroupListActivity.class.getName(), null);
        View root = activity.getWindow().getDecorView();
        ImHost.await("the class list", () -> ImHost.findText(root, "Math Class One") != null);
        StandInServer.get().groups.get("c1001").custom.put(TUIKitConstants.GROUP_SHOW_NAME, "Math Class Renamed".getBytes());
        Field field = GroupListActivity.class.getDeclaredField("groupListAdapter");
        field.setAccessible(true);
        GroupListAdapter adapter = (GroupListAdapter) field.get(activity);
        View list = activity.findViewById(R.id.group_list);
        ContactItemBean math = new ContactItemBean("c1001");
        math.setGroup(true);
        ContactItemBean english = new ContactItemBean("c1002");
        english.setGroup(true);
        // the row is bound to c1001, then (the list scrolled on) to c1002, before any answer comes
        for (ContactItemBean row : new ContactItemBean[]{math, english}) {
            adapter.setListData(new ArrayList<>(Collections.singletonList(row)));
            list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
            list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        }
        ImHost.await("c1001's answer", () -> "Math Class Renamed".equals(math.getRemark()));
        assertNull(ImHost.findText(root, "Math Class Renamed"));
    }

    /** A row bound to a class, then to a contact before the class's name and icons come, keeps the contact's own. */
    @Test
    public void aLateAnswerStaysOutOfARowNowShowingAContact() throws Exception {
        ImHost.onWifi();
        ImHost.openIm();
        StandInServer.get().groups.get("c1001").custom.put(TUIKitConstants.GROUP_SHOW_NAME, "Math Class One".getBytes());
        Activity activity = ProgramStarter.start(GroupListActivity.class.getName(), null);
        View root = activity.getWindow().getDecorView();
        ImHost.await("the class list", () -> ImHost.findText(root, "Math Class One") != null);
        Field field = GroupListActivity.class.getDeclaredField("groupListAdapter");
        field.setAccessible(true);
        GroupListAdapter adapter = (GroupListAdapter) field.get(activity);
        View list = activity.findViewById(R.id.group_list);
        ContactItemBean math = new ContactItemBean("c1001");
        math.setGroup(true);
        ContactItemBean contact = new ContactItemBean("100002");
        contact.setNickname("student02");
        for (ContactItemBean row : new ContactItemBean[]{math, contact}) {
            adapter.setListData(new ArrayList<>(Collections.singletonList(row)));
            list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
            list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        }
        ImHost.await("c1001's answer", () -> "Math Class One".equals(math.getRemark()));
        ShadowLooper.idleMainLooper();
        assertNotNull(ImHost.findText(root, "student02"));
        assertNull(new DrawableImageViewTarget((ImageView) list.findViewById(R.id.dlim_group_icon)).getRequest());
    }
}
