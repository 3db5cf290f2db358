/*
 * Runs the create-post (and edit-post) form: the user writes a description with mentions and link
 * previews, picks one "people to meet" chip and some tags, and can attach images, GIFs, a video or
 * a document. onCreate starts four list loads whose DataLoadCallback results fill topPeopleToMeet
 * and topTags and redraw the chip rows, and onViewCreated wires the text watcher, mention search,
 * upload buttons and shared-intent content. Chip clicks, media changes and typing all change the
 * shared postModel and then call refreshPostState so the activity can update its post button.
 * submitPost validates postModel and either starts one of three upload services or enqueues a
 * create or edit API call. Views are reached through findViewCached, whose cache must be cleared
 * when the view hierarchy is destroyed.
 */
package app.createpost.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.res.ResourcesCompat
import app.cache.StaticCache
import app.drawer.BaseActivity
import app.drawer.fragment.BaseFragment
import app.common.listener.ListScrollListener
import app.createpost.ui.post.MentionCallback
import app.createpost.ui.post.SinglePostCallback
import app.post.media.types.Media
import app.post.media.MediaSelection.MediaType2 as AttachmentType
import app.meetups.model.InterestItem
import app.meetups.model.PostModel
import app.network.interceptor.ApiCallback
import app.prefs.AppUtils
import app.prefs.ThemeColors
import app.prefs.UserPrefs
import app.util.SimpleTextWatcher
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.esafirm.imagepicker.features.ImagePicker
import com.esafirm.imagepicker.features.PickerMediaType
import com.ff21.community.R
import com.fenroza.app.custom.emoji.EmojiconEditText
import com.fenroza.app.custom.mention.MentionEditText
import com.fenroza.app.features.posts.create.CreatePostActivity
import com.fenroza.app.features.posts.create.PostMediaViewerWidget
import com.fenroza.app.network.ServiceManager
import com.fenroza.app.service.UploadDocService
import com.fenroza.app.service.UploadMediaService
import com.fenroza.app.service.UploadVideoService
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.kyleduo.switchbutton.SwitchButton
import java.util.regex.Pattern
import permissions.dispatcher.PermissionUtils
import retrofit2.Call
import retrofit2.Response

/**
 * Default for characterLimit until onCreate reads the stored limit, and the maximum length passed
 * to postModel.canPost in validateInput and submitPost.
 */
const val FORM_MAX_CHARACTERS = 5_000

/**
 * Request code for the document chooser that pickMedia starts; onActivityResult matches it to
 * attach the chosen document.
 */
const val WRITE_REQUEST_CODE_AUDIO = 96
/**
 * Request code for the media permission request in onMediaUploadButtonClicked;
 * onRequestPermissionsResult ignores results with any other code.
 */
const val REQUEST_ID_MULTIPLE_PERMISSIONS_2 = 13

/**
 * The overridden validateInput, submitPost, hasDescription and clearViewCache let the host
 * activity ask whether the form can be posted and trigger the submit, and every
 * getCreatePostActivity call assumes the host is a CreatePostActivity.
 */
class CreatePostFragment : BaseFragment(), CreatePostActivity.DetachableFragment {

    /**
     * Maps a view id to the view found for it under the fragment root. It is created on first use
     * and emptied in onDestroyView, so a recreated view never gets views from the old hierarchy.
     */
    private var viewCache: HashMap<Int, View?>? = null
    /**
     * Replaced in onCreate by the stored "character_limit_post" value. It drives the
     * remaining-characters counter, and the description's input filter allows characterLimit + 5
     * characters, so the counter can go down to -5.
     */
    var characterLimit = FORM_MAX_CHARACTERS
    /**
     * The one post state for the whole screen. The media viewer widget gets the same instance in
     * onViewCreated, and the chip listeners and callbacks change it through host.postModel.
     */
    val postModel = PostModel()
    /**
     * fetchMentions does nothing while this is false; both mention-detect callbacks set it to true
     * before they search.
     */
    private var mentionSearchEnabled = true
    /**
     * Created on first use; only submitPost uses it, to turn the description's mentions into JSON.
     */
    private val gson: Gson by lazy { Gson() }

    /**
     * Items drawn as chips in ll_MyInterestLayout. It stays null until DataLoadCallback option 2
     * stores a copy of the loaded list, and until then renderPeopleToMeetChips draws nothing.
     */
    private var topPeopleToMeet: MutableList<InterestItem>? = null
    /**
     * Items drawn as chips in ll_TagsLayout; set by DataLoadCallback option 4, and renderTagChips
     * draws nothing while it is null.
     */
    private var topTags: MutableList<InterestItem>? = null
    /**
     * One listener instance is shared by every chip in a row: option 1 handles people-to-meet
     * chips and option 2 handles tag chips. The clicked chip is identified by the item id stored
     * in its tag.
     */
    private val interestClickListener = InterestChipClickListener(1, this)
    private val tagClickListener = InterestChipClickListener(2, this)

    /**
     * Sends picker results to the media viewer widget. Image-picker results are recognised first
     * with ImagePicker.shouldHandle, and only a successful document-chooser result with data is
     * added as a document.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (ImagePicker.shouldHandle(requestCode, resultCode, data)) {
            val images = ImagePicker.getImages(data)
            (findViewCached(R.id.pmvw_PostMediaViewer) as PostMediaViewerWidget).addImages(images)
        } else if (resultCode == Activity.RESULT_OK && requestCode == WRITE_REQUEST_CODE_AUDIO && data != null) {
            (findViewCached(R.id.pmvw_PostMediaViewer) as PostMediaViewerWidget).addDocument(
                data.data!!
            )
        }
    }

    /**
     * Looks a view up once under the fragment root and keeps it for later calls. It returns null
     * before the view exists or after it is destroyed, and most callers cast the result with as,
     * so they must only run while the view is alive.
     */
    fun findViewCached(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // A null result is stored as null too, so a later call for the same id searches the
        // hierarchy again rather than returning a cached miss.
        var v = viewCache!![id]
        if (v == null) {
            val root = view ?: return null
            v = root.findViewById(id)
            viewCache!![id] = v
        }
        return v
    }

