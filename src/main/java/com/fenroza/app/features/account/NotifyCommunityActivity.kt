/*
 * Screen for composing a short notification about a post, meetup or poll and choosing who receives
 * it: only the sender, all members, or a custom audience narrowed by gender, building, city,
 * profession, school, college, workplace, hometown and profile type. Each filter list is held by a
 * SelectionDelegate, which shows it as chips and requests a new audience count through
 * refreshUsersCount on every assignment. Lists are changed in place and then assigned back to
 * themselves, because only the assignment runs the delegate's setter. usersCount's observer
 * refreshes three count labels and re-runs validation to enable or disable the header's Send
 * button. Sending requires validateInput to pass and then shows a confirmation dialog with the
 * current count.
 */
package com.fenroza.app.features.account

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatSpinner
import androidx.core.content.res.ResourcesCompat
import com.ff21.community.R
import app.drawer.BaseActivity
import com.fenroza.app.common.fragment.HeaderFragment
import com.fenroza.app.custom.emoji.EmojiconEditText
import com.fenroza.app.custom.emoji.KeyBoardSwitchButton
import com.fenroza.app.custom.widgets.theme.ThemeTextView
import com.fenroza.app.emoji.keyboard.KeyboardHelper
import com.fenroza.app.features.posts.create.PostVisibilityCardView
import app.prefs.AppUtils
import app.prefs.UserPrefs
import com.fenroza.app.network.ServiceManager
import com.fenroza.app.utils.OnPreDrawSizeListener
import app.util.SimpleTextWatcher
import kotlin.properties.Delegates
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Owns every filter list and the notification target, and keeps the header button in step with
 * them.
 */
class NotifyCommunityActivity: BaseActivity() {
    /**
     * Null when the layout has no HeaderFragment at R.id.header; every use goes through ?. so the
     * screen still works without it.
     */
    var headerFragment: HeaderFragment? = null
    /**
     * Only dereferenced with ?. in the clear handlers; a null selector just skips the unselect
     * step.
     */
    var professionSelector : SelectionController? = null
    var profileTypeSelector : SelectionController? = null
    /**
     * Set from whichever intent extra onCreate finds first; stays empty when none is present.
     */
    var notifType = ""
    /**
     * Zero means no target was passed, and validateInput then always fails.
     */
    var notifTargetId = 0
    /**
     * Limit used by the character counter and by validateInput; the input filter allows five
     * characters more.
     */
    val maxTextLength = 200

    /**
     * Must run after the visibility cards' chosen flags are updated, because it reads the Custom
     * card's flag to pick a branch.
     */
    fun updateCustomVisibility() {
        if (findViewById<PostVisibilityCardView>(R.id.pvcv_Custom).chosen) {
            findViewById<LinearLayout>(R.id.ll_CustomNotifContainer).visibility = View.VISIBLE
            // The gender spinner is measured first, so the scroll only happens once the filter
            // area has a size.
            val t = findViewById<AppCompatSpinner>(R.id.s_Gender)

            // Scrolls the filter scroll view so that the custom filter container's top-left corner
            // lands at the top.
            val myRunnable = Runnable {
                val x = findViewById<LinearLayout>(R.id.ll_CustomNotifContainer).x
                val y = findViewById<LinearLayout>(R.id.ll_CustomNotifContainer).y

                findViewById<ScrollView>(R.id.sc_NotificationFilterScrollView).scrollTo(x.toInt(), y.toInt() )
            }

            // Ends in Unit so the lambda has type (Int, Int) -> Unit; the scroll is delayed 500 ms
            // on the calling thread's looper.
            val onSized = { _: Int, _: Int ->
                val handler = Handler()
                handler.postDelayed(myRunnable, 500)
                Unit
            }

            // Wait until the spinner has been measured
            if (t.width <= 0 && t.height <= 0) {
                // The spinner reports 0 by 0 until measured, so the scroll waits for the pre-draw
                // listener to report a size.
                t.viewTreeObserver.addOnPreDrawListener(OnPreDrawSizeListener(t, onSized))
            } else {
                onSized(t.width, t.height)
            }

        } else {
            // Leaving Custom hides the filters and resets them, so a hidden filter cannot still
            // narrow the audience.
            findViewById<LinearLayout>(R.id.ll_CustomNotifContainer).visibility = View.GONE

            // Position 0 is GENDER_ALL in the adapter set up in onCreate.
            findViewById<AppCompatSpinner>(R.id.s_Gender).setSelection(0)
            // Each clear-and-reassign pair runs the delegate setter, which removes the chips and
            // sends its own count request, so this branch sends six requests. The building and
            // profile type lists are not reset here.
            this.selectedCity.clear()
            this.selectedCity = selectedCity
            this.selectedProfession.clear()
            this.selectedProfession = selectedProfession
            this.selectedSchool.clear()
            this.selectedSchool = selectedSchool
            this.selectedCollege.clear()
            this.selectedCollege = selectedCollege
            this.selectedWorkplace.clear()
            this.selectedWorkplace = selectedWorkplace
            this.selectedHometown.clear()
            this.selectedHometown = selectedHometown
        }
    }

