package com.obdera.dljpush;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import cn.jpush.android.api.JPushMessage;

import com.obdera.businesscommon.helper.DeviceInfoHelper;
import com.obdera.businesscommon.helper.UnionIdHelper;
import com.obdera.dljpush.dispatch.PushActionDispatcher;
import com.obdera.dljpush.dispatch.PushActionHandler;
import com.obdera.dllogin.LoginTestApp;
import com.obdera.dllogin.ui.LoginPasswordAct;
import com.obdera.dlnet.NetTestApp;
import com.pritaren.backend.BackendServer;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.personal.activity.SettingMainActivity;
import com.pritaren.postgraduate.start.ProgramStarter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * Job: a user who signs in on the login screen has this device bound to them on the push server and the push alias
 * set to their id; logging out in the settings unbinds the device and sets the alias back to the device's id.
 */
@RunWith(RobolectricTestRunner.class)
public class PushAliasTest {
    private final List<String> aliases = new ArrayList<>();

    @After
    public void tearDown() {
        PushActionDispatcher.setHandler(null);
    }

    @Test
    public void deviceIsBoundAtLoginAndUnboundAtLogout() throws Exception {
        ProgramStarter.agreePrivacy();
        BackendServer server = ProgramStarter.startBackend();
        // a device of its own: no binding is left from before
        server.store().table("pushBindings").clear();
        Application app = RuntimeEnvironment.getApplication();
        // the device's union id (the mid), which the program's Umeng init fetches once a process, as in a new process
        UnionIdHelper.getUnionIdFromSdk(app);
        Activity login = ProgramStarter.start(LoginPasswordAct.class.getName(), new Bundle());
        ((EditText) login.findViewById(com.obdera.dllogin.R.id.et_login_username)).setText("student01");
        ((EditText) login.findViewById(com.obdera.dllogin.R.id.et_login_psw)).setText("pass1234");
        View agree = login.findViewById(com.obdera.dllogin.R.id.iv_service_select);
        if (!agree.isSelected()) {
            agree.performClick();
        }
        // the alias answers of the push SDK, which the app's handler (registered at the start) leaves unread
        PushActionDispatcher.setHandler((PushActionHandler) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{PushActionHandler.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onPushMessage")) {
                        aliases.add(((JPushMessage) args[0]).getAlias());
                    }
                    return null;
                }));
        LoginTestApp.clearClickThrottle(); // the agree tap came just before
        login.findViewById(com.obdera.dllogin.R.id.btn_login).performClick();
        NetTestApp.awaitMain(() -> !server.store().findAll("pushBindings", "uid", "100001").isEmpty());
        String mid = server.store().find("pushBindings", "uid", "100001").get("mid").getAsString();
        assertEquals(DeviceInfoHelper.getMid(app), mid);
        NetTestApp.awaitMain(() -> aliases.contains("100001"));

        Activity settings = ProgramStarter.start(SettingMainActivity.class.getName(), new Bundle());
        settings.findViewById(R.id.tv_loginout).performClick();
        NetTestApp.awaitMain(() -> server.store().find("pushBindings", "mid", mid) == null
                && DeviceInfoHelper.getDeviceId2(app).equals(aliases.get(aliases.size() - 1)));
    }
}
