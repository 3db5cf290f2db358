/*
 * Lets the user pick a school through three chained spinners (district, blocks, schools), then
 * continue or skip. onCreate gives each spinner an IndexedItemSelectedListener with index 0, 1 or
 * 2, and gives the next and skip buttons an IndexedClickListener with 0 and 1, all pointing back
 * at this activity. It then starts the district request. Views are fetched through findCachedView,
 * and SchoolArrayAdapter renders JSON school entries as spinner rows.
 */
package com.fenroza.app.features.search

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.core.main.ViewIds
import app.core.main.features.school.SchoolBackClickListener
import app.core.main.features.school.SchoolDistrictsCallback
import app.drawer.BaseActivity
import app.prefs.AppUtils
import app.widgets.spinner.SpinnerListAdapter
import com.ff21.community.R
import com.fenroza.app.common.listeners.IndexedClickListener
import com.fenroza.app.common.listeners.IndexedItemSelectedListener
import com.fenroza.app.custom.widgets.SchoolSpinner
import com.fenroza.app.custom.widgets.theme.ThemeImageView
import com.fenroza.app.custom.widgets.theme.ThemeTextView
import com.fenroza.app.network.ServiceManager
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.jaredrummler.materialspinner.MaterialSpinner

class SearchSchoolActivity : BaseActivity() {
    /**
     * Filled on demand by findCachedView; stays null until the first lookup.
     */
    var viewCache: HashMap<Int, View>? = null
    var selectedSchool: JsonObject? = null

    val handler = Handler()
    var schoolAdapter: SchoolArrayAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before any findCachedView call, since lookups search this inflated layout.
        setContentView(R.layout.activity_school_search)
        val viewType = intent.getStringExtra("VIEW_TYPE")
        // Skip is hidden only for these two modes; a missing VIEW_TYPE extra gives null, which
        // matches neither, so skip stays visible.
        if ("VIEW_EDIT" == viewType || "VIEW_ADD" == viewType) {
            (findCachedView(ViewIds.tv_skip) as TextView).visibility = View.GONE
        }
        val backButton = findCachedView(ViewIds.header_back_button) as ThemeImageView
        val titleText = findCachedView(ViewIds.header_text) as ThemeTextView
        titleText.text = getString(R.string.find_your_school)
        backButton.setOnClickListener(SchoolBackClickListener(this))

        (findCachedView(ViewIds.spinner_district) as MaterialSpinner).setOnItemSelectedListener(IndexedItemSelectedListener(0, this))
        (findCachedView(ViewIds.spinner_blocks) as MaterialSpinner).setOnItemSelectedListener(IndexedItemSelectedListener(1, this))
        (findCachedView(ViewIds.spinner_schools) as SchoolSpinner).setOnItemSelectedListener(IndexedItemSelectedListener(2, this))

        // The district list arrives asynchronously through SchoolDistrictsCallback, after all
        // three spinners already have their listeners.
        ServiceManager.getService().schoolDistricts.enqueue(SchoolDistrictsCallback(this))
        val ll_next_action = findCachedView(ViewIds.ll_next_action) as LinearLayout
        AppUtils.tintViewBackground(ll_next_action)
        ll_next_action.setOnClickListener(IndexedClickListener(0, this))
        (findCachedView(ViewIds.tv_skip) as TextView).setOnClickListener(IndexedClickListener(1, this))
    }

    /**
     * Returns the view for an id, calling findViewById only on the first request and reusing the
     * stored result on later calls.
     */
    fun findCachedView(resourceId: Int): View {
        val viewCache = viewCache ?: HashMap<Int, View>().also { viewCache = it }
        return viewCache[resourceId] ?: findViewById<View>(resourceId).also { viewCache[resourceId] = it }
    }

    class SchoolArrayAdapter(context: Context, schools: List<JsonElement>) : SpinnerListAdapter<JsonElement>(context, schools) {

        /**
         * Reuses the recycled row when one is given, otherwise inflates layout_spinner_item
         * without attaching it to the parent, then shows the item's name member. Each element must
         * be a JSON object, since Gson's asJsonObject throws for any other kind.
         */
        override fun getView(i: Int, view: View?, group: ViewGroup?): View? {
            val jsonElement = getItem(i)
            var mview = view
            val textview: TextView?
            if (view == null) {
                mview = LayoutInflater.from(group?.context).inflate(R.layout.layout_spinner_item, group, false)
                textview = mview?.findViewById(R.id.tv_tinted_spinner)
            } else {
                textview = mview!!.findViewById(R.id.tv_tinted_spinner)
            }
            if (textview != null) {
                textview.text = jsonElement.asJsonObject.get("name").asString
            }
            return mview
        }
    }
}
