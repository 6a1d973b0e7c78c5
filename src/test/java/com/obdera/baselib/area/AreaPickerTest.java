package com.obdera.baselib.area;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import com.obdera.baselib.area.holder.ExtendedAreaPickerHolder;
import com.obdera.baseui.activity.BaseApplication;
import com.obdera.dlconfig.util.ConfigHolder;
import com.pritaren.backend.BackendServer;
import com.pritaren.postgraduate.start.ProgramStarter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Job: the address picker loads the areas from the backend stand-in and hands the picked province,
 * city and district back to its caller.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AreaPickerTest.App.class)
public class AreaPickerTest {

    /** The app's Application base with the shipped settings, pointed at the backend stand-in. */
    public static class App extends BaseApplication {
        @Override
        public void onCreate() {
            BackendServer server = ProgramStarter.startBackend();
            super.onCreate();
            // The shipped settings asset, read from its file.
            try (java.io.Reader in = new java.io.InputStreamReader(new java.io.FileInputStream(
                    "src/main/assets/@cnedu.cn.properties"), java.nio.charset.StandardCharsets.UTF_8)) {
                ConfigHolder.getInstance().getProperties().load(in);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            server.pointAt(ConfigHolder.getInstance().getProperties());
        }
    }

    @Test
    public void picksProvinceCityAndDistrict() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AreaPickerDialog dialog = new AreaPickerDialog(activity);
        dialog.show();
        final AtomicReference<ExtendedAreaPickerHolder.AreaDetail> picked = new AtomicReference<>();
        dialog.setCallback(new AreaBaseDialog.EmptyCallback<ExtendedAreaPickerHolder.AreaDetail>() {
            @Override
            public void onSuccess(ExtendedAreaPickerHolder.AreaDetail detail) {
                picked.set(detail);
            }
        });

        for (int i = 0; i < 200 && (dialog.pickerHolder.getInfo() == null
                || dialog.pickerHolder.getInfo().areaName.isEmpty()); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        dialog.pickerHolder.getOkView().performClick();

        ExtendedAreaPickerHolder.AreaDetail detail = picked.get();
        assertNotNull(detail);
        assertEquals("北京市", detail.provinceName);
        assertEquals(1, detail.provinceId);
        assertEquals(101, detail.cityId);
        assertEquals("东城区", detail.areaName);
        assertEquals(10101, detail.areaId);
    }
}
