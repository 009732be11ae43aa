package com.kuaishou.dfp.env.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.provider.Settings;
import android.view.accessibility.AccessibilityManager;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {

    @Test
    public void cpuAndMemoryReaders() {
        int usage = DeviceInfo.getCpuUsage();
        assertTrue(usage >= 0 && usage <= 100);
        assertTrue(DeviceInfo.getCpuIdlePercent() >= 0);

        long total = DeviceInfo.getTotalMemory();
        assertTrue(total > 0 && total % 1024 == 0);
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        mi.availMem = total / 4;
        shadowOf(am).setMemoryInfo(mi);
        assertEquals(25, DeviceInfo.getAvailMemPercent(RuntimeEnvironment.getApplication()));
        assertTrue(DeviceInfo.getJvmMemoryInfo().matches("\\d+:\\d+"));
    }

    @Test
    public void accessibilityReaders() {
        Application app = RuntimeEnvironment.getApplication();
        assertFalse(DeviceInfo.isAccessibilityEnabled(app));
        assertEquals("", DeviceInfo.getAccessibilityServiceIds(app));

        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        AccessibilityServiceInfo a = new AccessibilityServiceInfo();
        a.setComponentName(new ComponentName("a", "a.S1"));
        AccessibilityServiceInfo b = new AccessibilityServiceInfo();
        b.setComponentName(new ComponentName("b", "b.S2"));
        shadowOf((AccessibilityManager) app.getSystemService(Context.ACCESSIBILITY_SERVICE))
                .setEnabledAccessibilityServiceList(Arrays.asList(a, b));

        assertTrue(DeviceInfo.isAccessibilityEnabled(app));
        assertEquals("a/.S1|b/.S2", DeviceInfo.getAccessibilityServiceIds(app));
    }
}
