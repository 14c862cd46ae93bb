package com.lanbelor.ads.utils;

import androidx.annotation.Keep;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/** The remote top values (ad_platform_top_value): per platform and ad style, the eCPM above which an AdMob step is dropped. */
public final class TopValueConfig {
    @Keep
    public static final class TopValue {
        public int platform;
        public int style;
        public String top_value;
    }

    public static final class ListTypeHolder {
        public final Type type = new TypeToken<List<TopValue>>() {
        }.getType();
    }
}
