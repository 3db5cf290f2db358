/*
 * Binds a MeetupDetailsActivity's view fields to the views found inside a given root view, in
 * ButterKnife's binder pattern. The constructor does every lookup at once, and unbind does
 * nothing.
 */
package com.fenroza.app.features.meetups;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ff21.community.R;
import com.fenroza.app.custom.emoji.EmojiconEditText;
import com.fenroza.app.custom.emoji.KeyBoardSwitchButton;
import com.fenroza.app.custom.widgets.animationutil.LoadingPage;

import butterknife.internal.Utils;

/**
 * Holds no state of its own; all of its work happens in the constructor.
 */
public class MeetupDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Each lookup goes through Utils.findRequiredView, which throws when the id is absent from
   * source. A layout that lacks any of these ids therefore fails here at bind time rather than on
   * first use. castView likewise fails if the view it finds is not of the stated class. The quoted
   * field name is used only in those error messages.
   */
  public MeetupDetailsActivity_ViewBinding(MeetupDetailsActivity target, View source) {
    target.charLimitText = Utils.castView(Utils.findRequiredView(source, R.id.char_limit_info, "field 'charLimitText'"), R.id.char_limit_info, "field 'charLimitText'", TextView.class);
    target.commentEditText = Utils.castView(Utils.findRequiredView(source, R.id.emojicon_edit_text, "field 'commentEditText'"), R.id.emojicon_edit_text, "field 'commentEditText'", EmojiconEditText.class);
    target.meetupItemsList = Utils.castView(Utils.findRequiredView(source, R.id.meetup_items_list, "field 'meetupItemsList'"), R.id.meetup_items_list, "field 'meetupItemsList'", ListView.class);
    KeyBoardSwitchButton button = Utils.castView(Utils.findRequiredView(source, R.id.keyboard_switch_action, "field 'keyBoardSwitchButton'"), R.id.keyboard_switch_action, "field 'keyBoardSwitchButton'", KeyBoardSwitchButton.class);
    target.loadingPage = Utils.castView(Utils.findRequiredView(source, R.id.loading_page, "field 'loadingPage'"), R.id.loading_page, "field 'loadingPage'", LoadingPage.class);
    target.sendButton = Utils.castView(Utils.findRequiredView(source, R.id.comment_action_send, "field 'sendButton'"), R.id.comment_action_send, "field 'sendButton'", ImageView.class);
    target.doneProgressBar = Utils.castView(Utils.findRequiredView(source, R.id.done_progress_bar, "field 'doneProgressBar'"), R.id.done_progress_bar, "field 'doneProgressBar'", ProgressBar.class);
    // These four are stored as plain View with no cast, so any view type that carries the id is
    // accepted.
    target.rootView = Utils.findRequiredView(source, R.id.root_view, "field 'rootView'");
    target.sendActionButtonView = Utils.findRequiredView(source, R.id.c_footer_active, "field 'sendActionButtonView'");
    target.newCommentsLL = Utils.findRequiredView(source, R.id.linearlayout_new_comments, "field 'newCommentsLL'");
    target.headerMenuIcon = Utils.findRequiredView(source, R.id.header_menu_icon, "field 'headerMenuIcon'");
    // The header title field is bound to the activity_name id, not to an id named after the field.
    target.meetupHeader = Utils.castView(Utils.findRequiredView(source, R.id.activity_name, "field 'meetupHeader'"), R.id.activity_name, "field 'meetupHeader'", TextView.class);
    target.emptyMeetupView = Utils.castView(Utils.findRequiredView(source, R.id.empty_meetup, "field 'emptyMeetupView'"), R.id.empty_meetup, "field 'emptyMeetupView'", FrameLayout.class);
    target.meetupLoadingContainer = Utils.castView(Utils.findRequiredView(source, R.id.meetup_loading_page, "field 'meetupLoadingContainer'"), R.id.meetup_loading_page, "field 'meetupLoadingContainer'", FrameLayout.class);
    target.userTypingImage = Utils.castView(Utils.findRequiredView(source, R.id.user_typing_image, "field 'userTypingImage'"), R.id.user_typing_image, "field 'userTypingImage'", ImageView.class);
    target.typingStatusFooterView = Utils.castView(Utils.findRequiredView(source, R.id.imageview_typing_frame, "field 'typingStatusFooterView'"), R.id.imageview_typing_frame, "field 'typingStatusFooterView'", RelativeLayout.class);
  }

  /**
   * Clears nothing, so every field set on target keeps its view reference after this call.
   */
  @Override
  public void unbind() {
  }
}
