/*
 * Collects a community name and a community type during onboarding, or when adding or editing that
 * community, and saves them to user preferences and the server. The type field works in one of two
 * states: in the dropdown state it takes no typed input and a tap opens a suggestion list; in the
 * editing state it is a plain text field. The type list is requested in onCreate and handed to
 * CommunityTypesCallback, while item picks, typing and keyboard actions go through the other
 * listener classes from app.main.core.ui.base. A flag, suggestionsVisible, tracks whether the
 * suggestion panel is open, and the back key reads it.
 */
package com.fenroza.app.features.onboarding

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.LinearLayoutCompat

import butterknife.BindView
import butterknife.ButterKnife

import app.drawer.BaseActivity
import app.main.core.ui.base.CommunityNameTextWatcher
import app.main.core.ui.base.CommunityTypeEditorActionListener
import app.main.core.ui.base.CommunityTypeItemClickListener
import app.main.core.ui.base.CommunityTypeTextWatcher
import app.main.core.ui.base.CommunityTypesCallback
import app.network.interceptor.ApiCallback
import app.prefs.AppUtils
import app.prefs.UserPrefs
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject

import com.ff21.community.R
import com.fenroza.app.custom.widgets.FenrozaLoaderView
import com.fenroza.app.network.ServiceManager

import java.util.HashMap

import retrofit2.Response

/**
 * Handles taps itself through onClick, and reads viewType to pick the header, the button text,
 * whether skip is shown and how the screen ends.
 */
class CollectCommunityInfoActivity : BaseActivity(), View.OnClickListener {
    @BindView(R.id.community_type_loader) lateinit var communityTypeLoader: FenrozaLoaderView
    @BindView(R.id.fl_community_type_suggestion_container) lateinit var communityTypeSuggestionContainer: FrameLayout
    @BindView(R.id.listview_community_type_suggestions) lateinit var communityTypeSuggestionList: ListView
    @BindView(R.id.drop_down) lateinit var dropDown: ImageView
    @BindView(R.id.edtxt_community_name) lateinit var editTextCommunityName: EditText
    @BindView(R.id.edtxt_community_type) lateinit var editTextCommunityType: EditText
    @BindView(R.id.linearlayout_next_action) lateinit var nextAction: LinearLayoutCompat
    @BindView(R.id.tv_skip) lateinit var skipButton: TextView

    // Community type is picked from the suggestion dropdown
    val STATE_DROPDOWN: Byte = 0x66
    // Community type is typed in freely
    val STATE_EDITING: Byte = 0x65
    var adapter: CollectCommunityInfoActivity.SuggestionAdapter? = null
    /**
     * Holds either STATE_DROPDOWN or STATE_EDITING, and only setState writes it.
     */
    var currentState: Byte = 102
    /**
     * Only this field's declaration appears here; the adapter keeps its own resultList.
     */
    var resultList: JsonArray? = null
    var suggestionsVisible: Boolean = false
    /**
     * onCreate may replace this with the ARG_VIEW_TYPE extra. The code checks for the values
     * VIEW_ONBOARDING, VIEW_EDIT and VIEW_ADD.
     */
    var viewType: String? = "VIEW_ONBOARDING"

    /**
     * Lists suggestion rows from a JsonArray. Each element must be a JsonObject with a "name"
     * member, or getView fails on the cast.
     */
    class SuggestionAdapter(var resultList: JsonArray, val context: Context) : BaseAdapter() {
        /**
         * Item ids are just list positions, so they do not stay fixed when the array changes.
         */
        override fun hasStableIds(): Boolean {
            return false
        }

        override fun getItem(i: Int): JsonElement {
            return this.resultList[i]
        }

        override fun getItemId(i: Int): Long {
            return i.toLong()
        }

        override fun getCount(): Int {
            return this.resultList.size()
        }

        override fun getView(i: Int, view: View?, viewGroup: ViewGroup): View {
            // Reuses the recycled row when it is a DropdownItemView, and otherwise builds a new
            // one.
            val dropdownItemView = if (view is DropdownItemView) view else DropdownItemView(this.context)
            val jsonObject = getItem(i) as JsonObject
            val textView = dropdownItemView.textView
            textView.setText(jsonObject.get("name").getAsString())
            return dropdownItemView
        }

        class DropdownItemView(context: Context) : LinearLayout(context) {
            val itemView: View
            val textView: TextView

