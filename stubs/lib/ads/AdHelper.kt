// Stand-in for the ad service, which is not rebuilt here: it never has an ad to show.
package ads

import android.app.Activity

class AdHelper(val activity: Activity) {
    fun canShow(): Boolean = false
}
