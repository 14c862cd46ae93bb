package com.renrafen.lib.refuse;

/** The restricted-access module that the app's module provider hands out. */
public class RestrictedAccessManager {
}
