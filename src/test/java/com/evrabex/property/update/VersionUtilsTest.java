package com.evrabex.property.update;

import com.evrabex.property.BuildConfig;
import com.evrabex.property.update.model.Update;
import com.google.gson.Gson;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class VersionUtilsTest {

    private static Update update(int versionCode) {
        return new Gson().fromJson("{\"versionCode\":" + versionCode + ",\"versionName\":\"x\"}", Update.class);
    }

    @Test
    public void onlyAHigherVersionCodeIsNewer() {
        assertFalse(VersionUtils.isNewer(update(BuildConfig.VERSION_CODE - 1)));
        assertFalse(VersionUtils.isNewer(update(BuildConfig.VERSION_CODE)));
        assertTrue(VersionUtils.isNewer(update(BuildConfig.VERSION_CODE + 1)));
    }
}
