/*
 * Sets up the application on process start: it installs MultiDex, then initializes Joda-Time,
 * OneSignal, the ad libraries and the app-open ad manager. It then exposes a PreferenceHandler
 * through the companion object.
 */
package com.teltezo.tts

import android.content.Context
import androidx.multidex.MultiDex
import androidx.multidex.MultiDexApplication
import com.google.android.gms.ads.MobileAds
import com.onesignal.OneSignal
import com.teltezo.tts.morse.application.PreferenceHandler
import leoperez.com.extras.AppOpenManager
import leoperez.com.extras.ExtrasUtil
import net.danlew.android.joda.JodaTimeAndroid

class SpotTheCatApp : MultiDexApplication() {
    companion object {
        /**
         * Null until onCreate runs initLibs, and readable through this field or
         * getPreferenceHandler.
         */
        var preferenceHandler: PreferenceHandler? = null
        /**
         * lateinit, so reading it before initLibs assigns it throws.
         */
        lateinit var appOpenManager: AppOpenManager
    }

    fun getPreferenceHandler(): PreferenceHandler? {
        return preferenceHandler
    }
    override fun onCreate() {
        super.onCreate()
        initLibs()
    }

    private fun initLibs(){
        JodaTimeAndroid.init(this);
        OneSignal.setAppId("ONESIGNAL_APP_ID");
        OneSignal.initWithContext(this);
        ExtrasUtil.initManager(this, "ADMOB_AD_UNIT_ID")
        MobileAds.initialize(this)
        appOpenManager = AppOpenManager(this, getString(R.string.carga)) {};
        preferenceHandler = PreferenceHandler(this);
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // attachBaseContext runs before onCreate, so classes in secondary dex files can already be
        // loaded when initLibs runs.
        MultiDex.install(this)
    }
}