            init {
                // Passing this as the root attaches the inflated layout to this LinearLayout and
                // returns the LinearLayout, so itemView is this view itself.
                this.itemView = LayoutInflater.from(context).inflate(R.layout.dropdown_list_item, this)
                this.textView = this.itemView.findViewById<TextView>(R.id.text)
            }
        }
    }

    /**
     * Both fields need at least two non-blank characters. For example, a name of "  A " trims to
     * length 1, so the next button stays disabled whatever the type holds.
     */
    fun updateNextActionState() {
        val nameValid = TextUtils.getTrimmedLength(this.editTextCommunityName.getText()) > 1
        val typeValid = TextUtils.getTrimmedLength(this.editTextCommunityType.getText()) >= 2
        this.nextAction.isEnabled = nameValid && typeValid
    }

    /**
     * Switches how the type field behaves. Both states clear the field's text, so a type entered
     * before is lost.
     */
    fun setState(state: Byte) {
        if (state == STATE_DROPDOWN) {
            // An input type of 0 keeps the soft keyboard from opening, and turning off focus makes
            // taps reach onClick without editing.
            this.editTextCommunityType.setInputType(0)
            this.editTextCommunityType.setText("")
            hideKeyboard()
            this.editTextCommunityType.clearFocus()
            this.editTextCommunityType.setFocusable(false)
            this.editTextCommunityType.setFocusableInTouchMode(false)
            this.dropDown.setImageResource(R.drawable.drop_down)
        } else if (state == STATE_EDITING) {
            // Closes the suggestion panel before the field becomes editable, so both modes are
            // never shown at once.
            setSuggestionContainerVisible(false)
            this.editTextCommunityType.setInputType(0x1)
            this.editTextCommunityType.setFocusable(true)
            this.editTextCommunityType.setFocusableInTouchMode(true)
            this.editTextCommunityType.setText("")
            this.editTextCommunityType.requestFocus()
            this.dropDown.setImageResource(R.drawable.close_icon_1)
            // Makes the keyboard's action key raise an editor action, which
            // CommunityTypeEditorActionListener receives.
            this.editTextCommunityType.setImeOptions(0x2)
            showKeyboard(this.editTextCommunityType)
        }
        this.currentState = state
    }

    fun setSuggestionContainerVisible(visible: Boolean) {
        if (visible) {
            // The flag must be set before the list is shown, so that setSuggestionListVisible sees
            // true and does not call back into this method.
            this.suggestionsVisible = true
            this.communityTypeSuggestionContainer.setVisibility(View.VISIBLE)
            setSuggestionListVisible(true)
            setLoaderVisible(false)
            return
        }
        // Hiding the panel also hides the list and the loader, so no child stays visible for the
        // next time the panel opens.
        this.suggestionsVisible = false
        this.communityTypeSuggestionContainer.setVisibility(View.GONE)
        setSuggestionListVisible(false)
        setLoaderVisible(false)
    }

    fun setSuggestionListVisible(visible: Boolean) {
        if (visible) {
            // Opens the container first if it is closed. That call shows the list and hides the
            // loader.
            if (!this.suggestionsVisible) {
                setSuggestionContainerVisible(true)
            }
            this.communityTypeSuggestionList.setVisibility(View.VISIBLE)
            return
        }
        this.communityTypeSuggestionList.setVisibility(View.GONE)
    }

    fun setLoaderVisible(visible: Boolean) {
        if (visible) {
            // Opening the container on its way shows the list. Because the loader is set visible
            // only after that, the loader and the list end up shown together.
            if (!this.suggestionsVisible) {
                setSuggestionContainerVisible(true)
            }
            this.communityTypeLoader.setVisibility(View.VISIBLE)
            return
        }
        this.communityTypeLoader.setVisibility(View.GONE)
    }

