/*
 * Runs the screen for creating a group, or for editing one when the launch extras ask for edit
 * mode. onCreate reads the extras, sets up the header, and wires the text, image and location
 * fields; for admins in create mode it also sets up the audience filters. Each filter list is a
 * ChipListDelegate property, so assigning a list redraws its chips. The picked image goes through
 * cropping and upload, and that fills groupImageUrl. enableCreateButton then makes the header's
 * submit text active only once a title and an uploaded image both exist. Responses from the create
 * call go through the companion's static handlers.
 */
package com.fenroza.app.features.groups

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.StrictMode
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatSpinner
import com.esafirm.imagepicker.features.ImagePicker
import com.esafirm.imagepicker.features.ImagePickerType
import com.esafirm.imagepicker.model.Image
import com.ff21.community.R
import app.network.interceptor.ApiCallback
import com.fenroza.app.application.FenrozaApp
import com.fenroza.app.common.activity.ImageCropperActivity
import app.drawer.BaseActivity
import com.fenroza.app.common.fragment.HeaderFragment
import app.prefs.AppConfig
import com.fenroza.app.custom.widgets.FenrozaLoaderView
import app.core.common.dialog.ConfirmDialog
import app.view.listeners.events.ChatRequestEvent
import app.view.listeners.events.MessageNotificationEvent
import com.fenroza.app.features.account.AutoCompleteAdapter
import com.fenroza.app.features.account.MultiSelectAdapter
import com.fenroza.app.features.meetups.LiveMeetupActivity
import com.fenroza.app.features.posts.create.PostVisibilityCardView
import com.fenroza.app.network.ServiceManager
import app.prefs.AppUtils
import app.prefs.UserPrefs
import com.google.gson.JsonElement
import com.jaredrummler.materialspinner.MaterialSpinner
import java.io.File
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import org.greenrobot.eventbus.EventBus
import permissions.dispatcher.PermissionUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CreateGroupActivity : BaseActivity() {
    /**
     * Set from the IN_EDIT_MODE extra in onCreate. It changes the header labels, skips the admin
     * filter setup, fills the fields from the extras, and makes back always ask before leaving.
     */
    var isEditMode = false

    var headerFragment: HeaderFragment? = null

    /**
     * Each delegate holds its own list and the ids of its section container, chip row and text
     * input. A CATEGORY_* byte is passed on to the chip remove listener so that listener knows
     * which list it edits.
     */
    val interestChips = ChipListDelegate(
        R.id.ll_SelectedInterestContainer,
        R.id.ll_SelectedInterest,
        R.id.ms_Interest,
        CATEGORY_INTEREST
    )
    val cityChips = ChipListDelegate(
        R.id.ll_SelectedCityContainer,
        R.id.ll_SelectedCity,
        R.id.actv_CityPlace,
        CATEGORY_CITY
    )
    val collegeChips = ChipListDelegate(
        R.id.ll_SelectedCollegeContainer,
        R.id.ll_SelectedCollege,
        R.id.actv_CollegePlace,
        CATEGORY_COLLEGE
    )
    val workplaceChips = ChipListDelegate(
        R.id.ll_SelectedWorkplaceContainer,
        R.id.ll_SelectedWorkplace,
        R.id.actv_WorkplacePlace,
        CATEGORY_WORKPLACE
    )
    val hometownChips = ChipListDelegate(
        R.id.ll_SelectedHometownContainer,
        R.id.ll_SelectedHometown,
        R.id.actv_HometownPlace,
        CATEGORY_HOMETOWN
    )
    val professionChips = ChipListDelegate(
        R.id.ll_SelectedProfessionContainer,
        R.id.ll_SelectedProfession,
        R.id.ms_Profession,
        CATEGORY_DESIGNATION
    )
    val profileTypeChips = ChipListDelegate(
        R.id.ll_selected_profile_type_container,
        R.id.ll_selected_profile_type,
        R.id.ms_profile_type,
        CATEGORY_PROFILE_TYPE
    )

    /**
     * Reading a property returns the delegate's live list. Only assigning it redraws the chips,
     * which is why callers mutate the list with apply and then assign it back to itself.
     */
    var selectedInterest by interestChips
    var selectedCity by cityChips
    var selectedCollege by collegeChips
    var selectedWorkplace by workplaceChips
    var selectedHometown by hometownChips
    var selectedProfession by professionChips
    var selectedProfileType by profileTypeChips

    /**
     * The default is used unless the KEY_MEETUP_TYPE extra supplies another value.
     */
    var meetupType: String = "USER_CREATED"
    /**
     * Stays empty until an upload succeeds or the edit extras supply a URL. Both setupValidation
     * and enableCreateButton treat an empty value as a missing image.
     */
    var groupImageUrl = ""
    var meetupId: String = ""
    var meetupTitle: String = ""
    var meetupDescription: String = ""

    var profileTypeAdapter: MultiSelectAdapter? = null
    var interestAdapter: MultiSelectAdapter? = null
    var professionAdapter: MultiSelectAdapter? = null

    /**
     * The chosen image comes back through onActivityResult, where ImagePicker.shouldHandle
     * recognises it and sends it on to cropping.
     */
    fun pickImage() {
        AppUtils.showImagePicker(
            this,
            1,
            getString(R.string.pick_image_title),
            emptyList(),
            ImagePickerType.IMAGE
        )
    }

    /**
     * Dims and disables the header's submit text. Until enableCreateButton replaces its click
     * listener, a tap only names the first missing field, checking the title first and then the
     * image.
     */
    fun setupValidation() {
        val onClickListener = View.OnClickListener {
            val edtTitle: EditText? = findViewById(R.id.edittext_group_title)
            if (TextUtils.isEmpty(edtTitle?.text.toString())) {
                FenrozaApp.showShortToast(this, "Enter title")
            } else if (TextUtils.isEmpty(groupImageUrl)) {
                FenrozaApp.showShortToast(this, "Set group image")
            }
        }

        headerFragment?.let {
            it.createPostText.animate().alpha(0.5f)
            it.disablePostButton()
            it.createPostText.setOnClickListener(onClickListener)
        }
    }

    /**
     * Holds one filter list and keeps its chip row in step with it. The row is never rebuilt;
     * setValue compares the new size with the size from the previous assignment, so the list must
     * be changed one item at a time between assignments.
     */
    class ChipListDelegate(
        val containerId: Int,
        val chipContainerId: Int,
        val autoSuggestEditTextId: Int,
        val categoryType: Byte
    ) : ReadWriteProperty<CreateGroupActivity, ArrayList<AutoCompleteAdapter.Suggestion>> {
        /**
         * Starts at -1 so the first non-empty assignment (size 1 > -1) always inflates a chip.
         */
        var lastSize = -1
        var values: ArrayList<AutoCompleteAdapter.Suggestion> = arrayListOf()

        override fun getValue(
            thisRef: CreateGroupActivity,
            property: KProperty<*>
        ): ArrayList<AutoCompleteAdapter.Suggestion> = values

        /**
         * Empty list: hides the section and drops every chip. A list that grew: inflates a chip
         * for the last element only. For example, with 2 chips shown and a third suggestion
         * appended, 3 > 2, so one chip is added for that third item. A list that shrank adds no
         * chip and removes none here.
         */
        override fun setValue(
            thisRef: CreateGroupActivity,
            property: KProperty<*>,
            value: ArrayList<AutoCompleteAdapter.Suggestion>
        ) {
            val container = thisRef.findViewById(containerId) as LinearLayout
            if (value.isEmpty()) {
                container.visibility = View.GONE
                (thisRef.findViewById(chipContainerId) as LinearLayout).removeAllViews()
            } else {
                // Only the newest element gets a chip, so adding two items before one assignment
                // would show just the second.
                if (value.size > lastSize) {
                    val chipContainer = thisRef.findViewById(chipContainerId) as LinearLayout
                    value.lastOrNull()?.let {
                        val view = LayoutInflater.from(thisRef)
                            .inflate(
                                R.layout.selected_item,
                                thisRef.findViewById(R.id.ll_SelectedCity),
                                false
                            )
                        view.findViewById<TextView>(R.id.tv_ItemText).text = it.text
                        // The tag is the Suggestion itself, which lets findChildWithTag locate
                        // this chip later by that object.
                        view.tag = it
                        view.setOnClickListener(
                            ChipRemoveListener(thisRef, chipContainer, categoryType)
                        )
                        chipContainer.addView(view)
                    }
                }
                // Clears the typed query after each non-empty assignment, so the field is ready
                // for the next search.
                val etCity = thisRef.findViewById(autoSuggestEditTextId) as TextView
                etCity.text = null
                container.visibility = View.VISIBLE
            }
            // Stores the list and its size only after the views are updated, so the next call
            // compares against the size drawn now.
            this.values = value
            this.lastSize = value.size
        }
    }

    //region Location suggestion and selection logic

    fun setupLocationField(
        autoSuggestTextView: AutoCompleteTextView,
        clearButton: View,
        categoryType: Byte,
        citySearchCallback: (String) -> Unit
    ) {
        // Clearing mutates the list in place and then assigns it back, which sends the now-empty
        // list through setValue and removes every chip. Category bytes other than the four
        // location ones are ignored here and in the item listener.
        clearButton.setOnClickListener {
            when (categoryType) {
                CATEGORY_CITY -> selectedCity = selectedCity.apply { clear() }
                CATEGORY_COLLEGE -> {
                    selectedCollege = selectedCollege.apply { clear() }
                }

                CATEGORY_WORKPLACE -> {
                    selectedWorkplace = selectedWorkplace.apply { clear() }
                }

                CATEGORY_HOMETOWN -> {
                    selectedHometown = selectedHometown.apply { clear() }
                }
            }
        }
        autoSuggestTextView.setAdapter(
            AutoCompleteAdapter(
                this,
                R.layout.autosuggest_cardview,
                R.id.textview_autosuggest_text,
                R.drawable.location_icon_grey,
                R.id.imageview_autosuggest_icon
            )
        )
        // The tapped suggestion is read from the adapter's own items at the clicked position and
        // appended. The reassignment then makes the delegate draw a chip for it.
        autoSuggestTextView.onItemClickListener =
            AdapterView.OnItemClickListener { _, _, position, _ ->
                val adapter = autoSuggestTextView.adapter as AutoCompleteAdapter
                val item = adapter.items[position]
                when (categoryType) {
                    CATEGORY_CITY -> {
                        selectedCity = selectedCity.apply { add(item) }
                    }

                    CATEGORY_COLLEGE -> {
                        selectedCollege = selectedCollege.apply { add(item) }
                    }

                    CATEGORY_WORKPLACE -> {
                        selectedWorkplace = selectedWorkplace.apply { add(item) }
                    }

                    CATEGORY_HOMETOWN -> {
                        selectedHometown = selectedHometown.apply { add(item) }
                    }
                }
            }

        // Typed text goes to citySearchCallback, which is one of the PlaceSearchListener instances
        // built in onCreate with indices 0 to 3.
        autoSuggestTextView.addTextChangedListener(CityTextWatcher(citySearchCallback))
    }

    //endregion

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_group)
        // Each read uses the field's current value as the default, so a missing key keeps the
        // initial value.
        intent.extras?.let {
            isEditMode = it.getBoolean("IN_EDIT_MODE", isEditMode)
            meetupId = it.getString("MEETUP_ID", meetupId)
            meetupTitle = it.getString("GROUP_TITLE", meetupTitle)
            meetupDescription = it.getString(
                "GROUP_DESCRIPTION",
                meetupDescription
            )
            groupImageUrl = it.getString(
                "GROUP_IMAGE",
                groupImageUrl
            )
            meetupType = it.getString(
                "KEY_MEETUP_TYPE",
                meetupType
            )
        }
        // Every header step below is skipped when no HeaderFragment is found in R.id.header.
        headerFragment = fragmentManager.findFragmentById(R.id.header) as HeaderFragment?
        headerFragment?.apply {

            setupHeader()
            if (isEditMode)
            createPostText.text = "Update"
            else
                createPostText.text = "Create"
            if(isEditMode)
            headerTitle.text = "Update Group"
            else
                headerTitle.text = "New Group"

            // Runs after the labels are set and leaves the submit text disabled until
            // enableCreateButton is called.
            setupValidation()

            createPostImage.visibility = View.GONE
            postButton.visibility = View.VISIBLE
        }

        val edtTitle: EditText = findViewById(R.id.edittext_group_title)
        edtTitle.addTextChangedListener(TitleTextWatcher(this))
        val edtDescription: TextView = findViewById(R.id.textview_description)
        edtDescription.addTextChangedListener(DescriptionTextWatcher(this))
        findViewById<ImageView>(R.id.imageview_upload_group_image).setOnClickListener(
            ClickHandler(
                0,
                this
            )
        )

        // The audience filters are shown and wired only for admins creating a new group. In edit
        // mode these sections are left untouched.
        if (UserPrefs.isAdmin() && !isEditMode) {
            findViewById<LinearLayout>(R.id.visible_to_container).visibility = View.VISIBLE
            val clickListener = VisibilityClickListener(this)
            // Three visibility cards share one VisibilityClickListener, and "Invited only" starts
            // as the chosen card.
            findViewById<PostVisibilityCardView>(R.id.group_visibility_all).setText("All members")
            findViewById<PostVisibilityCardView>(R.id.group_visibility_all).setChosen(false)
            findViewById<PostVisibilityCardView>(R.id.group_visibility_all).setOnClickListener(
                clickListener
            )

            findViewById<PostVisibilityCardView>(R.id.group_visibility_invite_only).setText("Invited only")
            findViewById<PostVisibilityCardView>(R.id.group_visibility_invite_only).setChosen(true)
            findViewById<PostVisibilityCardView>(R.id.group_visibility_invite_only).setOnClickListener(
                clickListener
            )

            findViewById<PostVisibilityCardView>(R.id.group_visibility_custom).setText("Custom")
            findViewById<PostVisibilityCardView>(R.id.group_visibility_custom).setChosen(false)
            findViewById<PostVisibilityCardView>(R.id.group_visibility_custom).setOnClickListener(
                clickListener
            )

            //region profile type
            val profileCallback: Callback<JsonElement> =
                ProfileTypeCallback(this)
            // The profile type list is requested from the server here, while the spinner below is
            // filled at once from AppConfig.profileTypeList.
            val call = ServiceManager.api.profileTypeList
            call.enqueue(profileCallback)

            val tvClearProfileType: TextView = findViewById(R.id.ttv_clear_profile_type)
            tvClearProfileType.setOnClickListener(ClickHandler(1, this))

            // Each profile type's "name" becomes an entry paired with false, so nothing starts
            // selected. When the cached list is null, the adapter gets an empty list.
            val listProfileTypes =
                AppConfig.profileTypeList?.map { it.asJsonObject.getAsJsonPrimitive("name") }
                    ?.map { it.asString to false }
                    ?.toMutableList()
            // The adapter goes into interestAdapter and the R.id.ms_Interest spinner, and
            // ProfileTypeSelectListener handles its selections.
            interestAdapter = MultiSelectAdapter(
                this,
                listProfileTypes ?: listOf(),
                ProfileTypeSelectListener(this)
            )
            findViewById<MaterialSpinner>(R.id.ms_Interest).setAdapter(interestAdapter!!)
            // Making the popup focusable lets it take touch focus while it is open.
            findViewById<MaterialSpinner>(R.id.ms_Interest).getPopupWindow()?.setFocusable(true)

            val clearInterest: TextView = findViewById(R.id.ttv_ClearInterest)
            clearInterest.setOnClickListener(ClickHandler(2, this))

            //endregion

            //region city
            val etCity: AutoCompleteTextView = findViewById(R.id.actv_CityPlace)
            val clearCity: TextView = findViewById(R.id.ttv_ClearCity)
            // The four location fields share setupLocationField, and each gets its own category
            // byte and PlaceSearchListener index (0 city, 1 college, 2 workplace, 3 hometown).
            setupLocationField(etCity, clearCity, CATEGORY_CITY, PlaceSearchListener(0, this))
            //endregion

            //region gender selection
            val spinnerGender: AppCompatSpinner = findViewById(R.id.s_Gender)
            // These labels are matched word for word in onBackPressed, where they map to "male",
            // "female" or "all". Renaming one here would break that mapping.
            spinnerGender.setAdapter(
                ArrayAdapter(
                    this,
                    R.layout.simple_item,
                    arrayOf("All", "Male only", "Female only")
                )
            )
            //endregion

            //region profession
            val designationCallback: Callback<JsonElement> =
                DesignationCallback(this)
            // The profession choices come from this request, and DesignationCallback handles the
            // result.
            val designationCall = ServiceManager.api.designationList
            designationCall.enqueue(designationCallback)
            val clearProfession: TextView = findViewById(R.id.ttv_ClearProfession)
            clearProfession.setOnClickListener(ClickHandler(3, this))
            //endregion

            //region college
            val collegeField: AutoCompleteTextView = findViewById(R.id.actv_CollegePlace)
            val clearCollege: TextView = findViewById(R.id.ttv_ClearCollege)
            setupLocationField(
                collegeField,
                clearCollege,
                CATEGORY_COLLEGE,
                PlaceSearchListener(1, this)
            )
            //endregion

            //region Workplace
            val workplaceField: AutoCompleteTextView = findViewById(R.id.actv_WorkplacePlace)
            val clearWorkplace: TextView = findViewById(R.id.ttv_ClearWorkplace)
            setupLocationField(
                workplaceField,
                clearWorkplace,
                CATEGORY_WORKPLACE,
                PlaceSearchListener(2, this)
            )
            //endregion

            //region hometown
            val hometownField: AutoCompleteTextView = findViewById(R.id.actv_HometownPlace)
            val clearHometown: TextView = findViewById(R.id.ttv_ClearHometown)
            setupLocationField(
                hometownField,
                clearHometown,
                CATEGORY_HOMETOWN,
                PlaceSearchListener(3, this)
            )
            //endregion

        }

        // Fills the form from the extras. The two counters show 25 minus the current length; for
        // example, the title "Hiking" gives 25 - 6 = 19.
        if (isEditMode) {
            val imageUpload: ImageView = findViewById(R.id.imageview_upload_group_image)
            AppUtils.loadImageUrl(imageUpload, groupImageUrl)
            findViewById<EditText>(R.id.edittext_group_title).setText(meetupTitle)
            findViewById<EditText>(R.id.textview_description).setText(meetupDescription)
            findViewById<TextView>(R.id.textview_title_count).text =
                (25 - findViewById<EditText>(R.id.edittext_group_title).text.length).toString()
            findViewById<TextView>(R.id.textview_description_count).text =
                (25 - findViewById<TextView>(R.id.textview_description).text.length).toString()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results from the image picker are handled first. A crop result is recognised by
        // REQ_CROP_IMAGE and RESULT_OK, and anything else goes to the superclass.
        if (ImagePicker.shouldHandle(requestCode, resultCode, data)) {
            val builder = StrictMode.VmPolicy.Builder()
            StrictMode.setVmPolicy(builder.build())
            val pickedImage: Image? = ImagePicker.getFirstImageOrNull(data)
            if (pickedImage != null) {
                val uri = Uri.fromFile(File(pickedImage.path))
                val intent = Intent(this, ImageCropperActivity::class.java)
                intent.data = uri
                // Asks the cropper for a fixed 160:160 aspect ratio, which is a square.
                intent.putExtra("ar_fixed", true)
                intent.putExtra("ar_x", 160)
                intent.putExtra("ar_y", 160)
                startActivityForResult(intent, REQ_CROP_IMAGE)
            }
        } else if (requestCode == REQ_CROP_IMAGE && resultCode == RESULT_OK) {
            // The loader is shown before encoding starts. Each branch of uploadGroupImage then
            // hides it again, but returning early on a null encoding leaves it showing.
            val uri1: Uri = AppUtils.getImageUri(this, data)
            val mediaKind = AppUtils.getMediaKind(uri1)
            val loader: FenrozaLoaderView = findViewById(R.id.fenroza_loader)
            loader.visibility = View.VISIBLE
            // 400 marks a GIF
            if (mediaKind == 400) {
                // Both branches resize and encode the image the same way and differ only in the
                // type label sent with the upload.
                val encodedString = AppUtils.resizeImageToBase64(this, uri1)
                uploadGroupImage(encodedString, uri1, "gif")
            } else {
                val encodedString = AppUtils.resizeImageToBase64(this, uri1)
                uploadGroupImage(encodedString, uri1, "image")
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Sends the image as a multipart request. The parts are a file part for the cropped file, the
     * text "POST", the Base64 string and the type label. A null encoding only shows an error
     * toast.
     */
    fun uploadGroupImage(encodedString: String?, uri1: Uri, fileType: String) {
        if (encodedString == null) {
            Toast.makeText(
                this@CreateGroupActivity,
                R.string.photo_upload_error_msg,
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        val file = File(uri1.path)
        val reqFile: RequestBody = file
            .asRequestBody("video/*".toMediaTypeOrNull())
        val body: MultipartBody.Part =
            MultipartBody.Part.createFormData(
                "gif",
                file.name, reqFile
            )
        val name: RequestBody = ServiceManager.toTextBody("POST")
        val content: RequestBody =
            ServiceManager.toTextBody(encodedString)
        val caption: RequestBody =
            ServiceManager.toTextBody(fileType)

        // The arguments are passed in the order the API method declares: name, content, caption,
        // then the file part.
        val qCall: Call<JsonElement> =
            ServiceManager.api.uploadImageString(
                name,
                content,
                caption,
                body
            )
        qCall.enqueue(object : ApiCallback<JsonElement>() {
            override fun onSuccess(jsonElement: JsonElement, response: Response<JsonElement>) {
                if (ServiceManager.isValidResponse(jsonElement, response)) {
                    val uploaded = jsonElement.asJsonObject
                    // The returned "image_url" becomes groupImageUrl, and the preview and later
                    // submit checks use it.
                    groupImageUrl = uploaded.getAsJsonPrimitive("image_url").asString

                    findViewById<ImageView>(R.id.imageview_upload_group_image).let {
                        AppUtils.loadImageUrl(
                            it, groupImageUrl
                        )
                    }
                    FenrozaApp.showShortToast(
                        this@CreateGroupActivity,
                        "Image Uploaded Successfully"
                    )
                    findViewById<FenrozaLoaderView>(R.id.fenroza_loader).setVisibility(View.GONE)
                    // This only makes submit active if a title has already been typed. Otherwise
                    // the call returns without doing anything.
                    enableCreateButton(this@CreateGroupActivity)
                } else {
                    findViewById<FenrozaLoaderView>(R.id.fenroza_loader).visibility = View.GONE
                    FenrozaApp.showShortToast(
                        this@CreateGroupActivity,
                        "Image Upload Failed"
                    )
                }
            }

            // Transport failures hide the loader and leave groupImageUrl unchanged.
            override fun onFailure(call: Call<JsonElement>, t: Throwable) {
                findViewById<FenrozaLoaderView>(R.id.fenroza_loader).visibility = View.GONE
                FenrozaApp.showShortToast(
                    this@CreateGroupActivity,
                    "Image Upload Failed"
                )
            }
        })
    }

    /**
     * Confirming closes the screen without saving, and cancelling just dismisses the dialog. The
     * message text depends on edit mode.
     */
    fun showUnsavedDialog() {
        val dialog: ConfirmDialog = object : ConfirmDialog(this) {
            override fun onConfirm() {
                finish()
            }

            override fun onCancel() {
            }
        }
        dialog.iconView.setImageResource(R.drawable.dialog_delete_confirmation)
        dialog.titleView.setText(R.string.c_event_unsaved_popup_title)
        if (isEditMode) {
            dialog.messageView.setText(R.string.c_group_edit_recoo_unsaved_popup_message)
        } else {
            dialog.messageView.setText(R.string.c_group_recoo_unsaved_popup_message)
        }
        dialog.positiveButton.setText(getString(R.string.yes))
        dialog.negativeButton.setText(getString(R.string.no))
        dialog.show()
    }

    /**
     * In create mode the screen closes without asking only when everything is empty: no title, no
     * description, no image drawable, no filter selections and gender left at "All". In edit mode
     * it always asks.
     */
    override fun onBackPressed() {
        if (!isEditMode) {
            // Turns the spinner label back into a filter value, and any label other than the two
            // gender labels counts as "all".
            val selectedGender: String =
                when ((findViewById(R.id.s_Gender) as AppCompatSpinner).selectedItem) {
                    "Male only" -> "male"
                    "Female only" -> "female"
                    else -> "all"
                }
            if ((findViewById<EditText>(R.id.edittext_group_title)
                    .text.toString().length == 0) &&
                findViewById<EditText>(R.id.textview_description)
                    .getText().toString().length == 0 &&
                (findViewById<ImageView>(R.id.imageview_upload_group_image)
                    .getDrawable() == null) &&
                (selectedInterest.size > 0 ||
                        selectedProfileType.size > 0 ||
                        selectedProfession.size > 0 ||
                        selectedHometown.size > 0 ||
                        selectedCollege.size > 0 ||
                        selectedWorkplace.size > 0 ||
                        selectedCity.size > 0 ||
                        selectedGender != "all").not()
            ) {
                finish()
            } else {
                showUnsavedDialog()
            }
        } else if (isEditMode) {
            showUnsavedDialog()
        } else {
            super.onBackPressed()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Request code 8 is handled here. If every permission was granted, the picker opens. If
        // not, and the system will show no rationale (as after "don't ask again"), a dialog is
        // shown instead.
        if (requestCode == 8) {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                pickImage()
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(
                    this,
                    *StoragePermissions.permissions
                )
            ) {
                AppUtils.showPermissionDialog(this)
            }
        }
    }

    companion object {
        /**
         * These bytes only tell the lists apart in when branches and in the chip remove listeners,
         * and each value is unique.
         */
        private const val CATEGORY_INTEREST: Byte = 28
        private const val CATEGORY_CITY: Byte = 29
        private const val CATEGORY_DESIGNATION: Byte = 30
        private const val CATEGORY_COLLEGE: Byte = 31
        private const val CATEGORY_WORKPLACE: Byte = 32
        private const val CATEGORY_HOMETOWN: Byte = 33
        private const val CATEGORY_PROFILE_TYPE: Byte = 34

        /**
         * Lets onActivityResult tell crop results apart from picker results.
         */
        private const val REQ_CROP_IMAGE = 73

        /**
         * Handles a create or update response. It first restores the header's post button,
         * whatever the outcome. A valid response must contain "meetup_id", which opens the group
         * in LiveMeetupActivity before this screen finishes.
         */
        @JvmStatic
        fun handleCreateResponse(
            activity: CreateGroupActivity,
            response: JsonElement,
            call: Response<JsonElement>,
            title: String,
            description: String,
            groupImageUrl: String
        ) {
            activity.headerFragment?.let {
                it.createPostProgress.visibility = View.GONE
                it.postButton.visibility = View.VISIBLE
            }
            if (ServiceManager.isValidResponse(response, call)) {
                val created = response.asJsonObject
                val meetupId = created.getAsJsonPrimitive("meetup_id").getAsString()

                // Both modes post MessageNotificationEvent and set RESULT_OK. Only create mode
                // logs the analytics event and posts ChatRequestEvent.
                EventBus.getDefault().post(MessageNotificationEvent(true))
                activity.setResult(Activity.RESULT_OK)
                if (activity.isEditMode) {
                    LiveMeetupActivity.start(activity, meetupId, false)
                    activity.finish()
                    FenrozaApp.showShortToast(
                        activity,
                        "Group updated successfully"
                    )
                } else {
                    LiveMeetupActivity.start(activity, meetupId, false)
                    AppUtils.logAmplitudeEvent("Group Chat Created Successfully!")
                    EventBus.getDefault().post(ChatRequestEvent())
                    FenrozaApp.showShortToast(
                        activity,
                        "Group created successfully"
                    )
                    activity.finish()
                }

                // The stored count goes up by one on every valid response, whether it was a create
                // or an update. commit writes it synchronously.
                val createdGroups: Int =
                    UserPrefs.getIntPref("num_user_created_groups")
                UserPrefs.editor
                    .putInt("num_user_created_groups", createdGroups + 1).commit()
            } else {
                FenrozaApp.showShortToast(activity, "Something went wrong. Try again")
                AppUtils.logAmplitudeEvent("Group Chat Creation Failed!")
            }
        }

        /**
         * Restores the post button and shows the error toast, but only when the header fragment
         * exists.
         */
        @JvmStatic
        fun showCreateError(activity: CreateGroupActivity) {
            activity.headerFragment?.let {
                it.createPostProgress.visibility = View.GONE
                it.postButton.visibility = View.VISIBLE
                FenrozaApp.showShortToast(activity, "Something went wrong. Try again")
            }
        }

        /**
         * Called after an image upload succeeds, and possibly from the text watchers. It returns
         * early while the title or the image URL is empty, but the description may be empty.
         */
        @JvmStatic
        fun enableCreateButton(activity: CreateGroupActivity) {
            val edtTitle: EditText = activity.findViewById(R.id.edittext_group_title)
            val title = edtTitle.text.toString()
            val edtDescription: EditText = activity.findViewById(R.id.textview_description)


            val description = edtDescription.text.toString()
            if (TextUtils.isEmpty(title) ||
                    TextUtils.isEmpty(activity.groupImageUrl)
            ) {
                return
            }

            // Replaces the validation listener from setupValidation. CreateClickListener receives
            // the title and description as read during this call.
            activity.headerFragment?.apply {
                enablePostButton()
                createPostText.animate().alpha(1f)
                createPostText.setOnClickListener(
                    CreateClickListener(
                        activity,
                        title,
                        description
                    )
                )
            }
        }

        /**
         * Scans the container's children in order and returns the first one whose tag equals the
         * given object, or null if none does. The chips store their Suggestion as the tag.
         */
        @JvmStatic
        fun findChildWithTag(
            activity: CreateGroupActivity,
            container: LinearLayout,
            tag: Any?
        ): View? {
            val childCount = container.childCount
            for (i in 0 until childCount) {
                val child = container.getChildAt(i)
                if (child.tag == tag) {
                    return child
                }
            }
            return null
        }

        /**
         * Starts an asynchronous city or area search for the query. CitySearchCallback gets the
         * activity, the field and callId, which is also the first argument of the API call.
         */
        @JvmStatic
        fun searchCity(
            activity: CreateGroupActivity,
            query: String,
            callId: String,
            etCity: AutoCompleteTextView
        ) {
            val callback: Callback<JsonElement> =
                CitySearchCallback(
                    activity,
                    etCity,
                    callId,
                    callId
                )
            val call = ServiceManager.api.cityAreaSearch(callId, query)
            call.enqueue(callback)
        }
    }
}
