// Stand-in for ExtrasUtil of the maker's own leoperez.com.extras library (interstitial ads and the
// rate-this-app prompt), which no registry serves. It shows no ad and no prompt.
package leoperez.com.extras

import android.app.Activity
import android.app.Application

object ExtrasUtil {
    var interstitialAdUnitId: String? = null

    fun initManager(application: Application, adUnitId: String) {
        interstitialAdUnitId = adUnitId
    }

    /** No interstitial is ever loaded, so the action runs at once, as after a dismissed ad. */
    fun showInterstitial(action: () -> Unit) {
        action()
    }

    /** The rate-this-app prompt is left out. */
    fun rathisApp(activity: Activity) {}
}
