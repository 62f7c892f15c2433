/* Stand-in for the views kotlin-android-extensions generates for activity_update (its compiler plugin does not load in Maven): only the views this app uses. */
package kotlinx.android.synthetic.main.activity_update

import android.app.Activity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dortafen.ourphoto.R

val Activity.rv_update: RecyclerView get() = findViewById(R.id.rv_update)
val Activity.tv_submit_update: TextView get() = findViewById(R.id.tv_submit_update)
