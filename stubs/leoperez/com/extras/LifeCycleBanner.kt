// Stand-in for LifeCycleBanner of the maker's own leoperez.com.extras library, which no registry
// serves: it loads the banner and pauses, resumes and destroys it with its activity.
package leoperez.com.extras

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView

class LifeCycleBanner(private val adView: AdView) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> adView.loadAd(AdRequest.Builder().build())
            Lifecycle.Event.ON_RESUME -> adView.resume()
            Lifecycle.Event.ON_PAUSE -> adView.pause()
            Lifecycle.Event.ON_DESTROY -> adView.destroy()
            else -> {}
        }
    }
}