    /**
     * Starts at 1 to match the initially chosen Only me card. The observer runs on every
     * assignment, even when the value is unchanged, and refreshes all three labels and the Send
     * button.
     */
    var usersCount: Int by Delegates.observable(1) { _, _, _ ->
        findViewById<TextView>(R.id.tv_UserCount).text = "${this.usersCount}"
        findViewById<TextView>(R.id.tv_UserCountAtEnd).text = "Count: ${this.usersCount} members"
        findViewById<TextView>(R.id.tv_UserCountAtBottom).text = "${this.usersCount}"
        updateHeaderButton()
    }

    fun refreshUsersCount() {
        // Update count based on filter selections
        val gender = when(findViewById<AppCompatSpinner>(R.id.s_Gender).selectedItem) {
            GENDER_MALE -> "male"
            GENDER_FEMALE -> "female"
            else -> "all"
        }
        // distinct() drops duplicate ids, for example when the same suggestion is picked twice, so
        // each id is sent once.
        val buildings = this.selectedBuilding.map { it.id }.distinct()
        val city = this.selectedCity.map { it.id }.distinct()
        // Profession filters are sent by their text, while the other filters are sent by their id.
        val profession = this.selectedProfession.map { it.text }.distinct()
        val school = this.selectedSchool.map { it.id }.distinct()
        val college = this.selectedCollege.map { it.id }.distinct()
        val workplace = this.selectedWorkplace.map { it.id }.distinct()
        val hometown = this.selectedHometown.map { it.id }.distinct()
        val profileType = this.selectedProfileType.map { it.id }.distinct()

        // Asynchronous; the response is handled by NotifUsersCountCallback, so the count labels
        // change only after it returns.
        ServiceManager.getApi().getNotifUsersCount(gender, buildings, city, profession, school, college, workplace, hometown, profileType).enqueue(NotifUsersCountCallback(this))
    }

    /**
     * With showError false it only reports validity; updateHeaderButton calls it that way on each
     * text or count change.
     */
    fun validateInput(showError:Boolean): Boolean {
        val validationError: String?
        var isValid: Boolean
        val charLeft = maxTextLength - findViewById<EmojiconEditText>(R.id.eet_NotifyCommunityText).length()
        // charLeft equals maxTextLength only for empty text. For example, 205 characters give
        // charLeft -5 (too long), and 150 characters give 50 (valid).
        if(charLeft == maxTextLength) { validationError = "Please enter notification text"; isValid = false }
        else if(charLeft >= 0) { validationError = null; isValid = true }
        else { validationError = "Notification text too long"; isValid = false }
        var error = validationError
        // An empty audience replaces any text error, so this message wins when both apply.
        if(this.usersCount <= 0) { error = "Target audience in 0 members"; isValid = false }
        // A missing target fails validation without a message of its own, so the toast shows any
        // earlier message.
        if(this.notifTargetId == 0) isValid = false
        if(showError && !isValid) {
            Toast.makeText(this, error, Toast.LENGTH_SHORT).show()
        }
        return isValid
    }

    fun updateHeaderButton() {
        // Silent validation; the Send button's own click handler calls validateInput(true) to show
        // the reason.
        if(validateInput(false)) this.headerFragment?.enableCreatePost()
        else this.headerFragment?.disableCreatePost()
    }

