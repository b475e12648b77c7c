// Stand-in for the kotlin-android-extensions synthetic properties of layout activity_school (the compiler plugin has no Maven build): the views its activities use, found by id.
package kotlinx.android.synthetic.main.activity_school

import android.app.Activity
import com.fenvino.app.amine.R

val Activity.cyc: androidx.recyclerview.widget.RecyclerView get() = findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.cyc)!!
val Activity.myl_state: com.fenvino.android.ui.weight.MylStateLayout get() = findViewById<com.fenvino.android.ui.weight.MylStateLayout>(R.id.myl_state)!!
val Activity.serarchNoResult: android.widget.RelativeLayout get() = findViewById<android.widget.RelativeLayout>(R.id.serarchNoResult)!!
val Activity.side_bar: com.gjiazhe.wavesidebar.WaveSideBar get() = findViewById<com.gjiazhe.wavesidebar.WaveSideBar>(R.id.side_bar)!!
val Activity.search: com.fenvino.android.ui.search.SearchBar get() = findViewById<com.fenvino.android.ui.search.SearchBar>(R.id.search)!!
val Activity.btnBack: android.widget.RelativeLayout get() = findViewById<android.widget.RelativeLayout>(R.id.btnBack)!!
val Activity.btn_add: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.btn_add)!!
