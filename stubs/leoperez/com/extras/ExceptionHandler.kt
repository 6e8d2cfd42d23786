// Stand-in for ExceptionHandler of the maker's own leoperez.com.extras library, which no registry
// serves: it logs an uncaught exception and hands it on to the handler that was there before.
package leoperez.com.extras

import android.app.Activity
import android.util.Log

object ExceptionHandler {
    fun register(activity: Activity, email: String, subject: String) {
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, error ->
            Log.e("ExceptionHandler", "Uncaught in " + activity.localClassName, error)
            previous?.uncaughtException(thread, error)
        }
    }
}