    /**
     * self takes precedence over admin. The screen stays open only after an Only me send, so the
     * user can send again to everyone.
     */
    fun showNotifySentToast(self:Boolean, admin: Boolean) {
        val message = if(self) "Notification sent to YOU only!" else if(admin) "Notification sent to ALL members!" else "Notification sent!"
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        if(!self) finish()
    }

    /**
     * Links one autocomplete field to one filter list by itemType. Profession and profile type are
     * not handled by either when block, so those codes would make the clear button and item clicks
     * do nothing.
     */
    fun setupAutoComplete( autocompleteTextview:AutoCompleteTextView, clearButton:View, itemType: Byte, queryFunc: (query:String) -> Unit) {
        // Clearing empties the list, and the reassignment runs the delegate setter, which removes
        // the chips and refreshes the count.
        clearButton.setOnClickListener {
            when(itemType) {
                buildingType -> { this.selectedBuilding.clear(); this.selectedBuilding = selectedBuilding }
                cityType -> { this.selectedCity.clear(); this.selectedCity = selectedCity }
                workplaceType -> { this.selectedWorkplace.clear(); this.selectedWorkplace = selectedWorkplace }
                schoolType -> { this.selectedSchool.clear(); this.selectedSchool = selectedSchool }
                collegeType -> { this.selectedCollege.clear(); this.selectedCollege = selectedCollege }
                hometownType -> { this.selectedHometown.clear(); this.selectedHometown = selectedHometown }
            }
        }
        // A fresh adapter per field; the selection handler below reads its items list by position.
        autocompleteTextview.setAdapter(
                AutoCompleteAdapter(this,
                        R.layout.autosuggest_cardview, R.id.textview_autosuggest_text,
                        R.drawable.location_icon_grey, R.id.imageview_autosuggest_icon))
        autocompleteTextview.setOnItemClickListener { _, _, i, _ ->
            val adapter = autocompleteTextview.adapter as AutoCompleteAdapter
            // i indexes the adapter's current items, so the suggestion picked is the one shown at
            // that position.
            val item = adapter.items[i]
            // Adding and then reassigning grows the list by one, which makes the delegate add a
            // chip for the new last item.
            when(itemType) {
                buildingType -> { this.selectedBuilding.add(item); this.selectedBuilding = selectedBuilding }
                cityType -> { this.selectedCity.add(item); this.selectedCity = selectedCity }
                workplaceType -> { this.selectedWorkplace.add(item); this.selectedWorkplace = selectedWorkplace }
                schoolType -> { this.selectedSchool.add(item); this.selectedSchool = selectedSchool }
                collegeType -> { this.selectedCollege.add(item); this.selectedCollege = selectedCollege }
                hometownType -> { this.selectedHometown.add(item); this.selectedHometown = selectedHometown }
            }
        }
        // Every text change, including the delegate clearing the field after a pick, triggers a
        // search through queryFunc; null text is sent as an empty query.
        autocompleteTextview.addTextChangedListener(object: SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                queryFunc(s?.toString() ?: "")
            }
        })
    }

    /**
     * Each call issues a new request; the query is passed twice to AreaSearchCallback together
     * with the field that will show the results.
     */
    fun searchArea(areaType: String, query: String, view:AutoCompleteTextView) {
        val job = ServiceManager.getApi().cityAreaSearch(areaType, query)
        job.enqueue(AreaSearchCallback(this, view, query, query))
    }

    /**
     * Each selection property has its own SelectionDelegate, so chip state and lastSize are kept
     * per filter.
     */
    var selectedBuilding: ArrayList<AutoCompleteAdapter.Suggestion> by SelectionDelegate(
            containerId = R.id.ll_SelectedBuildingContainer, chipContainerId = R.id.ll_SelectedBuilding,
            autoSuggestEditTextId = R.id.actv_Building, itemType = buildingType
    )
    var selectedCity: ArrayList<AutoCompleteAdapter.Suggestion> by SelectionDelegate(
            containerId = R.id.ll_SelectedCityContainer, chipContainerId = R.id.ll_SelectedCity,
            autoSuggestEditTextId = R.id.actv_CityPlace, itemType = cityType
    )
    var selectedSchool: ArrayList<AutoCompleteAdapter.Suggestion> by SelectionDelegate(
            containerId = R.id.ll_SelectedSchoolContainer, chipContainerId = R.id.ll_SelectedSchools,
            autoSuggestEditTextId = R.id.actv_SchoolPlace, itemType = schoolType
    )
    var selectedCollege: ArrayList<AutoCompleteAdapter.Suggestion> by SelectionDelegate(
            containerId = R.id.ll_SelectedCollegeContainer, chipContainerId = R.id.ll_SelectedCollege,
            autoSuggestEditTextId = R.id.actv_CollegePlace, itemType = collegeType
    )
    var selectedWorkplace: ArrayList<AutoCompleteAdapter.Suggestion> by SelectionDelegate(
            containerId = R.id.ll_SelectedWorkplaceContainer, chipContainerId = R.id.ll_SelectedWorkplace,
            autoSuggestEditTextId = R.id.actv_WorkplacePlace, itemType = workplaceType
    )
    var selectedHometown: ArrayList<AutoCompleteAdapter.Suggestion> by SelectionDelegate(
            containerId = R.id.ll_SelectedHometownContainer, chipContainerId = R.id.ll_SelectedHometown,
            autoSuggestEditTextId = R.id.actv_HometownPlace, itemType = hometownType
    )
    /**
     * Uses an id named like a selector view as the field the delegate clears after a pick.
     */
    var selectedProfession: ArrayList<AutoCompleteAdapter.Suggestion> by SelectionDelegate(
            containerId = R.id.ll_SelectedProfessionContainer, chipContainerId = R.id.ll_SelectedProfession,
            autoSuggestEditTextId = R.id.ms_Profession, itemType = professionType
    )

    var selectedProfileType: ArrayList<AutoCompleteAdapter.Suggestion> by SelectionDelegate(
            containerId = R.id.ll_selected_profile_type_container, chipContainerId = R.id.ll_selected_profile_type,
            autoSuggestEditTextId = R.id.ms_profile_type, itemType = profileType
    )

    /**
     * Order matters: the header, target id and text watchers are set up before the cards and
     * spinner, whose listeners call updateHeaderButton and refreshUsersCount.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notify_community)

        // Looked up through the platform fragmentManager; the cast allows a null result.
        val fragment = fragmentManager.findFragmentById(R.id.header) as HeaderFragment?
        this.headerFragment = fragment
        if(fragment != null) {
            fragment.showCreatePostButton()
            // Send starts disabled until updateHeaderButton finds valid input.
            fragment.disableCreatePost()
            fragment.setOnCreatePostClickListener(View.OnClickListener {
                // Validation with showError true shows a toast and stops here; the dialog only
                // opens for valid input.
                if(validateInput(true)) {
                    // Confirm dialog
                    val confirmDialog = ConfirmDialog(this, this)
                            confirmDialog.setup()
                            confirmDialog.titleText.text = this.getString(R.string.notify_community)
                            confirmDialog.negativeButton.text = "No"
                            confirmDialog.positiveButton.text = "Yes"
                            // The count is read when the button is pressed, so it reflects the
                            // latest count the callback has applied.
                            val confirmText = "This notification will be sent to <b>${this.usersCount}</b> members.<br><br>Are you sure you want to send it?"
                            confirmDialog.messageText.text = AppUtils.fromHtml(confirmText)
                            confirmDialog.show()
                }

            })
            fragment.createPostText.text = "Send"
            fragment.headerTitle.text = fragment.getString(R.string.notify_community)
        }

        // Extras are checked in the order post, meetup, poll, and only the first one present is
        // used.
        if (intent.hasExtra("ARG_POST_ID")) {
            notifType = "NOTIF_TYPE_POST"
            // !! and toInt() throw when the extra's value is null or not a whole number, ending
            // onCreate with an exception.
            notifTargetId = intent.getStringExtra("ARG_POST_ID")!!.toInt()
        } else if (intent.hasExtra("ARG_MEETUP_ID")) {
            notifType = "NOTIF_TYPE_MEETUP"
            notifTargetId = intent.getStringExtra("ARG_MEETUP_ID")!!.toInt()
        } else if (intent.hasExtra("ARG_POLL_ID")) {
            notifType = "NOTIF_TYPE_POLL"
            notifTargetId = intent.getStringExtra("ARG_POLL_ID")!!.toInt()
        }

        // Set up the emoji keyboard for the notification text
        val helper = KeyboardHelper( this,  window.decorView )
        helper.setup()
        val person_edittext: EmojiconEditText = findViewById<EmojiconEditText>(R.id.eet_NotifyCommunityText)
        val sendButton: KeyBoardSwitchButton = findViewById<KeyBoardSwitchButton>( R.id.keyboard_switch_action )
        helper.attachSwitchButton( person_edittext, sendButton)

        // Capping at maxTextLength + 5 (205) lets the counter show down to -5 in the warning color
        // instead of silently blocking input.
        findViewById<EmojiconEditText>(R.id.eet_NotifyCommunityText).filters = arrayOf(InputFilter.LengthFilter(maxTextLength+5))
        findViewById<EmojiconEditText>(R.id.eet_NotifyCommunityText).addTextChangedListener( object: SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                // Example: 203 characters give -3, shown in the pending color; 0 to 200 characters
                // show grey.
                val charLeft = maxTextLength - (s?.length ?: 0)
                val color = if(charLeft < 0) ResourcesCompat.getColor(resources, R.color.guideline_step_status_pending, null) else Color.parseColor("#888888")
                findViewById<TextView>(R.id.tv_CharLeftCounter).text = charLeft.toString()
                findViewById<TextView>(R.id.tv_CharLeftCounter).setTextColor(color)
                updateHeaderButton()
            }
        })
        // Only me starts chosen, which matches usersCount's initial value of 1.
        findViewById<PostVisibilityCardView>(R.id.pvcv_OnlyMe).setChosen(true)
        findViewById<PostVisibilityCardView>(R.id.pvcv_OnlyMe).setText("Only me")
        findViewById<PostVisibilityCardView>(R.id.pvcv_OnlyMe).setOnClickListener {
            findViewById<PostVisibilityCardView>(R.id.pvcv_OnlyMe).setChosen(true)
            findViewById<PostVisibilityCardView>(R.id.pvcv_All).setChosen(false)
            findViewById<PostVisibilityCardView>(R.id.pvcv_Custom).setChosen(false)
            // Only me sets the count directly without a server request.
            this@NotifyCommunityActivity.usersCount = 1
            updateCustomVisibility()
        }
        findViewById<PostVisibilityCardView>(R.id.pvcv_All).setChosen(false)
        findViewById<PostVisibilityCardView>(R.id.pvcv_All).setText("All members")
        findViewById<PostVisibilityCardView>(R.id.pvcv_All).setOnClickListener {
            // Each card handler sets all three chosen flags before updateCustomVisibility, which
            // reads them.
            findViewById<PostVisibilityCardView>(R.id.pvcv_OnlyMe).setChosen(false)
            findViewById<PostVisibilityCardView>(R.id.pvcv_All).setChosen(true )
            findViewById<PostVisibilityCardView>(R.id.pvcv_Custom).setChosen(false)
            // All is not Custom, so this clears the custom filters before refreshUsersCount asks
            // for an unfiltered count.
            updateCustomVisibility()
            refreshUsersCount()
        }
        findViewById<PostVisibilityCardView>(R.id.pvcv_Custom).setChosen(false)
        findViewById<PostVisibilityCardView>(R.id.pvcv_Custom).setText("Custom")
        findViewById<PostVisibilityCardView>(R.id.pvcv_Custom).setOnClickListener {
            findViewById<PostVisibilityCardView>(R.id.pvcv_OnlyMe).setChosen(false)
            findViewById<PostVisibilityCardView>(R.id.pvcv_All).setChosen(false)
            findViewById<PostVisibilityCardView>(R.id.pvcv_Custom).setChosen(true   )
            updateCustomVisibility()
            refreshUsersCount()
        }

        // Profile Type
        ServiceManager.getApi().getProfileTypeList().enqueue(ProfileTypeCallback(this))
        findViewById<ThemeTextView>(R.id.ttv_clear_profile_type).setOnClickListener {
            // Unselects each item in the selector before clearing, because clear() would leave
            // nothing to iterate.
            this.selectedProfileType.forEach {
                profileTypeSelector?.unselectItem(it.text)
            }
            this.selectedProfileType.clear()
            // The self-assignment runs the delegate setter, which hides the chips and refreshes
            // the count.
            this.selectedProfileType = this.selectedProfileType
        }

        // Setup autocomplete fields
        setupAutoComplete(findViewById<AutoCompleteTextView>(R.id.actv_Building), findViewById<ThemeTextView>(R.id.ttv_ClearBuilding), buildingType) { str ->
            searchArea("TYPE_BUILDING", str, findViewById<AutoCompleteTextView>(R.id.actv_Building))
        }
        setupAutoComplete(findViewById<AutoCompleteTextView>(R.id.actv_CityPlace), findViewById<ThemeTextView>(R.id.ttv_ClearCity), cityType) { str ->
            searchArea("TYPE_AREA_CITY", str, findViewById<AutoCompleteTextView>(R.id.actv_CityPlace))
        }

        // Set up the gender selector
        findViewById<AppCompatSpinner>(R.id.s_Gender).adapter = ArrayAdapter<String>(this, R.layout.simple_item, arrayOf(GENDER_ALL, GENDER_MALE, GENDER_FEMALE))
        // Selecting any entry, including a programmatic setSelection, refreshes the audience
        // count.
        findViewById<AppCompatSpinner>(R.id.s_Gender).onItemSelectedListener  = object: AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parentView:AdapterView<*>?, selectedItemView:View?, position:Int, id:Long) {
                this@NotifyCommunityActivity.refreshUsersCount()
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }

        // Profession options are loaded asynchronously into professionSelector by
        // DesignationCallback; the clear handler below works even before they arrive.
        ServiceManager.getApi().getDesignationList().enqueue(DesignationCallback(this))
        findViewById<ThemeTextView>(R.id.ttv_ClearProfession).setOnClickListener {
            this.selectedProfession.forEach {
                professionSelector?.unselectItem(it.text)
            }
            this.selectedProfession.clear()
            this.selectedProfession = this.selectedProfession
        }

        setupAutoComplete(findViewById<AutoCompleteTextView>(R.id.actv_SchoolPlace), findViewById<ThemeTextView>(R.id.ttv_ClearSchool), schoolType) { str ->
            searchArea("TYPE_SCHOOL", str, findViewById<AutoCompleteTextView>(R.id.actv_SchoolPlace))
        }
        setupAutoComplete(findViewById<AutoCompleteTextView>(R.id.actv_CollegePlace), findViewById<ThemeTextView>(R.id.ttv_ClearCollege), collegeType) { str ->
            searchArea("TYPE_COLLEGE", str, findViewById<AutoCompleteTextView>(R.id.actv_CollegePlace))
        }
        setupAutoComplete(findViewById<AutoCompleteTextView>(R.id.actv_WorkplacePlace), findViewById<ThemeTextView>(R.id.ttv_ClearWorkplace), workplaceType) { str ->
            searchArea("TYPE_WORKPLACE", str, findViewById<AutoCompleteTextView>(R.id.actv_WorkplacePlace))
        }
        setupAutoComplete(findViewById<AutoCompleteTextView>(R.id.actv_HometownPlace), findViewById<ThemeTextView>(R.id.ttv_ClearHometown), hometownType) { str ->
            searchArea("TYPE_HOMETOWN", str, findViewById<AutoCompleteTextView>(R.id.actv_HometownPlace))
        }
        findViewById<ScrollView>(R.id.sc_NotificationFilterScrollView).viewTreeObserver.addOnScrollChangedListener(object : ViewTreeObserver.OnScrollChangedListener {
            override fun onScrollChanged() {
                val scrollY = findViewById<ScrollView>(R.id.sc_NotificationFilterScrollView).scrollY
                // Shows the floating count once the view has scrolled past the bottom of the
                // audience count block. Example: y 300 and height 120 show it when scrollY exceeds
                // 420.
                if (scrollY > findViewById<LinearLayout>(R.id.ll_AudienceCountContainer).y + findViewById<LinearLayout>(R.id.ll_AudienceCountContainer).height) {
                    findViewById<LinearLayout>(R.id.ll_OverScrollUserCountView).visibility = View.VISIBLE
                } else {
                    findViewById<LinearLayout>(R.id.ll_OverScrollUserCountView).visibility = View.GONE
                }
            }
        })
        // !! throws if UserPrefs.prefs has not been initialised. The building filter stays hidden
        // unless the flag is true.
        if(UserPrefs.prefs!!.getBoolean("has_buildings", false)) {
            findViewById<TextView>(R.id.tv_BuildingTitle).visibility = View.VISIBLE
            findViewById<AutoCompleteTextView>(R.id.actv_Building).visibility = View.VISIBLE
        }
    }

    // Holds one filter's selection and shows it as chips; a chip is added for the newest item when the list grows
    class SelectionDelegate(
            val containerId: Int,
            val chipContainerId: Int,
            val autoSuggestEditTextId: Int,
            val itemType: Byte
    ) : ReadWriteProperty<NotifyCommunityActivity, ArrayList<AutoCompleteAdapter.Suggestion>> {
        /**
         * Size of the list at the previous assignment. Starting at -1 makes the first non-empty
         * assignment count as growth and add a chip.
         */
        var lastSize = -1
        /**
         * Backing list; callers in this class mutate it in place and assign the same instance
         * back.
         */
        var value = ArrayList<AutoCompleteAdapter.Suggestion>()

        override fun getValue(thisRef: NotifyCommunityActivity, property: KProperty<*>): ArrayList<AutoCompleteAdapter.Suggestion> {
            return value
        }

        /**
         * Compares the new size with lastSize: empty removes all chips; growth adds a chip for the
         * last item only, so adding two items before one assignment shows one chip. Example:
         * lastSize 2 and a new size of 3 add a chip for the third item.
         */
        override fun setValue(thisRef: NotifyCommunityActivity, property: KProperty<*>, value: ArrayList<AutoCompleteAdapter.Suggestion>) {
            val container = thisRef.findViewById<LinearLayout>(containerId)
            // Emptying also removes all chips, so the next growth starts from an empty chip row.
            if (value.isEmpty()) {
                container.visibility = View.GONE
                thisRef.findViewById<LinearLayout>(chipContainerId).removeAllViews()
            } else {
                if (value.size > lastSize) {
                    val chipContainer = thisRef.findViewById<LinearLayout>(chipContainerId)
                    val item = value.lastOrNull()
                    if (item != null) {
                        // The chip is inflated with the city chip row as parent for layout
                        // parameters, without being attached to it, then added to this filter's
                        // own chip row.
                        val chipView = LayoutInflater.from(thisRef).inflate(R.layout.selected_item,
                                thisRef.findViewById<LinearLayout>(R.id.ll_SelectedCity), false)
                        chipView.findViewById<TextView>(R.id.tv_ItemText).text = item.text
                        // The tag holds the suggestion so ChipClickListener can tell which item
                        // the chip stands for.
                        chipView.tag = item
                        chipView.setOnClickListener(ChipClickListener(thisRef, chipContainer, itemType))
                        chipContainer.addView(chipView)
                    }
                }
                // Clears the matching input after each non-empty assignment, which also triggers
                // an empty search through that field's text watcher.
                thisRef.findViewById<TextView>(autoSuggestEditTextId).text = null
                container.visibility = View.VISIBLE
            }
            // refreshUsersCount reads the lists through getValue, which still returns the stored
            // instance here; this holds because callers pass back the same mutated list, not a new
            // one.
            thisRef.refreshUsersCount()
            this.value = value
            // Recorded after the chip update, so the next call compares against this size.
            lastSize = value.size
        }
    }

    companion object {
        /**
         * Used as the spinner's labels and matched in refreshUsersCount, so one label maps to one
         * gender value.
         */
        const val GENDER_ALL = "All"
        const val GENDER_MALE = "Male only"
        const val GENDER_FEMALE = "Female only"

        // Filter kinds handled by SelectionDelegate and setupAutoComplete
        const val buildingType: Byte = 28
        /**
         * Used only as when keys in setupAutoComplete and as each delegate's itemType; they only
         * need to be distinct from one another.
         */
        const val cityType: Byte = 29
        const val professionType: Byte = 30
        const val schoolType: Byte = 31
        const val collegeType: Byte = 32
        const val workplaceType: Byte = 33
        const val hometownType: Byte = 34
        const val profileType: Byte = 35
    }

}
