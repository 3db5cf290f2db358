/*
 * The constructor looks up each id in source, checks the view's class, and stores it in the
 * matching field of target, so every field is set once the constructor returns. Each lookup is
 * required: a missing id or a view of another class makes Utils throw, with the quoted field name
 * in its message, rather than leave a field null. The layout must already be inflated into source.
 * unbind clears nothing, so target keeps its views afterwards.
 */
package com.fenroza.app.features.meetups;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.airbnb.lottie.LottieAnimationView;
import com.fenroza.app.custom.emoji.KeyBoardSwitchButton;
import com.fenroza.app.custom.mention.MentionEditText;
import com.fenroza.app.custom.widgets.CircularImageView;
import com.fenroza.app.custom.widgets.ContextMenuTopBar;
import com.fenroza.app.custom.widgets.LinkPreview;
import com.fenroza.app.custom.widgets.OverlappingQueueLayout;
import com.fenroza.app.custom.widgets.animationutil.LoadingPage;
import com.fenroza.app.custom.widgets.theme.ThemeFrameLayout;
import com.fenroza.app.features.meetups.chat.EntryQuestionView;
import com.fenroza.app.features.meetups.chat.LiveChatQuestionsBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ff21.community.R;

/**
 * Binds LiveMeetupActivity's @BindView fields to the views of its layout (ButterKnife).
 */
public class LiveMeetupActivity_ViewBinding implements Unbinder {

