package com.teltezo.tts;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.nes.tts";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "clon4";
  public static final int VERSION_CODE = 22;
  public static final String VERSION_NAME = "3.2";
  public static final String GLOBAL_ENDPOINT = "https://api.example/contentfuel/public/";
  public static final String admob_id = "ADMOB_APP_ID_PLACEHOLDER";
  public static final String inteirstial = "ADMOB_INTERSTITIAL_ID_PLACEHOLDER";
  public static final String onesignal_app_id = "ONESIGNAL_APP_ID_PLACEHOLDER";
}
