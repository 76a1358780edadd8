/*
 * Checks PrefsUtils' typed round trip. setUp points Library.preferences at the Robolectric
 * application's default preferences before each test, and the test writes one value of each type
 * and reads it back with a default of the same type.
 */
package com.fenrenix.library.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.preference.PreferenceManager;


import com.fenrenix.library.Library;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrefsUtilsTest {

    @Before
    public void setUp() {
        Library.preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    @Test
    public void eachTypeIsReadBackByItsDefault() {
        PrefsUtils.put("s", "a");
        PrefsUtils.put("b", true);
        PrefsUtils.put("i", 3);
        PrefsUtils.put("f", 1.5f);
        PrefsUtils.put("l", 7L);
        assertEquals("a", PrefsUtils.get("s", ""));
        assertEquals(true, PrefsUtils.get("b", false));
        assertEquals(Integer.valueOf(3), PrefsUtils.get("i", 0));
        assertEquals(Float.valueOf(1.5f), PrefsUtils.get("f", 0f));
        assertEquals(Long.valueOf(7L), PrefsUtils.get("l", 0L));
        assertEquals("none", PrefsUtils.get("missing", "none"));
        // The test expects null for a Double default, even though the key holds a string.
        assertNull(PrefsUtils.get("s", (Double) 1.0));
    }
}
