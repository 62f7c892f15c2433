/*
 * Waits one second, then on the main dispatcher opens MainActivity if the stored "login" flag is
 * true, or SigninActivity otherwise, and finishes WelcomeActivity.
 */
package app.callback

import android.content.Intent
import com.blankj.utilcode.util.SPUtils
import com.dortafen.ourphoto.ui.MainActivity
import com.dortafen.ourphoto.ui.SigninActivity
import com.dortafen.ourphoto.ui.WelcomeActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class WelcomeTimerCoroutine(private val activity: WelcomeActivity) {
    suspend fun run(scope: CoroutineScope) {
        // delay suspends the caller's coroutine rather than blocking its thread.
        delay(1000)
        scope.launch(Dispatchers.Main) {
            activity.startActivity(
                if (SPUtils.getInstance().getBoolean("login", false)) {
                    Intent(this@WelcomeTimerCoroutine.activity, MainActivity::class.java)
                } else {
                    Intent(this@WelcomeTimerCoroutine.activity, SigninActivity::class.java)
                }
            )
            // Finishing removes the welcome screen, so Back does not return to it.
            activity.finish()
        }
    }
}
