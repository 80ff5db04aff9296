package com.market.club;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.market.club.net.NetWorkManager;
import com.market.club.utils.SpTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void applicationStartsAndPreparesStorageAndBackend() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof BaseApplication);
        SpTools.setString("user_phone", "13800000000");
        assertEquals("13800000000", SpTools.getString("user_phone", ""));
        assertTrue(NetWorkManager.getBaseUrl().startsWith("http://127.0.0.1:"));
        assertEquals("社团联盟", BaseApplication.getAppContext().getString(R.string.app_name));
    }
}
