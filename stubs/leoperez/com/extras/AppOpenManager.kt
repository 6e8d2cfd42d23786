// Stand-in for AppOpenManager of the maker's own leoperez.com.extras library (app-open ads), which
// no registry serves. It keeps the ad unit id and shows no ad.
package leoperez.com.extras

import android.app.Application

class AppOpenManager(val application: Application, val adUnitId: String, val onAdDone: () -> Unit)
