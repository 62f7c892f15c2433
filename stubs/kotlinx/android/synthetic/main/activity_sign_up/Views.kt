/* Stand-in for the views kotlin-android-extensions generates for activity_sign_up (its compiler plugin does not load in Maven): only the views this app uses. */
package kotlinx.android.synthetic.main.activity_sign_up

import android.app.Activity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dortafen.ourphoto.R

val Activity.rv_sign_up: RecyclerView get() = findViewById(R.id.rv_sign_up)
val Activity.tv_submit_sign_up: TextView get() = findViewById(R.id.tv_submit_sign_up)
