/* Stand-in for the views kotlin-android-extensions generates for activity_password_reset (its compiler plugin does not load in Maven): only the views this app uses. */
package kotlinx.android.synthetic.main.activity_password_reset

import android.app.Activity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dortafen.ourphoto.R

val Activity.rv_password_reset: RecyclerView get() = findViewById(R.id.rv_password_reset)
val Activity.tv_submit_password_reset: TextView get() = findViewById(R.id.tv_submit_password_reset)
