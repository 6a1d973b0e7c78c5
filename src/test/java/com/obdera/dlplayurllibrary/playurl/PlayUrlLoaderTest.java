package com.obdera.dlplayurllibrary.playurl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

/** The rules by which a play address is chosen, and which source is tried when none is left. */
@RunWith(RobolectricTestRunner.class)
public class PlayUrlLoaderTest {

    private static PlayUrlRequest request(String playUrl, String orgUrl, String hdUrl, String backupUrl,
                                          int targetSourceType, String definition) {
        return new PlayUrlRequest(playUrl, orgUrl, hdUrl, null, null, 0, targetSourceType, 0, definition,
                "", backupUrl, "v1", "c1", "u1", "s1", "", 0);
    }

    /** The addresses on the request alone: the backend's supplier, which a started main screen leaves, waits on the main thread. */
    private PlayUrlManager.AddressSupplier appSupplier;

    @Before
    public void noBackendAddresses() {
        appSupplier = PlayUrlManager.getInstance().addressSupplier;
        PlayUrlManager.getInstance().setAddressSupplier(null);
    }

    @After
    public void appAddresses() {
        PlayUrlManager.getInstance().setAddressSupplier(appSupplier);
    }

    @Test
    public void theAddressFollowsDefinitionSourceAndLocalFile() throws Exception {
        PlayUrlRequest hd = PlayUrlLoader.create().load(request(null, "http://h/org.m3u8", "http://h/hd.m3u8", null, 1, "flash_h"))
                .blockingFirst();
        assertEquals("http://h/hd.m3u8", hd.getPlayUrl());
        assertEquals("h", hd.getPlayLine());

        // a definition without its own address falls back to the original
        assertEquals("http://h/org.m3u8", PlayUrlLoader.create()
                .load(request(null, "http://h/org.m3u8", "http://h/hd.m3u8", null, 1, "flash_k")).blockingFirst().getPlayUrl());
        // the online proxy plays the backup address
        assertEquals("http://proxy/v.m3u8", PlayUrlLoader.create()
                .load(request(null, "http://h/org.m3u8", null, "http://proxy/v.m3u8", 4, "flash_g")).blockingFirst().getPlayUrl());
        // a downloaded video keeps its file
        assertEquals("/sdcard/v/videofile.mp4", PlayUrlLoader.create()
                .load(request("/sdcard/v/videofile.mp4", "http://h/org.m3u8", null, null, 6, "flash_g")).blockingFirst().getPlayUrl());
    }

    @Test
    public void withoutAnAddressTheNextSourceIsNamedUntilTheChainEnds() {
        assertEquals(1, faultOf(request(null, null, null, null, 1, "flash_g")));
        assertEquals(5, faultOf(request(null, null, null, null, 4, "flash_g")));
        assertEquals(1001, faultOf(request(null, null, null, null, 5, "flash_g")));
    }

    private static int faultOf(PlayUrlRequest request) {
        try {
            PlayUrlLoader.create().load(request).blockingFirst();
            fail("an address was found");
        } catch (RuntimeException e) {
            return ((PlayUrlFaultException) e.getCause()).getErrorCode();
        }
        return -1;
    }
}
