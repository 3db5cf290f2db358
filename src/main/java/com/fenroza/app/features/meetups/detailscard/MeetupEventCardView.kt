/*
 * Adapts the shared meetup details card to show events: it hides the generic header and info rows,
 * then fills in the event title, host, date, time, link, price, attendees and location. Each
 * override calls the parent version first, and then shows, hides or refills the event-specific
 * views. Several views are reached through both the parent's fields (meetupLocation,
 * imgVwMeetupInterest) and fresh findViewById lookups, so their text and colours are copied across
 * from one to the other. Click listeners built here read the meetup field when tapped, not when
 * they are attached.
 */
package com.fenroza.app.features.meetups.detailscard

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import butterknife.ButterKnife

import core.app.base.ui.meetups.card.HostClickListener
import app.meetup.detailcard.MeetupCardController
import app.meetups.model.MeetupsItem
import app.prefs.AppUtils
import com.bumptech.glide.load.resource.bitmap.CircleCrop

import com.ff21.community.R
import com.fenroza.app.common.activity.ImageViewerActivity
import com.fenroza.app.custom.widgets.CircularImageView
import com.fenroza.app.custom.widgets.OverlappingQueueLayout
import com.fenroza.app.custom.widgets.theme.ThemeImageView
import com.fenroza.app.features.meetups.UsersJoiningMeetupActivity

import androidx.core.content.res.ResourcesCompat

class MeetupEventCardView(context: Context, callbackHandler: MeetupCardController.MeetupCardListener) : MeetupDetailsCardView(context, callbackHandler) {

    /**
     * Runs after the parent sets up its views, so ButterKnife bindings and the visibility changes
     * below apply to the inflated layout. The event URL stays hidden until updateDetails finds an
     * admin-created online meetup.
     */
    override fun initView(context: Context) {
        super.initView(context)
        ButterKnife.bind(this, this)

        findViewById<TextView>(R.id.event_url).visibility = View.GONE

        findViewById<LinearLayout>(R.id.event_info_line1).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.linearlayout_date_container).visibility = View.VISIBLE

        interestName.visibility = View.GONE
        participantsTv.visibility = View.GONE
        findViewById<LinearLayout>(R.id.header_1).visibility = View.GONE
        findViewById<LinearLayout>(R.id.header_2).visibility = View.GONE
        findViewById<LinearLayout>(R.id.info_1).visibility = View.GONE
        findViewById<LinearLayout>(R.id.info_2).visibility = View.GONE
        findViewById<LinearLayout>(R.id.dont_know_what_to_name).visibility = View.GONE

        postTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
    }

    /**
     * The parent stores the item first; everything below reads it back through the meetup field
     * rather than the parameter.
     */
    override fun setMeetup(meetupInstance: MeetupsItem) {
        super.setMeetup(meetupInstance)
        val time = meetup.startTime
        // The formatted state is compared with the literal "Ongoing". Any other formatted value
        // leaves isOngoing false.
        val state = AppUtils.formatEventDate(time, meetup.endTime)
        val isOngoing = "Ongoing" == state
        findViewById<TextView>(R.id.event_title).text = meetup.title

        AppUtils.loadTransformedImage(findViewById(R.id.host_image),
                meetup.createdBy.profilePicture, CircleCrop())

        findViewById<TextView>(R.id.host_name).text = meetup.createdBy.name


        // One listener is shared by the avatar and the name, so tapping either one behaves the
        // same way.
        val profileClickListener = HostClickListener(this)
        findViewById<ImageView>(R.id.host_image).setOnClickListener(profileClickListener)
        findViewById<TextView>(R.id.host_name).setOnClickListener(profileClickListener)
    }

    override fun updateDetails() {
        super.updateDetails()

        val date = meetup.meetupDate
        var time = meetup.meetupTime
        // A null or empty offset leaves the time as it is. Otherwise the offset is appended with
        // no separator, for example "18:00" and "+02:00" give "18:00+02:00".
        if (meetup.timezoneDiffFromUtc == "" || meetup.timezoneDiffFromUtc == null) {
            time = meetup.meetupTime
        } else {
            time = time + meetup.timezoneDiffFromUtc
        }
        val duration = meetup.meetupDuration

        findViewById<TextView>(R.id.event_date).text = date
        findViewById<TextView>(R.id.event_duration).text = duration
        findViewById<LinearLayout>(R.id.linearlayout_time_container).visibility = View.VISIBLE
        findViewById<TextView>(R.id.textview_event_time).visibility = View.VISIBLE
        findViewById<TextView>(R.id.event_book_action).visibility = View.VISIBLE
        findViewById<TextView>(R.id.textview_event_time).text = time

        AppUtils.loadImage(imgVwMeetupInterest, meetup.image)
        // Tapping the banner opens the full-screen viewer on the same URL that was loaded. The
        // view is passed so the viewer can start from it.
        imgVwMeetupInterest.setOnClickListener(View.OnClickListener {
            val uri = Uri.parse(meetup.image)
            ImageViewerActivity.startImageViewer(context, uri, imgVwMeetupInterest)
        })

        findViewById<LinearLayout>(R.id.ll_host_details).visibility = View.VISIBLE

        // The link row replaces the second info line only when the meetup is both online and
        // created by an admin. In every other case the link container is hidden and that info line
        // is shown again.
        if (meetup.isIsOnline and meetup.isAdminCreated) {
            findViewById<TextView>(R.id.event_url).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.linearlayout_eventurl_container).visibility = View.VISIBLE
            findViewById<TextView>(R.id.event_url).text = meetup.externalLink
            findViewById<LinearLayout>(R.id.event_info_line2).visibility = View.GONE

            findViewById<TextView>(R.id.event_meetup_location).visibility = View.GONE
            // Gives the link the same colour as the location text, so the two rows look the same.
            findViewById<TextView>(R.id.event_url).setTextColor(meetupLocation.textColors)
            findViewById<ThemeImageView>(R.id.event_meetup_details_location_icon).visibility = View.VISIBLE
            // Opens the external link in any app that handles ACTION_VIEW. If no app can handle
            // it, the exception is printed and nothing else happens.
            findViewById<TextView>(R.id.event_url).setOnClickListener {
                try {
                    val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(meetup.externalLink))
                    context.startActivity(browserIntent)
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                }
            }
        } else {
            findViewById<LinearLayout>(R.id.linearlayout_eventurl_container).visibility = View.GONE
            findViewById<LinearLayout>(R.id.event_info_line2).visibility = View.VISIBLE
        }

        var price = meetup.eventPrice

        // The price row needs both flags. A paid event that was not created by an admin still
        // hides it.
        if (meetup.isPaidEvent and meetup.isAdminCreated) {
            findViewById<LinearLayout>(R.id.linearlayout_payment_container).visibility = View.VISIBLE
            findViewById<TextView>(R.id.event_price).text = price
        } else {
            findViewById<LinearLayout>(R.id.linearlayout_payment_container).visibility = View.GONE
        }

        // Taps on the link, the location and the icon are switched off for expired meetups.
        // updateLocation sets the location listeners again each time it runs, so those two stay
        // off only if it runs before this method.
        if (meetup.isExpired) {
            findViewById<TextView>(R.id.event_url).setOnClickListener(null)
            findViewById<TextView>(R.id.event_meetup_location).setOnClickListener(null)
            findViewById<ThemeImageView>(R.id.event_meetup_details_location_icon).setOnClickListener(null)
        }

    }

    override fun showEndedState() {
        super.showEndedState()

        // not doing anything special
    }

    /**
     * Shows the attendee count and up to six overlapping avatars. The host is left out of the
     * avatars but is not taken off numGoing.
     */
    override fun updateJoineeAvatars() {
        //getting the joinee avatars.
        // 6 avatars + 1 = 7
        findViewById<OverlappingQueueLayout>(R.id.event_meetup_attending_row).maxItemCount = 7
        val totalAttending = meetup.numGoing

        findViewById<TextView>(R.id.textview_num_user_count).text = totalAttending.toString()
        // When nobody is going, the row becomes INVISIBLE rather than GONE, so it keeps its space
        // in the layout.
        if (totalAttending <= 0) {
            findViewById<TextView>(R.id.txt_empty_slots).visibility = View.GONE
            findViewById<TextView>(R.id.textview_num_user_count).visibility = View.GONE
            findViewById<OverlappingQueueLayout>(R.id.event_meetup_attending_row).visibility = View.INVISIBLE


        } else {
            findViewById<TextView>(R.id.txt_empty_slots).visibility = View.VISIBLE
            findViewById<TextView>(R.id.txt_empty_slots).text = resources.getString(R.string.attendees)
            findViewById<TextView>(R.id.textview_num_user_count).visibility = View.VISIBLE
            findViewById<OverlappingQueueLayout>(R.id.event_meetup_attending_row).visibility = View.VISIBLE
            // Counts above 100 get a plus sign, so 150 shows as "150+" while exactly 100 shows as
            // "100".
            findViewById<TextView>(R.id.textview_num_user_count).text = if (totalAttending > 100)
                totalAttending.toString() + "+"
            else
                totalAttending.toString()


            val onClickListener = View.OnClickListener {
                UsersJoiningMeetupActivity.start(context, meetup.id)
            }

            val oLayout = findViewById<OverlappingQueueLayout>(R.id.event_meetup_attending_row)

            // Each avatar overlaps the previous one by 12dp. Old avatars are removed first, so
            // calling this again does not stack duplicates.
            val overlapping = AppUtils.dpToPx(resources, 12)
            oLayout.setOverlap(overlapping)
            oLayout.removeAllViews()
            val borderWidth = AppUtils.dpToPx(resources, 1)
            val picDimen = resources.getDimension(R.dimen.others_attending_meetup_dimen).toInt()
            var count = 0
            for (user in meetup.usersGoing) {
                // The host is skipped and not counted, so six non-host users are still shown even
                // when the host is in usersGoing.
                if (user.id != meetup.createdBy.id) {
                    val userView = LayoutInflater.from(context).inflate(
                            R.layout.meetup_joinee_user_circle,
                            oLayout, false)
                    val themeImageView = userView.findViewById<CircularImageView>(R.id.user_pic)
                    themeImageView.setBorderWidth(borderWidth)
                    themeImageView.setBorderColor(ResourcesCompat.getColor(resources, R.color.white, null))
                    themeImageView.setOnClickListener(onClickListener)
                    val lp = themeImageView.layoutParams
                    lp.width = picDimen
                    lp.height = picDimen
                    AppUtils.loadImage(themeImageView, user.profilePicture!!)
                    // Each new avatar goes in at index 0, so the avatars appear in the reverse of
                    // the usersGoing order.
                    oLayout.addView(userView, 0)
                    count++
                }
                // The check runs after every user, so the loop stops as soon as six avatars have
                // been added.
                if (count >= 6)
                    break

            }

            findViewById<OverlappingQueueLayout>(R.id.event_meetup_attending_row).visibility = View.VISIBLE
        }

    }

    /**
     * Tells the parent which container and button hold the main action in this layout.
     */
    override fun getMainActionContainer(): FrameLayout = findViewById(R.id.event_main_action_container)

    override fun getBtnMainAction(): TextView = findViewById(R.id.event_main_action)

    /**
     * Copies the parent's location text, colour and distance into this layout's own views.
     */
    override fun updateLocation() {
        super.updateLocation()

        findViewById<TextView>(R.id.event_meetup_location).text = meetupLocation.text
        findViewById<TextView>(R.id.event_meetup_location).setTextColor(meetupLocation.textColors)
        findViewById<TextView>(R.id.event_meetup_location_distance).text = meetupLocationDistance.text
        findViewById<ThemeImageView>(R.id.event_meetup_details_location_icon).visibility = View.VISIBLE

        // Builds a geo URI that both centres the map and drops a pin. For example, lat 12.9 and
        // lan 77.6 give "geo:12.9,77.6?q=12.9,77.6".
        val listener = View.OnClickListener {
            try {
                val _lat = meetup.lat
                val _lon = meetup.lan
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("geo:$_lat,$_lon?q=$_lat,$_lon")))
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
            }
        }

        // All three location views share one listener, so tapping any of them opens the same map
        // intent.
        findViewById<TextView>(R.id.event_meetup_location).setOnClickListener(listener)
        findViewById<ThemeImageView>(R.id.event_meetup_details_location_icon).setOnClickListener(listener)
        findViewById<TextView>(R.id.event_meetup_location_distance).setOnClickListener(listener)
    }

}
