/*
 * Checks that ConfigStore keeps values per user id, with -1 as an id of its own, and that its
 * several setter and getter names share one store: a value set under one id comes back under that
 * id and not under another.
 */
package com.eldanex.guachat.config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class ConfigStoreTest {

    @Test
    public void eachUserKeepsItsOwnSettings() {
        ConfigStore.put(-1, "ScreenWidth", "720");
        ConfigStore.putString(7, "front_video_fps", "15");
        ConfigStore.setValue(8, "front_video_fps", "30");
        assertEquals("720", ConfigStore.getValue(-1, "ScreenWidth"));
        assertEquals("15", ConfigStore.getConfig(7, "front_video_fps"));
        assertEquals("30", ConfigStore.get(8, "front_video_fps"));
        assertNull(ConfigStore.getString(-1, "front_video_fps"));
    }
}
