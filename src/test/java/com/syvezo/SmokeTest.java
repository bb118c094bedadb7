/*
 * Checks under Robolectric that the app name resource resolves to 城市出行, showing that the app's
 * resources load in the test runtime.
 */
package com.syvezo;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void appName() {
        assertEquals("城市出行", RuntimeEnvironment.getApplication().getString(insigma.waybook.R.string.app_name));
    }
}