    /**
     * Inflates one chip for item, stores item.id in the chip's tag for the click listeners, loads
     * its icon, marks it selected if asked, and appends it to parentLayout. Callers ignore the
     * returned view.
     */
    private fun createInterestChip(
        inflater: LayoutInflater,
        parentLayout: ViewGroup,
        clickListener: View.OnClickListener,
        item: InterestItem,
        isChecked: Boolean
    ): View {
        // A negative id marks the see-all chip, which the listeners handle separately, and it uses
        // the layout without an image. For example, id -1 gets create_post_interest_item_no_image
        // and id 7 gets create_post_interest_item.
        val itemLayout = if (item.id < 0) {
            R.layout.create_post_interest_item_no_image
        } else {
            R.layout.create_post_interest_item
        }
        // Inflated without attaching so that tag, text and state are set before addView puts the
        // chip into the row.
        val chip = inflater.inflate(itemLayout, parentLayout, false)

        val interestIcon = chip.findViewById<ImageView>(R.id.iv_InterestIcon)
        val text = chip.findViewById<TextView>(R.id.tv_InterestName)

        chip.setOnClickListener(clickListener)
        chip.tag = item.id
        text.text = item.name

        // The null check handles a layout that has no iv_InterestIcon view, and the icon is only
        // loaded when that view is present.
        if (interestIcon != null) {
            AppUtils.loadImage(
                interestIcon,
                item.image, CenterCrop()
            )
        }

        // Only the selected look is applied here; an unselected chip keeps the background and text
        // colour from its layout.
        if (isChecked) {
            setChipSelected(chip, true)
        }
        parentLayout.addView(chip)

        return chip
    }

    /**
     * The four loads report back through DataLoadCallback options 1 to 4. They can finish before
     * or after onViewCreated, which is why both paths try to render chips and check that the view
     * exists.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to the current value, FORM_MAX_CHARACTERS, when no limit is stored.
        characterLimit = UserPrefs.prefs.getInt("character_limit_post", characterLimit)
        UserPrefs.prefs.getInt("KEY_MIN_CHARACTER_LIMIT_POST", FORM_MAX_CHARACTERS)

        loadAllPeopleToMeet(0, DataLoadCallback(1, this))
        loadTopPeopleToMeet(0, DataLoadCallback(2, this))
        loadAllTags(0, DataLoadCallback(3, this))
        loadTopTags(0, DataLoadCallback(4, this))

        val fragmentActivity = getCreatePostActivity()
        // In edit mode the existing post is fetched by postId and SinglePostCallback receives this
        // fragment to fill the form.
        if (fragmentActivity.isEditMode) {
            ServiceManager.api.getSinglePost(fragmentActivity.postId)
                .enqueue(SinglePostCallback(this))
        }
    }

    /**
     * Stores a new Preview in postModel before the request goes out, so the text watcher sees a
     * preview with this URL and does not start another fetch for it. On success the same Preview
     * object is filled from the response and shown; on failure the viewer and its spinner are
     * hidden. A null url leaves preview.url at its default.
     */
    fun fetchLinkPreview(url: String?) {
        val preview = PostModel.Preview()
        url?.let {
            preview.url = it
        }
        postModel.preview = preview
        ServiceManager.api.fetchPreview(
            preview.url
        ).enqueue(object : ApiCallback<JsonElement>() {
            override fun onSuccess(body: JsonElement, response: Response<JsonElement>) {
                // The view work is skipped once the fragment is no longer added, because the
                // cached-view lookup and cast below need a live view.
                if (ServiceManager.isSuccessful(response) && isAdded) {
                    // The response is read as an object with four string fields: url,
                    // preview_title, preview_source and preview_image_url.
                    val json = body.asJsonObject
                    val urll = json.getAsJsonPrimitive("url").asString
                    val previewTitle = json.getAsJsonPrimitive("preview_title").asString
                    val previewSource = json.getAsJsonPrimitive("preview_source").asString
                    val previewImageUrl = json.getAsJsonPrimitive("preview_image_url").asString
                    // Writes into the Preview object created above; postModel.preview still points
                    // to it unless the text watcher has replaced or cleared it in the meantime.
                    preview.url = urll
                    preview.title = previewTitle
                    preview.source = previewSource
                    preview.image_url = previewImageUrl

                    (findViewCached(R.id.pmvw_PostMediaViewer) as PostMediaViewerWidget).showLinkPreview(
                        Uri.parse(preview.image_url),
                        preview
                    )
                }
            }

            // The as? cast makes this a no-op when the view is already gone, for example if the
            // request fails after the screen was closed.
            override fun onFailure(call: Call<JsonElement>, t: Throwable) {
                (findViewCached(R.id.pmvw_PostMediaViewer) as? PostMediaViewerWidget)?.run {
                    visibility = View.GONE
                    findViewById<ProgressBar>(R.id.progress_bar).visibility = View.GONE
                }
            }
        })
    }

    /**
     * Casts the host activity. It throws if the fragment is not attached or is hosted by a
     * different activity type.
     */
    private fun getCreatePostActivity(): CreatePostActivity {
        return activity as CreatePostActivity
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching; the fragment manager adds the returned view to the
        // container.
        return inflater.inflate(R.layout.frgament_create_post, container, false)
    }

    /**
     * Makes item the selected people-to-meet choice and makes sure it is shown as a chip, adding
     * it to the front of the row when it is new. Then it redraws the row and tells the activity
     * the post state changed.
     */
    fun addPeopleToMeet(item: InterestItem) {
        postModel.peopleToMeet = item

        // Move added item to top
        if (topPeopleToMeet == null || topPeopleToMeet?.contains(item) == false) {
            // With top list [A, B], adding C gives [C, A, B] and scrolls the row back to its start
            // so C is visible, while adding A changes nothing. If the top list is still null the
            // condition is true but only the scroll runs.
            topPeopleToMeet?.add(0, item)
            (findViewCached(R.id.hsv_PeopleToMeetList) as HorizontalScrollView).fullScroll(View.FOCUS_LEFT)
        }

        renderPeopleToMeetChips()
        refreshPostState()
    }

    /**
     * Copies the typed description into the post model.
     *
     * @return true if the post can be submitted
     */
    override fun validateInput(): Boolean {
        // canPost returns a pair whose first value is the Boolean verdict; submitPost reads the
        // second value as an error code when the verdict is false.
        postModel.description =
            (findViewCached(R.id.tv_PostDescription) as EditText).text.toString()
        return postModel.canPost(
            1,
            FORM_MAX_CHARACTERS,
            3,
            getCreatePostActivity().isTagsEnabled()
        ).first as Boolean
    }