    fun setHeaderMode(edit: Boolean) {
        val onBoardingHeader = findViewById<View>(R.id.onboarding_header)
        val editProfileHeader = findViewById<View>(R.id.edit_profile_header)
        val title = editProfileHeader.findViewById<TextView>(R.id.header_title)
        val addScreenTitle = onBoardingHeader.findViewById<TextView>(R.id.welcome_fenroza)
        val backButton = editProfileHeader.findViewById<ImageView>(R.id.header_back_button)
        if (edit) {
            onBoardingHeader.setVisibility(View.GONE)
            editProfileHeader.setVisibility(View.VISIBLE)
            // The back listener is set on the edit-profile header in both modes, although that
            // header is hidden in onboarding mode.
            backButton.setOnClickListener { onBackPressed() }
            title.setText(getString(R.string.edit_your_community))
            return
        }
        onBoardingHeader.setVisibility(View.VISIBLE)
        editProfileHeader.setVisibility(View.GONE)
        backButton.setOnClickListener { onBackPressed() }
        addScreenTitle.setText(getString(R.string.add_your_community))
    }

    override fun onBackPressed() {
        // While the suggestions are open, the first back press only closes them.
        if (this.suggestionsVisible) {
            setSuggestionContainerVisible(false)
        } else {
            super.onBackPressed()
        }
    }

    override fun onClick(view: View) {
        if (view.getId() == this.nextAction.getId()) {
            saveAndContinue()
        } else if (view.getId() == this.dropDown.getId()) {
            // In dropdown mode the arrow opens the suggestions, and focus leaves the name field so
            // the keyboard does not cover the list. In editing mode the arrow (showing the close
            // icon) goes back to dropdown mode.
            if (this.currentState == STATE_DROPDOWN) {
                hideKeyboard()
                this.editTextCommunityName.clearFocus()
                setSuggestionContainerVisible(true)
                return
            } else if (this.currentState == STATE_EDITING) {
                setState(STATE_DROPDOWN)
                return
            } else {
                return
            }
        } else if (view.getId() == this.editTextCommunityType.getId()) {
            if (this.currentState == STATE_DROPDOWN) {
                // Sends the tap on to the arrow, which calls onClick again with the arrow's id and
                // opens the suggestions.
                this.dropDown.performClick()
            }
        } else if (view.getId() == this.skipButton.getId()) {
            onSkip()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        var progress: Int
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_collect_community_info)
        setupScreenHelp("screen_community_details", R.id.ll_OnboardingScreenHelp)
        ButterKnife.bind(this, getWindow().getDecorView())
        val intentExtras = getIntent().getExtras()
        if (intentExtras != null) {
            // getInt runs only when the extra is present, so a missing extra leaves the progress
            // bar with the visibility set by the layout.
            if (intentExtras.get("EXTRA_PROGRESS") != null) {
                progress = intentExtras.getInt("EXTRA_PROGRESS")
                val progressBar = findViewById<ProgressBar>(R.id.horizontal_progress)
                progressBar.setProgress(progress)
                progressBar.setVisibility(View.VISIBLE)
            }
            if (intentExtras.containsKey("ARG_VIEW_TYPE")) {
                // The string template turns a null extra into the text "null", which matches none
                // of the view types.
                this.viewType = "${intentExtras.getString("ARG_VIEW_TYPE")}"
            }
        }
        this.adapter = SuggestionAdapter(JsonArray(), this)
        this.communityTypeSuggestionList.setAdapter(this.adapter)
        this.communityTypeSuggestionList.setOnItemClickListener(CommunityTypeItemClickListener(this))
        val prefs = UserPrefs.preferences
        val name = prefs.getString("KEY_USER_COMMUNITY_NAME", null)
        val type = prefs.getString("KEY_USER_COMMUNITY_TYPE", null)
        val nameExists = !TextUtils.isEmpty(name)
        // progress is reused here as a flag: 1 when a community type is stored, 0 when none is.
        progress = if (TextUtils.isEmpty(type)) 0 else 1
        // Both branches fill in the saved values. They differ only in whether the next button
        // starts enabled, which needs both a stored name and a stored type.
        if (!nameExists || progress == 0) {
            this.nextAction.setEnabled(false)
            this.editTextCommunityName.setText(name)
            this.editTextCommunityType.setText(type)
        } else {
            this.nextAction.setEnabled(true)
            this.editTextCommunityName.setText(name)
            this.editTextCommunityType.setText(type)
        }
        this.nextAction.setOnClickListener(this)
        if (this.viewType == "VIEW_EDIT") {
            val mPresentTextView = this.nextAction.findViewById<TextView>(R.id.textview_next_action_text)
            val nxtActionIcon = this.nextAction.findViewById<ImageView>(R.id.imageview_next_icon)
            nxtActionIcon.setVisibility(View.GONE)
            mPresentTextView.setText(R.string.update_caps)
            setHeaderMode(true)
        } else if (this.viewType == "VIEW_ADD") {
            val mPresentTextView = this.nextAction.findViewById<TextView>(R.id.textview_next_action_text)
            val nxtActionIcon = this.nextAction.findViewById<ImageView>(R.id.imageview_next_icon)
            setHeaderMode(false)
            nxtActionIcon.setVisibility(View.GONE)
            mPresentTextView.setText(R.string.add)
        }
        this.editTextCommunityType.setOnEditorActionListener(CommunityTypeEditorActionListener(this))
        this.editTextCommunityType.setInputType(0x1)
        this.editTextCommunityType.setOnClickListener(this)
        this.dropDown.setOnClickListener(this)
        this.editTextCommunityName.addTextChangedListener(CommunityNameTextWatcher(this))
        this.editTextCommunityType.addTextChangedListener(CommunityTypeTextWatcher(this))
        ServiceManager.getService().getCommunityTypes().enqueue(CommunityTypesCallback(this))
        // Skip is shown only when EXTRA_SKIP_ENABLED is true and the screen is in onboarding mode.
        if (!getIntent().getBooleanExtra("EXTRA_SKIP_ENABLED", false) || this.viewType != "VIEW_ONBOARDING") {
            this.skipButton.setVisibility(View.GONE)
        } else {
            this.skipButton.setVisibility(View.VISIBLE)
        }
        this.skipButton.setOnClickListener(this)
        // In edit mode the button is enabled no matter what was stored, which overrides the choice
        // made above.
        if (this.viewType == "VIEW_EDIT") {
            this.nextAction.setEnabled(true)
        }
    }

