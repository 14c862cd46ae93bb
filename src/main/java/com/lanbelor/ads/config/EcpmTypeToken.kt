package com.lanbelor.ads.config

import com.google.gson.reflect.TypeToken

/** The type of the Ad Manager eCPM list (AdManagerEcpmFiller's type token, as AdConfigManager names it). */
class `AdManagerEcpmFiller$typeToken$1` : TypeToken<HashMap<String, Double>>()