    /**
     * Opens the right picker for the media type. Image and GIF pickers open only when no video is
     * attached and are limited to the widget's remainingMediaCount. The video picker always allows
     * one item. The document chooser returns through onActivityResult with
     * WRITE_REQUEST_CODE_AUDIO.
     */
    fun pickMedia(mediaType: UploadType) {
        when (mediaType) {
            UploadType.IMAGE ->
                if ((findViewCached(R.id.pmvw_PostMediaViewer) as PostMediaViewerWidget).hasVideo.not()) {
                    AppUtils.openMediaPicker(
                        this,
                        (findViewCached(R.id.pmvw_PostMediaViewer) as PostMediaViewerWidget).remainingMediaCount,
                        getString(R.string.pick_image_title),
                        emptyList(), PickerMediaType.IMAGE, PickerMediaType.GIF
                    )
                }
            // No hasVideo check here; MediaViewerCallback hides the video button when images are
            // attached, and hides all media buttons once a video is attached.
            UploadType.VIDEO ->
                AppUtils.openMediaPicker(
                    this,
                    1,
                    getString(R.string.pick_video_title),
                    emptyList(), PickerMediaType.VIDEO
                )
            UploadType.GIF ->
                if ((findViewCached(R.id.pmvw_PostMediaViewer) as PostMediaViewerWidget).hasVideo.not()) {
                    AppUtils.openMediaPicker(
                        this,
                        (findViewCached(R.id.pmvw_PostMediaViewer) as PostMediaViewerWidget).remainingMediaCount,
                        getString(R.string.pick_gif_title),
                        emptyList(), PickerMediaType.GIF
                    )
                }
            UploadType.DOCUMENT -> {
                // Word, PowerPoint and Excel files in both binary and Open XML formats, plus plain
                // text, PDF and ZIP.
                val testMimeTypes = arrayOf(
                    "application/msword",
                    "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                    "application/vnd.ms-powerpoint",
                    "application/vnd.openxmlformats-officedocument.presentationml.presentation",
                    "application/vnd.ms-excel",
                    "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
                    "text/plain",
                    "application/pdf",
                    "application/zip"
                )
                val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
                intent.addCategory(Intent.CATEGORY_OPENABLE)
                // Only one file can be chosen, which matches addDocument taking a single Uri in
                // onActivityResult.
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false)
                intent.putExtra(Intent.EXTRA_MIME_TYPES, testMimeTypes)
                // The intent needs a type, so it gets the wildcard, and the EXTRA_MIME_TYPES list
                // above then limits which files the document picker offers.
                intent.type = "*/*"
                startActivityForResult(
                    Intent.createChooser(
                        intent,
                        "Select file"
                    ),
                    WRITE_REQUEST_CODE_AUDIO
                )

            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Without this, findViewCached would keep returning views of the destroyed hierarchy after
        // the view is recreated.
        clearViewCache()
    }

    override fun clearViewCache() {
        viewCache?.clear()
    }

    /**
     * Adds a tag unless postModel reports the tag set full, in which case a toast is shown and
     * nothing changes. A new tag is moved to the front of the tag row in the same way
     * addPeopleToMeet handles its row.
     */
    fun addTag(item: InterestItem) {
        if (postModel.isTagsFull) {
            Toast.makeText(getCreatePostActivity(), "Max 3 tags allowed", Toast.LENGTH_SHORT).show()
            return
        }

        postModel.addTag(item)

        // Move added tag item to top
        if (topTags == null || topTags?.contains(item) == false) {
            // Same as for people to meet: a tag not yet in topTags is prepended and the row
            // scrolls to its start; if topTags is null only the scroll happens.
            topTags?.add(0, item)
            (findViewCached(R.id.hsv_TagsList) as HorizontalScrollView).fullScroll(View.FOCUS_LEFT)
        }

        renderTagChips()
        refreshPostState()
    }

    /**
     * True as soon as the field holds any character, whitespace included.
     */
    override fun hasDescription(): Boolean {
        return (findViewCached(R.id.tv_PostDescription) as EmojiconEditText).length() > 0
    }

    /**
     * Redraws the people-to-meet row and applies a preselected id passed to the activity. It is
     * called from onViewCreated and from DataLoadCallback options 1 and 2, and it returns early
     * until both static preference lists are loaded and the view exists, so whichever call comes
     * last does the work.
     */
    fun restorePeopleToMeet() {
        if (StaticCache.CREATE_POST_PREFERENCE_LIST == null || StaticCache.CREATE_POST_PREFERENCE_LIST_ALL == null) return

        if (view == null) return

        renderPeopleToMeetChips()

        val preSelectedCategoryId = getCreatePostActivity().intent.extras?.getInt(
            "ARG_PEOPLE_TO_MEET_ID",
            -2
        ) ?: -2

        // Extras id 12 is looked up in the short list first and then in the full list, and the
        // selection becomes null if neither has it. A missing extra or the -2 default keeps
        // whatever selection postModel already holds.
        if (preSelectedCategoryId >= 0) {
            val preSelectedItem =
                StaticCache.CREATE_POST_PREFERENCE_LIST?.firstOrNull { it.id == preSelectedCategoryId }
                    ?: StaticCache.CREATE_POST_PREFERENCE_LIST_ALL?.firstOrNull { it.id == preSelectedCategoryId }
            postModel.peopleToMeet = preSelectedItem
        }

        // A null id matches no chip and no list item, so nothing is selected.
        selectPeopleToMeetChip(postModel.peopleToMeet?.id)
    }

    /**
     * Clears the row and draws one chip per top item, checking the chip whose id equals the
     * current people-to-meet id.
     */
    private fun renderPeopleToMeetChips() {
        (findViewCached(R.id.ll_MyInterestLayout) as LinearLayout).removeAllViews()
        val inflater = LayoutInflater.from(getCreatePostActivity())

        topPeopleToMeet?.let { interests ->
            for (interest in interests) {
                val isCheckedState =
                    interest.id == postModel.peopleToMeet?.id
                createInterestChip(
                    inflater,
                    (findViewCached(R.id.ll_MyInterestLayout) as LinearLayout),
                    interestClickListener,
                    interest,
                    isCheckedState
                )
            }
        }
    }

    /**
     * Clears the tag row and draws one chip per top tag, checked when postModel.isTagSelected
     * reports it as chosen.
     */
    private fun renderTagChips() {
        (findViewCached(R.id.ll_TagsLayout) as LinearLayout).removeAllViews()
        val inflater = LayoutInflater.from(getCreatePostActivity())

        topTags?.let { tags ->
            for (tag in tags) {
                val isCheckedState = postModel.isTagSelected(tag)
                createInterestChip(
                    inflater,
                    (findViewCached(R.id.ll_TagsLayout) as LinearLayout),
                    tagClickListener,
                    tag,
                    isCheckedState
                )
            }
        }
    }

    /**
     * Marks the chip for id as selected if it is already in the row. Otherwise it finds the item
     * in the full cached list and calls addPeopleToMeet, which prepends it and redraws the row
     * with it checked, because addPeopleToMeet sets postModel.peopleToMeet before rendering.
     */
    private fun selectPeopleToMeetChip(id: Int?) {

        // Case - If the chip is present in the people_to_meet lists
        for (index in 0 until (findViewCached(R.id.ll_MyInterestLayout) as LinearLayout).childCount) {
            val child = (findViewCached(R.id.ll_MyInterestLayout) as LinearLayout).getChildAt(index)
            // tag holds a boxed Int and == calls equals, so a chip tagged 5 matches id 5.
            if (child.tag == id) {
                setChipSelected(child, true)
                return
            }
        }

        // Case - Otherwise look it up in the full people_to_meet list and add it
        for (peopleToMeet in StaticCache.CREATE_POST_PREFERENCE_LIST_ALL) {
            if (id == peopleToMeet.id) {
                addPeopleToMeet(peopleToMeet)
            }
        } // for
    }

    /**
     * Toggles a chip's look. A selected chip gets two theme colours, one for its text and one as a
     * tint on a circular background; an unselected chip gets textColorPrimary text and the
     * bordered oval background.
     */
    private fun setChipSelected(itemView: View, select: Boolean) {
        if (select) {
            val fontColor = ThemeColors.getColor(6)
            val bgColor = ThemeColors.getColor(5)

            (itemView.findViewById<TextView>(R.id.tv_InterestName)).setTextColor(fontColor)

            resources.getDrawable(
                R.drawable.circular_colorless,
                null
            )?.let { drawable ->
                drawable.setColorFilter(bgColor, PorterDuff.Mode.SRC_IN)
                itemView.background = drawable
            }
        } else {
            val fontColor = ResourcesCompat.getColor(resources, R.color.textColorPrimary, null)
            (itemView.findViewById<TextView>(R.id.tv_InterestName)).setTextColor(fontColor)

            resources.getDrawable(
                R.drawable.oval_bordered_eaeaea,
                null
            )?.let { drawable ->
                itemView.background = drawable
            }
        }
    }

    /**
     * Network call in here
     */
    override fun submitPost(): Boolean {
        // Returns this verdict whether or not the upload or network call later succeeds.
        val validateInput = validateInput()
        // Holds the toast text for the invalid case; it stays empty when the form is valid.
        var socketError = ""
        if (validateInput) {
            val title: String? = postModel.title
            // The mention-aware mentionText is sent, not the plain text that validateInput copied
            // into postModel.description.
            val description: String =
                (findViewCached(R.id.tv_PostDescription) as EmojiconEditText).mentionText
            val tags: MutableList<String> =
                postModel.tags.map { it.id.toString() }.toMutableList()
            val mentionJson = gson
                .toJson((findViewCached(R.id.tv_PostDescription) as EmojiconEditText).mentions)
            // Missing coordinates are sent as "0.0".
            val latitude: String = UserPrefs.prefs.getFloat(
                "latitude",
                0F
            ).toString()
            val longitude: String = UserPrefs.prefs.getFloat(
                "longitude",
                0F
            ).toString()
            val city: String? = UserPrefs.getCity()
            val source: String? = getCreatePostActivity().source
            val public = (findViewCached(R.id.s_PostToFeed) as SwitchButton).isChecked
            // The people-to-meet id is appended after the tag ids. Tags 4 and 9 with
            // people-to-meet 12 give ["4", "9", "12"], and tags.firstOrNull() is then "4"; with no
            // tags it is "12". With no people-to-meet selected the entry is "null".
            tags.add(
                (postModel.peopleToMeet?.id).toString()
            )
            // Preview fields stay empty strings unless a preview exists and the user has not
            // cancelled it.
            var previewUrl = ""
            var imageUrl = ""
            var previewTitle = ""
            var previewSource = ""
            postModel.preview?.let {
                if (!it.isCancelled) {
                    previewUrl = it.url
                    imageUrl = it.image_url.toString()
                    previewTitle = it.title
                    previewSource = it.source
                }
            }

            // upload handle
            if (postModel.mediaHandler.getMediaCount() > 0 && !(findViewCached(R.id.pmvw_PostMediaViewer) as PostMediaViewerWidget).isPreviewOnly()) {
                // Images take priority over a document, and a document over video; the last branch
                // handles the rest by reading the first video entry. Each branch starts an upload
                // service and then closes the activity at once, and the service finishes the
                // upload.
                if (postModel.mediaHandler.hasImages()) {
                    val customUploadData = postModel.mediaHandler.getImageMedia()
                    // Image uploads send "0" as the post id when the activity has none.
                    UploadMediaService.startUpload(
                        context!!,
                        getCreatePostActivity().postId ?: "0",
                        "",
                        description,
                        mentionJson,
                        tags.firstOrNull() ?: "",
                        previewUrl,
                        imageUrl,
                        previewTitle,
                        previewSource,
                        "",
                        latitude,
                        longitude,
                        listOf("-1"),
                        tags,
                        customUploadData,
                        "",
                        "false",
                        "",
                        public
                    )
                    getCreatePostActivity().finish()
                }
                // for document, no data other than document data is required. Extract only document data from postData
                else if (postModel.mediaHandler.hasDocument()) {
                    // Only document entries are kept, and the upload sends the first one's uri and
                    // extraUri as the file and thumbnail.
                    val documentPostData = ArrayList<Media>()
                    postModel.mediaHandler.mediaList.forEach {
                        if ((it as Media).mediaType == AttachmentType.DOCUMENT) {
                            documentPostData.add(it)
                        }
                    }
                    val customUploadData = documentPostData.map { it }.toList()
                    val mediaUri = customUploadData[0].uri
                    val thumbNailUri = customUploadData[0].extraUri

                    UploadDocService.startUpload(
                        context!!,
                        getCreatePostActivity().postId,
                        title,
                        description,
                        mentionJson,
                        "",
                        previewUrl,
                        imageUrl,
                        previewTitle,
                        previewSource,
                        "",
                        latitude,
                        longitude,
                        ArrayList<String>(),
                        tags,
                        mediaUri,
                        thumbNailUri,
                        source,
                        "false",
                        "",
                        public
                    )

                    getCreatePostActivity().finish()

                } else {
                    val customUploadData = postModel.mediaHandler.getVideoMedia()
                    val videoUri = customUploadData[0].uri
                    val thumbNailUri = customUploadData[0].extraUri
                    UploadVideoService.startUpload(
                        context!!,
                        getCreatePostActivity().postId,
                        "",
                        description,
                        mentionJson,
                        tags.firstOrNull() ?: "",
                        previewUrl,
                        imageUrl,
                        previewTitle,
                        previewSource,
                        "",
                        latitude,
                        longitude,
                        listOf("-1"),
                        tags,
                        videoUri,
                        thumbNailUri,
                        source,
                        "false",
                        "",
                        public,
                        "",
                        false,
                        false
                    )
                    getCreatePostActivity().finish()
                }
            } else {
                // With no media, or when the viewer only holds a link preview, the post goes
                // straight to the API: an edit call when the activity is editing, otherwise a
                // create call. The callbacks receive this fragment to handle the response.
                if (getCreatePostActivity().isEditMode) {
                    // Edit post
                    ServiceManager.api.editPostReco(
                        getCreatePostActivity().postId,
                        "",
                        description,
                        mentionJson,
                        tags.firstOrNull() ?: "",
                        previewUrl,
                        imageUrl,
                        previewTitle,
                        previewSource,
                        "",
                        emptyList(),
                        "",
                        "",
                        latitude,
                        longitude,
                        listOf("-1"),
                        emptyMap(),
                        tags,
                        "",
                        public,
                        "",
                        false
                    ).enqueue(EditPostCallback(this))

                } else {
                    // Create post
                    ServiceManager.api.createPostReco(
                        "",
                        description,
                        mentionJson,
                        tags.firstOrNull() ?: "",
                        previewUrl,
                        imageUrl,
                        previewTitle,
                        previewSource,
                        "",
                        emptyList(),
                        "",
                        "",
                        latitude,
                        longitude,
                        listOf("-1"),
                        listOf("-1"),
                        emptyMap(),
                        tags,
                        city,
                        false,
                        source,
                        "",
                        "false",
                        "",
                        public,
                        "",
                        false
                    ).enqueue(CreatePostCallback(this))
                }
            }
        } else {
            // canPost is run again to read its error code: 1 produces the interest toast, 2
            // produces the tag toast, and any other code shows nothing.
            val code =
                (postModel.canPost(
                    1,
                    FORM_MAX_CHARACTERS,
                    3,
                    getCreatePostActivity().isTagsEnabled()
                ).second as Int)
            when (code) {
                1 -> socketError = "Pick at least an interest"
                2 -> socketError = "Pick at least one tag"
            }
            if (socketError.isNotEmpty())
                Toast.makeText(requireContext(), socketError, Toast.LENGTH_SHORT)
                    .show()
        }
        return validateInput
    }

    /**
     * Notify the activity for post state changes.
     */
    private fun refreshPostState() {
        getCreatePostActivity().updatePostButton()
    }

    /**
     * Handles only REQUEST_ID_MULTIPLE_PERMISSIONS_2. When every permission is granted, the
     * pending pick request is granted. When one is denied and Android will no longer show a
     * rationale, which means the user chose not to be asked again, a dialog pointing to the
     * settings is shown. The pending request is cleared in every case, so it cannot be run again.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        if (requestCode == REQUEST_ID_MULTIPLE_PERMISSIONS_2) {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                MediaUploadPermissions.pendingRequest?.grant()
            } else {
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *MediaUploadPermissions.PERMISSIONS)) {
                    AppUtils.showPermissionSettingsDialog(context)
                }
            }
            MediaUploadPermissions.pendingRequest = null
        }
    }

    override fun onDetach() {
        super.onDetach()
    }

    /**
     * Connects the media viewer to postModel and to the two media callbacks, sets the counter to
     * characterLimit, and opens the keyboard after 500 ms. It then wires the description's link
     * detection, counter, mentions and input length, applies shared-intent content, sets up the
     * upload buttons, and draws whatever chip data has already arrived.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // In category mode the people-to-meet section title is replaced.
        if (UserPrefs.isCategoryMode()) {
            (findViewCached(R.id.tv_InterestTitle) as TextView).setText(R.string.post_in_category)
        }

        (findViewCached(R.id.pmvw_PostMediaViewer) as PostMediaViewerWidget).post =
            postModel
        (findViewCached(R.id.pmvw_PostMediaViewer) as PostMediaViewerWidget).setOnMediaAddedListener(
            MediaViewerCallback(option = 1, fragment = this)
        )
        (findViewCached(R.id.pmvw_PostMediaViewer) as PostMediaViewerWidget).setOnMediaRemovedListener(
            MediaViewerCallback(option = 2, fragment = this)
        )
        (findViewCached(R.id.tv_DescCharCount) as TextView).text = "$characterLimit"

        (findViewCached(R.id.tv_PostDescription) as EmojiconEditText).postDelayed({
            (activity as BaseActivity)
                .showKeyboard(findViewCached(R.id.tv_PostDescription) as EmojiconEditText)
        }, 500)

        (findViewCached(R.id.tv_PostDescription) as EmojiconEditText).addTextChangedListener(
            object : SimpleTextWatcher() {
                private val urlMatcher =
                    Pattern
                        .compile("((http://|https://)?(www.|m.)?(([a-zA-Z0-9-]){2,}\\.){1,4}([a-zA-Z]){2,6}(/([a-zA-Z-_/.0-9#:?=&;,]*)?)?)")

                // Runs after every edit: it looks for the first URL to manage the link preview,
                // updates the remaining-characters counter, and tells the activity the state
                // changed.
                override fun afterTextChanged(s: Editable?) {
                    val matcher = urlMatcher.matcher(s)
                    if (matcher.find()) {
                        val foundUrl = matcher.group(0)
                        // The first URL with no preview yet starts a fetch, but only when the
                        // viewer holds no media. fetchLinkPreview sets the preview at once with
                        // foundUrl, so the next check finds the same URL and does not fetch again.
                        if (postModel.preview == null) {
                            // Load preview
                            if ((findViewCached(R.id.pmvw_PostMediaViewer) as PostMediaViewerWidget).size == 0) {
                                (findViewCached(R.id.pmvw_PostMediaViewer) as PostMediaViewerWidget).run {
                                    visibility = View.VISIBLE
                                    findViewById<ProgressBar>(R.id.progress_bar).visibility = View.VISIBLE
                                }
                                fetchLinkPreview(foundUrl)
                            }
                        }
                        // A different URL in an existing preview starts a new fetch for an empty
                        // viewer. Typing "example.co" and then "m" gives "example.com", which
                        // differs from the stored URL and is fetched again.
                        if (postModel.preview != null && postModel.preview?.url != foundUrl) {
                            // Load preview
                            if ((findViewCached(R.id.pmvw_PostMediaViewer) as PostMediaViewerWidget).size == 0) {
                                (findViewCached(R.id.pmvw_PostMediaViewer) as PostMediaViewerWidget).run {
                                    visibility = View.VISIBLE
                                    findViewById<ProgressBar>(R.id.progress_bar).visibility = View.VISIBLE
                                }
                                fetchLinkPreview(foundUrl)
                            }

                        }
                    } else {
                        // Removing every URL drops the preview, so submitPost sends empty preview
                        // fields.
                        postModel.preview = null
                    }

                    val len =
                        if (s == null) 0 else s.length
                    // With limit 5000 and 5003 characters the counter shows -3 in red; at 4990 it
                    // shows 10 in the fixed grey.
                    val remainingChars = characterLimit - len
                    (findViewCached(R.id.tv_DescCharCount) as TextView).text = "$remainingChars"
                    (findViewCached(R.id.tv_DescCharCount) as TextView).setTextColor(
                        if (remainingChars < 0) Color.RED else Color.parseColor("#B1B1B1")
                    )
                    refreshPostState()
                }
            })
        (findViewCached(R.id.tv_PostDescription) as EmojiconEditText).setMentionDetectCallback(
            object : MentionEditText.MentionDetectCallback {
                // The detected text starts with the trigger character, which is dropped: "@ann"
                // becomes "ann". The query is kept in the description view's tag so scroll paging
                // can repeat it.
                override fun onMentionDetected(text: CharSequence, start: Int, end: Int) {
                    (findViewCached(R.id.tv_PostDescription) as EditText).tag =
                        text.toString().substring(1, text.toString().length)

                    mentionSearchEnabled = true
                    fetchMentions(
                        node = 1,
                        name = (findViewCached(R.id.tv_PostDescription) as EditText).tag.toString()
                    )

                }

                // Starting a mention stores an empty query and searches with it, so suggestions
                // appear before any name is typed.
                override fun onMentionStarted(editText: MentionEditText, atPosition: Int) {
                    (findViewCached(R.id.tv_PostDescription) as EditText).tag =
                        ""

                    mentionSearchEnabled = true
                    fetchMentions(node = 1, name = "")
                }
            })
        (findViewCached(R.id.tv_PostDescription) as EmojiconEditText).setOnListScrollListener(
            object : ListScrollListener {
                override fun onScrollStart() {}
                override fun onScrolling() {}
                override fun onScrollIdle() {}
                // When the suggestion list scrolls to its end, the current item count is passed as
                // node with the stored query, while the first request always uses node 1.
                override fun onScrollEnd(totalItems: Int, lastVisibleItem: Int) {
                    fetchMentions(
                        node = totalItems,
                        name = (findViewCached(R.id.tv_PostDescription) as EditText).tag.toString()
                    )
                }
            })
        (findViewCached(R.id.tv_PostDescription) as EditText).filters =
            arrayOf<InputFilter>(InputFilter.LengthFilter(characterLimit + 5))
        // One listener serves the image, GIF and video buttons and tells them apart by comparing
        // the clicked view with each cached button. Documents are picked through pickMedia
        // directly, not through these buttons.
        val clickListener = View.OnClickListener { view ->
            run {
                when (view) {
                    findViewCached(R.id.image_upload_button) -> onMediaUploadButtonClicked(
                        "Clicked on upload Image",
                        UploadType.IMAGE
                    )
                    findViewCached(R.id.gif_upload_button) -> onMediaUploadButtonClicked(
                        "Clicked on upload GIF",
                        UploadType.GIF
                    )
                    findViewCached(R.id.video_upload_button) -> onMediaUploadButtonClicked(
                        "Clicked on upload Video",
                        UploadType.VIDEO
                    )
                }
            }
        }
        // A share intent fills the form. An image or video stream is attached as media, and shared
        // text is set as the description, which runs the text watcher and can start a link
        // preview.
        val createPostActivity = getCreatePostActivity()
        if (createPostActivity.intent.action == Intent.ACTION_SEND) {
            var type = createPostActivity.intent.type
            // A null type becomes "" so the startsWith checks can run, and then neither branch
            // matches.
            if (TextUtils.isEmpty(type)) type = ""
            if (type!!.startsWith("image/") || type.startsWith("video/")) {
                val media = createPostActivity.intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)
                if (media != null) {
                    // Found through the activity rather than the view cache; both reach the same
                    // views inside this fragment's layout while it is shown.
                    createPostActivity.findViewById<PostMediaViewerWidget>(R.id.pmvw_PostMediaViewer)
                        .addMedia(media)
                }
            } else if (type.startsWith("text/")) {
                val text = createPostActivity.intent.getStringExtra(Intent.EXTRA_TEXT)
                createPostActivity.findViewById<EmojiconEditText>(R.id.tv_PostDescription).setText(text)
            }
        }
        val uploadButtonListeners = arrayOf(
            findViewCached(R.id.image_upload_button) as ImageView,
            findViewCached(R.id.gif_upload_button) as ImageView,
            findViewCached(R.id.video_upload_button) as ImageView
        )
        for (button in uploadButtonListeners) {
            button.setOnClickListener(clickListener)
        }
        // The mention suggestion popup shows at most 3 entries and is anchored to popup_anchor in
        // this fragment's view.
        val popupWindow = (findViewCached(R.id.tv_PostDescription) as EmojiconEditText).popupWindow
        (findViewCached(R.id.tv_PostDescription) as EmojiconEditText).setMaxMentionsDisplayInList(
            3
        )
        popupWindow.anchorView = this.view?.findViewById(R.id.popup_anchor)

        // Rendering first shows any top list that is already loaded; restore then returns early
        // unless both static preference lists are present.
        renderPeopleToMeetChips()
        restorePeopleToMeet()

        // Tag chips are drawn now only if both tag caches are already filled; otherwise
        // DataLoadCallback options 3 and 4 draw them when the data arrives.
        if (StaticCache.CREATE_POST_TAG_LIST != null && StaticCache.CREATE_POST_TAG_LIST_ALL != null && this.view != null) {
            renderTagChips()
        }

        // The tag title and row stay hidden unless the activity enables tags, which is the same
        // flag passed to canPost.
        if (getCreatePostActivity().isTagsEnabled()) {
            (findViewCached(R.id.ll_TagsTitleContiner) as LinearLayout).visibility = View.VISIBLE
            (findViewCached(R.id.hsv_TagsList) as HorizontalScrollView).visibility = View.VISIBLE
        }

        // The post-to-feed section is shown only when the enable_cp_moderation config is on and
        // the post is new. submitPost reads the switch state in every case.
        val newToNormalPost = getCreatePostActivity()
            .let {
                AppUtils.getConfig("enable_cp_moderation", false) as Boolean && !it.isEditMode
            }
        if (newToNormalPost) {
            (findViewCached(R.id.ll_PostToFeedTitleContainer) as LinearLayout).visibility =
                View.VISIBLE
            (findViewCached(R.id.tv_PostSubText) as TextView).visibility = View.VISIBLE
        }
    }

    /**
     * Opens the picker at once when every media permission is already granted. Otherwise it stores
     * a pending request: when a rationale is due, that request continues the flow itself, and
     * otherwise the permissions are requested and the answer arrives in
     * onRequestPermissionsResult.
     */
    private fun onMediaUploadButtonClicked(text: String?, mediaType: UploadType) {
        val permissions = MediaUploadPermissions.PERMISSIONS
        if (PermissionUtils.hasSelfPermissions(activity, *permissions)) {
            pickMedia(mediaType)
        } else {
            MediaUploadPermissions.pendingRequest = MediaUploadPermissions.MediaPickRequest(this, mediaType)
            if (PermissionUtils.shouldShowRequestPermissionRationale(this, *permissions)) {
                MediaUploadPermissions.pendingRequest?.proceed()
            } else {
                requestPermissions(
                    permissions,
                    REQUEST_ID_MULTIPLE_PERMISSIONS_2
                )
            }
        }
    }

    /**
     * Enqueues a mention search for name under "ON_CREATE_POST", passing null as the first
     * argument and node as given; MentionCallback handles the reply.
     */
    private fun fetchMentions(node: Int, name: String) {
        if (!mentionSearchEnabled) return
        ServiceManager.api.getMentions(
            null,
            node,
            "ON_CREATE_POST",
            name
        ).enqueue(
            MentionCallback(this)
        )
    }

    /**
     * Called by the media viewer with its current media count: option 1 runs after media is added
     * and option 2 after media is removed. fragment is stored as Any and cast back to
     * CreatePostFragment on each use of host.
     */
    class MediaViewerCallback(var option: Int, var fragment: Any) : (Int) -> Unit {

        private val host: CreatePostFragment
            get() = fragment as CreatePostFragment

        override fun invoke(size: Int) {
            when (option) {
                // Shows the media areas, hides the document area and the spinner, then hides the
                // upload buttons when a video is attached or no slots remain. It also hides the
                // video button once an image is present, so images and a video are never attached
                // together.
                1 -> {// when media is added
                    host.run {
                        (findViewCached(R.id.media_buttons_container) as LinearLayout).visibility =
                            View.VISIBLE
                        (findViewCached(R.id.media_container) as ViewGroup).visibility =
                            View.VISIBLE
                        (findViewCached(R.id.media_controllers) as FrameLayout).visibility =
                            View.VISIBLE
                        (findViewCached(R.id.document_container) as LinearLayout).visibility =
                            View.GONE
                        (findViewCached(R.id.pmvw_PostMediaViewer) as PostMediaViewerWidget).run {
                            visibility = View.VISIBLE
                            findViewById<ProgressBar>(R.id.progress_bar).visibility = View.GONE
                        }
                        if ((findViewCached(R.id.pmvw_PostMediaViewer) as PostMediaViewerWidget).hasVideo ||
                            (findViewCached(R.id.pmvw_PostMediaViewer) as PostMediaViewerWidget).remainingMediaCount == 0
                        ) {
                            (findViewCached(R.id.media_buttons_container) as LinearLayout).visibility =
                                View.GONE
                        }

                        if ((findViewCached(R.id.pmvw_PostMediaViewer) as PostMediaViewerWidget).hasImage) {
                            (findViewCached(R.id.video_upload_button) as ImageView).visibility =
                                View.GONE
                        }
                        refreshPostState()
                    }
                }
                // Hides the viewer when the count reaches 0 and shows the upload buttons again
                // when there is no video and a slot is free; with remainingMediaCount going from 0
                // to 1 after a removal, the buttons reappear. The video button returns once no
                // image is left.
                2 -> { // when media is removed
                    host.run {
                        if (size == 0) {
                            (findViewCached(R.id.pmvw_PostMediaViewer) as PostMediaViewerWidget).run {
                                visibility = View.GONE
                            }
                        }
                        if (!(findViewCached(R.id.pmvw_PostMediaViewer) as PostMediaViewerWidget).hasVideo && (findViewCached(
                                R.id.pmvw_PostMediaViewer
                            )
                                    as PostMediaViewerWidget).remainingMediaCount != 0
                        ) {
                            (findViewCached(R.id.media_buttons_container) as LinearLayout).visibility =
                                View.VISIBLE
                        }
                        if (!(findViewCached(R.id.pmvw_PostMediaViewer) as PostMediaViewerWidget).hasImage) {
                            (findViewCached(R.id.video_upload_button) as ImageView).visibility =
                                View.VISIBLE
                        }
                        refreshPostState()
                    }
                }
            }
        }
    }

    /**
     * Handles taps on chips: option 1 works the single-choice people-to-meet row and option 2 the
     * multi-choice tag row. A chip with a negative id opens SeeAllFragment with SEE_ALL_TYPE equal
     * to the option, hides this fragment and adds the change to the back stack so Back returns
     * here.
     */
    class InterestChipClickListener(private var option: Int, private var fragment: Any) :
        View.OnClickListener {

        private val host: CreatePostFragment
            get() = fragment as CreatePostFragment

        override fun onClick(v: View) {
            when (option) {
                1 -> {
                    if ((v.tag as Int) < 0) {// Click handled for the see_all
                        val owner = host
                        val descendSubTags = Bundle().apply {
                            putInt("SEE_ALL_TYPE", 1)
                        }
                        val seeAllFragment = SeeAllFragment().apply {
                            arguments = descendSubTags
                            // The target fragment gives SeeAllFragment a reference back to this
                            // fragment.
                            setTargetFragment(owner, 0)
                        }

                        owner.getCreatePostActivity().supportFragmentManager.beginTransaction()
                            .setCustomAnimations(
                                R.anim.slide_in_right, R.anim.slide_out_left,
                                R.anim.slide_in_left, R.anim.slide_out_right
                            )
                            .add(R.id.fl_FragmentContainer, seeAllFragment, "POST_FRAGMENT")
                            .hide(owner)
                            .addToBackStack(null)
                            .commit()
                    } else {
                        // Finds the chip of the current selection and deselects it. If that chip
                        // is the one tapped, the selection is cleared and the method returns,
                        // which toggles it off. With 5 selected, tapping 5 leaves nothing
                        // selected; tapping 8 deselects 5 and then selects 8 below.
                        if (host.postModel.peopleToMeet != null) {
                            for (indx in 0 until (host.findViewCached(R.id.ll_MyInterestLayout) as LinearLayout).childCount) {
                                val chip = (host.findViewCached(R.id.ll_MyInterestLayout) as LinearLayout).getChildAt(indx)
                                val childCategoryId = chip.tag as Int

                                if (host.postModel.peopleToMeet != null && childCategoryId == (host.postModel.peopleToMeet)?.id) {
                                    host.setChipSelected(chip, false)

                                    if (host.postModel.peopleToMeet != null && (v.tag as Int) == (host.postModel.peopleToMeet)?.id) {
                                        // Similar chip selected. hence, will toggle
                                        host.postModel.peopleToMeet = null
                                        host.refreshPostState()
                                        return
                                    }

                                    host.postModel.peopleToMeet = null
                                    host.refreshPostState()
                                }
                            }
                        }

                        // The selected item is taken from topPeopleToMeet by the tapped chip's id.
                        if ((v.tag as Int) >= 0) {
                            val tag = host.topPeopleToMeet?.firstOrNull {
                                it.id == (v.tag as Int)
                            }
                            host.postModel.peopleToMeet = tag
                            host.setChipSelected(v, true)
                            host.refreshPostState()
                        }
                    }
                }
                2 -> if ((v.tag as Int) < 0) {// Click handled for the see_all
                    val owner = host
                    val descendSubTags = Bundle().apply {
                        putInt("SEE_ALL_TYPE", 2)
                    }
                    val seeAllFragment = SeeAllFragment().apply {
                        arguments = descendSubTags
                        setTargetFragment(owner, 0)
                    }

                    owner.getCreatePostActivity().supportFragmentManager.beginTransaction()
                        .setCustomAnimations(
                            R.anim.slide_in_right, R.anim.slide_out_left,
                            R.anim.slide_in_left, R.anim.slide_out_right
                        )
                        .add(R.id.fl_FragmentContainer, seeAllFragment, "POST_FRAGMENT")
                        .hide(owner)
                        .addToBackStack(null)
                        .commit()
                } else {
                    // Meaning, tag item is been tapped
                    val tag = InterestItem().apply {
                        // Only the id is set; this item is just the key for isTagSelected and
                        // removeTag.
                        id = (v.tag as Int)
                    }
                    // Tapping a selected tag removes it and unmarks its chip.
                    if (host.postModel.isTagSelected(tag)) {
                        host.setChipSelected(v, false)
                        host.postModel.removeTag(tag)
                        host.refreshPostState()
                    }

                    // Handle interests items
                    else if (!host.postModel.isTagsFull && (v.tag as Int) >= 0) {
                        // The full item is taken from topTags by id and added to postModel.
                        host.topTags?.let { topTags ->
                            topTags.firstOrNull {
                                it.id == (v.tag as Int)
                            }?.let { host.postModel.addTag(it) }
                        }
                        host.setChipSelected(v, true)
                        host.refreshPostState()
                    } else { // Max tags already set
                        // Reached when the tag set is full and the tapped tag is not selected; the
                        // message says 3.
                        Toast.makeText(
                            host.getCreatePostActivity(),
                            "You can choose only 3",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        }
    }

    /**
     * Receives the results of the four loads started in onCreate. Options 1 and 3 (the full lists)
     * only trigger a redraw. Options 2 and 4 (the top lists) store a mutable copy first, so
     * addPeopleToMeet and addTag can prepend to it without changing the delivered list.
     */
    class DataLoadCallback(val option: Int, val fragment: Any) : (List<InterestItem>) -> Unit {

        private val host: CreatePostFragment
            get() = fragment as CreatePostFragment

        override fun invoke(topData: List<InterestItem>) {
            when (option) {
                1 -> {
                    // restorePeopleToMeet returns early until both static preference lists are
                    // filled and the view exists, so whichever of options 1 and 2 finishes last
                    // applies the selection.
                    host.restorePeopleToMeet()
                }
                2 -> {
                    host.topPeopleToMeet = topData.toMutableList()

                    // Data fetched, restore the people_to_meet
                    host.restorePeopleToMeet()
                }
                3 -> {
                    // Tag chips are drawn only when both tag caches are filled and the view
                    // exists; otherwise onViewCreated or option 4 draws them later.
                    if (StaticCache.CREATE_POST_TAG_LIST != null && StaticCache.CREATE_POST_TAG_LIST_ALL != null && host.view != null) {
                        host.renderTagChips()
                    }
                }
                4 -> {
                    host.topTags = topData.toMutableList()
                    if (StaticCache.CREATE_POST_TAG_LIST != null && StaticCache.CREATE_POST_TAG_LIST_ALL != null && host.view != null) {
                        host.renderTagChips()
                    }
                }
            }
        }
    }

}
