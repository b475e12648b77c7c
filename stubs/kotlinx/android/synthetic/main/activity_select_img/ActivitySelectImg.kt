// Stand-in for the kotlin-android-extensions synthetic properties of layout activity_select_img (the compiler plugin has no Maven build): the views its activities use, found by id.
package kotlinx.android.synthetic.main.activity_select_img

import android.app.Activity
import com.fenvino.app.amine.R

val Activity.close: android.widget.ImageView get() = findViewById<android.widget.ImageView>(R.id.close)!!
val Activity.next: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.next)!!
val Activity.cyc: androidx.recyclerview.widget.RecyclerView get() = findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.cyc)!!
