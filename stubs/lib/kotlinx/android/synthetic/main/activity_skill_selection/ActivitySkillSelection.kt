// Stand-in for the kotlin-android-extensions compiler plugin (not served): the synthetic view
// properties it makes from layout/activity_skill_selection.xml, one per id, typed as in the layout.
// The plugin caches each view; these look it up on every use.
package kotlinx.android.synthetic.main.activity_skill_selection

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ff21.community.R
import com.fenroza.app.custom.widgets.ClearFocusEditText
import com.fenroza.app.custom.widgets.theme.ThemeFrameLayout

val Activity.header_back_button: ImageView get() = findViewById(R.id.header_back_button)
val Activity.header_text: TextView get() = findViewById(R.id.header_text)
val Activity.tfl_DoneButton: ThemeFrameLayout get() = findViewById(R.id.tfl_DoneButton)
val Activity.header_submit_text: TextView get() = findViewById(R.id.header_submit_text)
val Activity.pb_DoneProgress: ProgressBar get() = findViewById(R.id.pb_DoneProgress)
val Activity.search_container: LinearLayout? get() = findViewById(R.id.search_container)
val Activity.cfet_SearchSkill: ClearFocusEditText get() = findViewById(R.id.cfet_SearchSkill)
val Activity.fl_Background: FrameLayout get() = findViewById(R.id.fl_Background)
val Activity.ll_SelectedSkill: LinearLayout get() = findViewById(R.id.ll_SelectedSkill)
val Activity.rv_feed: RecyclerView get() = findViewById(R.id.rv_feed)
