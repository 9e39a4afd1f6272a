/*
 * Holds two static link strings: the store page built from the application id, and a file URL into
 * the app's assets.
 */
package com.norvifen.threeDphotoFrames.View;

import com.example.demo.BuildConfig;

/**
 * Links shared by the screens. The privacy policy is a page shipped in the app's assets.
 */
public class Glob {
    public static String app_link = "https://play.google.com/store/apps/details?id=" + BuildConfig.APPLICATION_ID;
    public static String privacy_link = "file:///android_asset/privacy_policy.html";
}