    override fun onSkip() {
        if (this.viewType == "VIEW_ONBOARDING") {
            super.onSkip()
            return
        }
        // -1 is RESULT_OK, so the calling screen gets a success result even when nothing was
        // saved.
        setResult(-1)
        finish()
    }

    override fun saveAndContinue() {
        val prefs = UserPrefs.preferences
        val savedName = prefs.getString("KEY_USER_COMMUNITY_NAME", null)
        val savedType = prefs.getString("KEY_USER_COMMUNITY_TYPE", null)
        val newName = this.editTextCommunityName.getText().toString()
        val s = this.editTextCommunityType.getText().toString()
        // Only the type is trimmed, so a name with spaces around it is saved and compared exactly
        // as typed.
        val newType = s.trim { it <= ' ' }
        if (this.viewType == "VIEW_ONBOARDING") {
            val props = HashMap<String, String>()
            // The analytics values record only whether each field was filled. For example, a name
            // of "" and a type of "Club" log "Community Name" as EMPTY and "Community Type" as
            // FILLED.
            var value: String = "EMPTY"
            props.put("Community Name", if (TextUtils.isEmpty(newName)) value else "FILLED")
            if (!TextUtils.isEmpty(newType)) {
                value = "FILLED"
            }
            props.put("Community Type", value)
            AppUtils.logAmplitudeEventWithProps("Next_Community_Info", props)
        } else {
            AppUtils.logAmplitudeEvent("Updated Community Info")
        }
        // Saves and sends data only when a stored value is missing or differs. For example, a
        // stored type of "Club" and a typed "Club " trim to equal strings, so if the names also
        // match nothing is sent.
        if (savedName == null || savedType == null || savedName != newName || savedType != newType) {
            val editor = UserPrefs.editor
            editor.putString("KEY_USER_COMMUNITY_NAME", newName)
            editor.putString("KEY_USER_COMMUNITY_TYPE", newType)
            // commit writes the preferences synchronously, before the network request is queued.
            editor.commit()
            ServiceManager.getService().updateCommunityDetails(newName, newType).enqueue(object : ApiCallback<JsonElement>() {
                override fun onSuccess(body: JsonElement?, response: Response<JsonElement>) {
                    // For edit or add mode, a successful update returns RESULT_OK and closes the
                    // screen. In onboarding mode the callback does nothing.
                    if (viewType == "VIEW_EDIT" || viewType == "VIEW_ADD") {
                        setResult(-1)
                        finish()
                    }
                }
            })
            // onSkip runs at once, without waiting for the request to finish, so in edit or add
            // mode the screen may already be finishing when the callback arrives.
            onSkip()
            return
        }
        onSkip()
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
