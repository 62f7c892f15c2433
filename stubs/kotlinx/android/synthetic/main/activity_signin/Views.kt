/* Stand-in for the views kotlin-android-extensions generates for activity_signin (its compiler plugin does not load in Maven): only the views this app uses. */
package kotlinx.android.synthetic.main.activity_signin

import android.app.Activity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dortafen.ourphoto.R

val Activity.rv_signin: RecyclerView get() = findViewById(R.id.rv_signin)
val Activity.tv_submit_signin: TextView get() = findViewById(R.id.tv_submit_signin)
val Activity.tv_fogot_signin: TextView get() = findViewById(R.id.tv_fogot_signin)
val Activity.tv_sign_up_signin: TextView get() = findViewById(R.id.tv_sign_up_signin)