    public LiveMeetupActivity_ViewBinding(LiveMeetupActivity target, View source) {
        // The field and id names differ: previewLayout is the view with id card_view, checked as a
        // LinkPreview.
        target.previewLayout = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'previewLayout'", LinkPreview.class);
        target.addInviteMemberLayout = Utils.findRequiredViewAsType(source, R.id.rl_add_invite_members_view, "field 'addInviteMemberLayout'", RelativeLayout.class);
        // These two tv_ ids are checked as RelativeLayout, so turning them into TextViews in the
        // layout would make binding throw.
        target.copyInviteLinkButton = Utils.findRequiredViewAsType(source, R.id.tv_copy_invite_link_button, "field 'copyInviteLinkButton'", RelativeLayout.class);
        target.addMemberButton = Utils.findRequiredViewAsType(source, R.id.tv_add_member_button, "field 'addMemberButton'", RelativeLayout.class);
        // This tv_ id, unlike those above, must be a TextView.
        target.addButtonText = Utils.findRequiredViewAsType(source, R.id.tv_invite_or_add, "field 'addButtonText'", TextView.class);
        target.addMemberIcon = Utils.findRequiredViewAsType(source, R.id.iv_add_member_icon, "field 'addMemberIcon'", ImageView.class);
        target.inviteLinkDescriptionText = Utils.findRequiredViewAsType(source, R.id.tv_add_invite_members_description, "field 'inviteLinkDescriptionText'", TextView.class);
        target.meetupTitleText = Utils.findRequiredViewAsType(source, R.id.meetup_title, "field 'meetupTitleText'", TextView.class);
        target.communityForumPhoto = Utils.findRequiredViewAsType(source, R.id.community_forum_photo, "field 'communityForumPhoto'", CircularImageView.class);
        // Must be a FrameLayout; its timer text and count are bound as separate views.
        target.expiringTimeHeader = Utils.findRequiredViewAsType(source, R.id.expiring_time_header, "field 'expiringTimeHeader'", FrameLayout.class);
        target.timerCounter = Utils.findRequiredViewAsType(source, R.id.timer, "field 'timerCounter'", TextView.class);
        target.timerText = Utils.findRequiredViewAsType(source, R.id.timer_text, "field 'timerText'", TextView.class);
        target.liveChatQuestionsBar = Utils.findRequiredViewAsType(source, R.id.live_chat_questions_bar, "field 'liveChatQuestionsBar'", LiveChatQuestionsBar.class);
        target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RelativeLayout.class);
        // Bound as plain View, so any view class with this id passes the check.
        target.chatFooter = Utils.findRequiredViewAsType(source, R.id.chat_footer, "field 'chatFooter'", View.class);
        // The field chatEditText comes from id mentionEditText and must be a MentionEditText.
        target.chatEditText = Utils.findRequiredViewAsType(source, R.id.mentionEditText, "field 'chatEditText'", MentionEditText.class);
        target.loadingPage = Utils.findRequiredViewAsType(source, R.id.loading_page, "field 'loadingPage'", LoadingPage.class);
        target.typingStatusFooterView = Utils.findRequiredViewAsType(source, R.id.typing_status_footer_view, "field 'typingStatusFooterView'", RelativeLayout.class);
        target.imageUpload = Utils.findRequiredViewAsType(source, R.id.iv_open_image_upload_modal, "field 'imageUpload'", ImageView.class);
        target.sendButton = Utils.findRequiredViewAsType(source, R.id.btn_send, "field 'sendButton'", ImageView.class);
        target.uploadGif = Utils.findRequiredViewAsType(source, R.id.iv_open_gif_upload_modal, "field 'uploadGif'", ImageView.class);
        // Must be a LottieAnimationView, not a plain ImageView like its neighbours.
        target.timerImageView = Utils.findRequiredViewAsType(source, R.id.timerImageView, "field 'timerImageView'", LottieAnimationView.class);
        // Plain View, so its class in the layout may change freely.
        target.sendActionButtonView = Utils.findRequiredViewAsType(source, R.id.send_action_button_view, "field 'sendActionButtonView'", View.class);
        target.contextMenuTopBar = Utils.findRequiredViewAsType(source, R.id.contextMenuTopBar, "field 'contextMenuTopBar'", ContextMenuTopBar.class);
        // keyBoardSwitchButton is found under id emojiImageButton.
        target.keyBoardSwitchButton = Utils.findRequiredViewAsType(source, R.id.emojiImageButton, "field 'keyBoardSwitchButton'", KeyBoardSwitchButton.class);
        target.groupChatMembersContainer = Utils.findRequiredViewAsType(source, R.id.group_chat_members_container, "field 'groupChatMembersContainer'", LinearLayout.class);
        target.groupChatMembers = Utils.findRequiredViewAsType(source, R.id.group_chat_members, "field 'groupChatMembers'", OverlappingQueueLayout.class);
        target.groupChatMembersCount = Utils.findRequiredViewAsType(source, R.id.group_chat_members_description, "field 'groupChatMembersCount'", TextView.class);
        target.backIcon = Utils.findRequiredViewAsType(source, R.id.iv_back_icon, "field 'backIcon'", ImageView.class);
        // freezeText is the view with id text_above_edit_text.
        target.freezeText = Utils.findRequiredViewAsType(source, R.id.text_above_edit_text, "field 'freezeText'", TextView.class);
        // Must be a ThemeFrameLayout; a plain FrameLayout with this id would fail the check.
        target.viewLatestButton = Utils.findRequiredViewAsType(source, R.id.view_latest_button, "field 'viewLatestButton'", ThemeFrameLayout.class);
        target.userTypingImage = Utils.findRequiredViewAsType(source, R.id.userTypingImage, "field 'userTypingImage'", ImageView.class);
        // replyImage is found under id imgPreview_CaptionActivity, which must be in this layout.
        target.replyImage = Utils.findRequiredViewAsType(source, R.id.imgPreview_CaptionActivity, "field 'replyImage'", ImageView.class);
        target.shadowImage = Utils.findRequiredViewAsType(source, R.id.bg_shadow, "field 'shadowImage'", ImageView.class);
        target.messagesListView = Utils.findRequiredViewAsType(source, R.id.lv_chats, "field 'messagesListView'", ListView.class);
        // Must be an EntryQuestionView.
        target.entryQuestionView = Utils.findRequiredViewAsType(source, R.id.qv_entry_question_view, "field 'entryQuestionView'", EntryQuestionView.class);
    }

    /**
     * All fields keep their views after this call; binding again just overwrites them.
     */
    @Override
    public void unbind() {
        // Bindings are not cleared.
    }
}
