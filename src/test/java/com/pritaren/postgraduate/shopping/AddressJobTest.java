package com.pritaren.postgraduate.shopping;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.obdera.baselib.area.AreaPickerDialog;
import com.obdera.baselib.area.holder.ExtendedAreaPickerHolder;
import com.obdera.dlnet.NetTestApp;
import com.pritaren.backend.BackendServer;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.home.PersonalCentreJobTest;
import com.pritaren.postgraduate.shopping.activities.AddressListActivity;
import com.pritaren.postgraduate.start.ProgramStarter;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Job 3: the postal addresses, from the "my" tab's 收货地址 (signed in): the backend's list shows each address whole
 * and no error view; an address is added (its area picked), edited, set default and deleted through the backend, and
 * one added after the newest is deleted takes a new id and, edited, keeps a row of its own.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressJobTest {

    @BeforeClass
    public static void backend() {
        ProgramStarter.startBackend();
    }

    /** The address screen the tap opens, filled in and saved with the given button; waits for it to close. */
    private static void save(String name, String detail, int saveId) throws Exception {
        Activity edit = ShopJobs.open(ShopJobs.nextScreen());
        if (name != null) {
            ((EditText) edit.findViewById(R.id.et_add_uname)).setText(name);
            ((EditText) edit.findViewById(R.id.et_add_phone)).setText("13800000009");
            edit.findViewById(R.id.et_add_area).performClick();
            Dialog picker = ShadowDialog.getLatestDialog();
            NetTestApp.awaitMain(() -> {
                Object info = ((com.obdera.baselib.area.holder.ExtendedAreaPickerHolder) ReflectionHelpers.getField(picker, "pickerHolder")).getInfo();
                return info != null && !((com.obdera.baselib.area.holder.ExtendedAreaPickerHolder.AreaDetail) info).areaName.isEmpty();
            });
            picker.findViewById(R.id.tv_ok).performClick();
        }
        EditText detailInput = edit.findViewById(R.id.et_add_detail);
        // The user types into the field (Robolectric keeps the activity's focus apart from the view's).
        detailInput.requestFocus();
        org.robolectric.Shadows.shadowOf(edit).setCurrentFocus(detailInput);
        detailInput.setText(detail);
        edit.findViewById(saveId).performClick();
        try {
            NetTestApp.awaitMain(edit::isFinishing);
        } catch (AssertionError e) {
            throw new AssertionError("not saved; last toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast()
                    + " " + ProgramStarter.screenTexts(edit));
        }
    }

    /** The list's row of the name, the list swiped a quarter screen at a time until a user sees it (its reload may still come). */
    private static View seenRow(Activity list, String name) throws Exception {
        androidx.recyclerview.widget.RecyclerView rows = list.findViewById(R.id.lrlv_address_list);
        NetTestApp.awaitMain(() -> {
            if (ProgramStarter.find(rows, name) != null) {
                return true;
            }
            rows.scrollBy(0, rows.getHeight() / 4);
            return false;
        });
        return ShopJobs.rowOf(list, name);
    }

    /** The backend's addresses as the test found them, put back however it ends. */
    private final java.util.List<JsonObject> before = new java.util.ArrayList<>();

    @Before
    public void keepAddresses() {
        for (JsonObject row : BackendServer.get().store().table("addresses")) {
            before.add(row.deepCopy());
        }
    }

    @After
    public void putBackAddresses() {
        java.util.List<JsonObject> addresses = BackendServer.get().store().table("addresses");
        synchronized (addresses) {
            addresses.clear();
            addresses.addAll(before);
        }
    }

    @Test
    public void addEditSetDefaultAndDeleteAnAddress() throws Exception {
        Activity main = ShopJobs.signedIn();
        PersonalCentreJobTest.click(ProgramStarter.find(main.getWindow().getDecorView(), "我的"));
        ShadowLooper.idleMainLooper();
        PersonalCentreJobTest.click(main.findViewById(R.id.rl_mine_address));
        ActivityController<AddressListActivity> back = Robolectric.buildActivity(AddressListActivity.class, ShopJobs.nextScreen()).setup();
        Activity list = back.get();
        String shown = ShopJobs.awaitText(list, "北京市北京市海淀区学院路1号");
        assertFalse(shown, shown.contains(list.getString(R.string.home_load_retry)));

        // 保存 before any field is touched asks for the first missing field; 返回 then goes back
        list.findViewById(R.id.tv_add_add).performClick();
        Activity untouched = ShopJobs.open(ShopJobs.nextScreen());
        View focused = untouched.getWindow().getDecorView().findFocus();
        assertEquals(R.id.et_add_uname, focused.getId());
        org.robolectric.Shadows.shadowOf(untouched).setCurrentFocus(focused); // as the device's window reports it
        ProgramStarter.find(untouched.getWindow().getDecorView(), "保存").performClick();
        assertEquals("请输入正确手机号", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        ProgramStarter.find(untouched.getWindow().getDecorView(), "返回").performClick();
        assertTrue(untouched.isFinishing());

        list.findViewById(R.id.tv_add_add).performClick();
        save("赵六", "长安街2号", R.id.bar_right_btn);
        JsonObject added = BackendServer.get().store().find("addresses", "fullName", "赵六");
        assertEquals("10101", added.get("areaID").getAsString());
        back.pause().resume();
        ShopJobs.awaitText(list, "北京市北京市东城区长安街2号");

        ShopJobs.rowOf(list, "赵六").findViewById(R.id.iv_edit_address).performClick();
        save(null, "长安街3号", R.id.tv_add_save);
        assertEquals("长安街3号", added.get("address").getAsString());
        back.pause().resume();
        ShopJobs.awaitText(list, "北京市北京市东城区长安街3号");

        ShopJobs.rowOf(list, "赵六").findViewById(R.id.tv_set_default_address).performClick();
        NetTestApp.awaitMain(() -> "1".equals(added.get("isDefault").getAsString()));
        assertEquals("0", BackendServer.get().store().find("addresses", "postHisID", "70001").get("isDefault").getAsString());

        list.findViewById(R.id.tv_add_add).performClick();
        save("钱七", "长安街5号", R.id.bar_right_btn);
        back.pause().resume();
        String newestId = BackendServer.get().store().find("addresses", "fullName", "钱七").get("postHisID").getAsString();
        seenRow(list, "钱七").findViewById(R.id.tv_delete_address).performClick();
        ShadowLooper.idleMainLooper();
        ProgramStarter.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), list.getString(R.string.delete_address)).performClick();
        NetTestApp.awaitMain(() -> BackendServer.get().store().find("addresses", "fullName", "钱七") == null);
        assertNull(BackendServer.get().store().find("addresses", "fullName", "钱七"));

        // an address added after the newest is deleted takes a new id, and, edited, keeps a row of its own: the one added before it stays as it was
        list.findViewById(R.id.tv_add_add).performClick();
        save("孙八", "长安街6号", R.id.bar_right_btn);
        assertNotEquals(newestId, BackendServer.get().store().find("addresses", "fullName", "孙八").get("postHisID").getAsString());
        back.pause().resume();
        ShopJobs.awaitText(list, "赵六");
        seenRow(list, "孙八").findViewById(R.id.iv_edit_address).performClick();
        save(null, "长安街7号", R.id.tv_add_save);
        back.pause().resume();
        seenRow(list, "北京市北京市东城区长安街7号");
        shown = ShopJobs.scrollTo(list, R.id.lrlv_address_list, "北京市北京市东城区长安街7号");
        assertTrue(shown, shown.contains("赵六") && shown.contains("北京市北京市东城区长安街3号")
                && shown.contains("孙八") && shown.contains("北京市北京市东城区长安街7号"));
    }

    @Test
    public void anOrdersAddressListOpenedOfflineCanBeLeftWithBack() throws Exception {
        Activity main = ShopJobs.signedIn();
        android.net.ConnectivityManager net = (android.net.ConnectivityManager) main.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = net.getActiveNetworkInfo();
        org.robolectric.Shadows.shadowOf(net).setActiveNetworkInfo(null);
        try {
            AddressListActivity.startWithOrder(main, "80001", "70001", 1);
            Activity list = ShopJobs.open(ShopJobs.nextScreen());
            list.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
            assertTrue(org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), list.isFinishing());
        } finally {
            org.robolectric.Shadows.shadowOf(net).setActiveNetworkInfo(online);
        }
    }

    @Test
    public void aCityWithoutDistrictsLeavesNoDistrictPicked() throws Exception {
        Activity main = ProgramStarter.agreePrivacy();
        JsonObject city = new JsonObject();
        city.addProperty("provinceID", 2);
        city.addProperty("cityID", 203);
        city.addProperty("cityName", "廊坊市");
        BackendServer.get().store().insert("cities", city);
        try {
            AreaPickerDialog dialog = new AreaPickerDialog(main);
            dialog.show();
            ExtendedAreaPickerHolder holder = ReflectionHelpers.getField(dialog, "pickerHolder");
            NetTestApp.awaitMain(() -> holder.getInfo() != null && !holder.getInfo().areaName.isEmpty());
            // the wheels show five rows with the picked one in the middle: a tap on the row below picks the next item
            ((ViewGroup) dialog.findViewById(com.obdera.baselib.R.id.year)).getChildAt(3).performClick();
            assertEquals("长安区", holder.getInfo().areaName);
            ((ViewGroup) dialog.findViewById(com.obdera.baselib.R.id.month)).getChildAt(4).performClick();
            assertEquals("廊坊市", holder.getInfo().cityName);
            assertEquals("", holder.getInfo().areaName);
        } finally {
            BackendServer.get().store().remove("cities", city);
        }
    }
}
