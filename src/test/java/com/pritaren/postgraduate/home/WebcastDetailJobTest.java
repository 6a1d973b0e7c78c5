package com.pritaren.postgraduate.home;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.obdera.businesscommon.helper.AppPreferences;
import com.obdera.dlnet.NetTestApp;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.home.activities.WebcastDetailActivity;
import com.pritaren.backend.BackendServer;
import com.pritaren.postgraduate.start.ProgramStarter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job: the live-course detail (WebcastDetailActivity, as WebcastDetailActivity.launch opens it with its zbid) - a
 * signed-in user sees, from the backend's course detail and play state, the buy button with its price for a paid course
 * not yet bought, and for a free course that has ended its replay and a follow button, which follows it.
 */
@RunWith(RobolectricTestRunner.class)
public class WebcastDetailJobTest {

    @BeforeClass
    public static void backend() {
        ProgramStarter.startBackend();
    }

    @Test
    public void aPaidLiveCourseOffersItsPurchase() throws Exception {
        ProgramStarter.agreePrivacy();
        AppPreferences.getInstance().setUid("100001");
        AppPreferences.getInstance().setLogin(true);
        Activity detail = ProgramStarter.start(WebcastDetailActivity.class.getName(), ProgramStarter.extras("zbid=int:5001"));
        TextView buy = detail.findViewById(R.id.tv_webcast_buy);
        NetTestApp.awaitMain(() -> buy.getVisibility() == View.VISIBLE);
        assertTrue(buy.getText().toString(), buy.getText().toString().contains("199"));
        assertEquals(View.GONE, detail.findViewById(R.id.tv_webcast_living).getVisibility());
    }

    @Test
    public void aFreeEndedCourseIsFollowed() throws Exception {
        ProgramStarter.agreePrivacy();
        AppPreferences.getInstance().setUid("100001");
        AppPreferences.getInstance().setLogin(true);
        Activity detail = ProgramStarter.start(WebcastDetailActivity.class.getName(), ProgramStarter.extras("zbid=int:5002"));
        TextView follow = detail.findViewById(R.id.rightView);
        // the screen's own follow-state answer comes first (a later one would reset the button after the tap)
        NetTestApp.awaitMain(() -> org.robolectric.util.ReflectionHelpers.getField(detail, "liveBean") != null
                && !android.text.TextUtils.isEmpty(org.robolectric.util.ReflectionHelpers.callInstanceMethod(
                        org.robolectric.util.ReflectionHelpers.getField(detail, "liveBean"), "getIsFollow")));
        NetTestApp.awaitMain(() -> follow.getVisibility() == View.VISIBLE && "关注".equals(follow.getText().toString()));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_webast_replay).getVisibility());
        follow.performClick();
        String followed = detail.getString(R.string.living_fllow_cancel);
        NetTestApp.awaitMain(() -> followed.equals(follow.getText().toString()));
        assertEquals(1, BackendServer.get().store().findAll("liveFollows", "zbID", "5002").size());
    }
}
