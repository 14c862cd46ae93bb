package com.lanbelor.ads.bidding;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;

/** The type of BestPriceCache's stored map (unit key to best price). */
final class PriceMapTypeToken {
    final Type type = new TypeToken<Map<String, Double>>() {
    }.getType();
}
