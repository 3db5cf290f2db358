/*
 * Asks the user to confirm a community notification. On confirm it reads the audience choices
 * straight from the activity's views and selection lists and sends one notifyCommunity request,
 * then shows the activity's sent toast or a short failure toast depending on the reply. Cancelling
 * does nothing.
 */
package com.fenroza.app.features.account

import android.content.Context
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatSpinner
import app.network.interceptor.ApiCallback
import com.ff21.community.R
import com.fenroza.app.custom.emoji.EmojiconEditText
import com.fenroza.app.features.posts.create.PostVisibilityCardView
import com.fenroza.app.network.ServiceManager
import com.google.gson.JsonElement
import retrofit2.Response

/** "Send this notification?": Yes sends it to the audience chosen on the notify screen. */
class ConfirmDialog(context: Context, private val activity: NotifyCommunityActivity) :
    app.core.common.dialog.ConfirmDialog(context) {
    /**
     * Exposes the base dialog's title and message views so callers can set their text.
     */
    val titleText: TextView get() = titleView
    val messageText: TextView get() = messageView

    override fun onConfirm() {
        val self = activity.findViewById<PostVisibilityCardView>(R.id.pvcv_OnlyMe).chosen
        val admin = activity.findViewById<PostVisibilityCardView>(R.id.pvcv_All).chosen
        // Only-me takes priority: if both cards are chosen the audience is "self". If neither is
        // chosen it is "custom".
        val audience = if (self) "self" else if (admin) "all" else "custom"
        val text = activity.findViewById<EmojiconEditText>(R.id.eet_NotifyCommunityText).text.toString()
        // Each filter list is sent with duplicates removed, using ids everywhere except
        // professions, which send their text. For example, two chips for the same building send
        // that building's id once.
        ServiceManager.getApi().notifyCommunity(activity.notifType, activity.notifTargetId.toString(), text, audience,
            when (activity.findViewById<AppCompatSpinner>(R.id.s_Gender).selectedItem) {
                NotifyCommunityActivity.GENDER_MALE -> "male"
                NotifyCommunityActivity.GENDER_FEMALE -> "female"
                else -> "all"
            },
            activity.selectedBuilding.map { it.id }.distinct(), activity.selectedCity.map { it.id }.distinct(),
            activity.selectedProfession.map { it.text }.distinct(), activity.selectedSchool.map { it.id }.distinct(),
            activity.selectedCollege.map { it.id }.distinct(), activity.selectedWorkplace.map { it.id }.distinct(),
            activity.selectedHometown.map { it.id }.distinct(), activity.selectedProfileType.map { it.id }.distinct())
            .enqueue(object : ApiCallback<JsonElement>() {
                override fun onSuccess(body: JsonElement?, response: Response<JsonElement>) {
                    if (ServiceManager.isSuccessful(body, response)) {
                        activity.showNotifySentToast(self, admin)
                    } else {
                        Toast.makeText(activity, "Could not send the notification", Toast.LENGTH_SHORT).show()
                    }
                }
            })
    }

    override fun onCancel() {}
}
