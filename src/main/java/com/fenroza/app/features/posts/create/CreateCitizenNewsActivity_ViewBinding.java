/*
 * Binds the views of the citizen news layout onto CreateCitizenNewsActivity's public fields.
 * ButterKnife.bind, which the activity calls with its decor view, finds this class by name and
 * runs its constructor, so every assignment here is done before the activity attaches its
 * listeners. Each view is looked up by id with findRequiredView and checked against the field's
 * type with castView. A missing id or a different type fails at bind time, with a message that
 * names the field in quotes. unbind has no body, so the fields keep their views afterwards.
 */
package com.fenroza.app.features.posts.create;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ff21.community.R;
import com.fenroza.app.custom.widgets.FenrozaLoaderView;
import com.fenroza.app.custom.widgets.theme.ThemeImageView;
import com.fenroza.app.custom.widgets.theme.ThemeTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.kyleduo.switchbutton.SwitchButton;

public class CreateCitizenNewsActivity_ViewBinding implements Unbinder {
    /**
     * Assignments go straight to the target's fields in declaration order; source must contain
     * every id listed here.
     */
    public CreateCitizenNewsActivity_ViewBinding(CreateCitizenNewsActivity target, View source) {
        // The id is passed twice, once to find the view and once to castView, which uses it only
        // in its error message.
        target.backButton = Utils.castView(
                Utils.findRequiredView(source, R.id.tiv_BackButton, "field 'backButton'"),
                R.id.tiv_BackButton, "field 'backButton'", ThemeImageView.class);

        // updateSubmitButtonState activates or deactivates this frame, and the activity attaches
        // the submit click listener to the frame rather than to its text.
        target.submitButton = Utils.castView(
                Utils.findRequiredView(source, R.id.tfl_submit_button, "field 'submitButton'"),
                R.id.tfl_submit_button, "field 'submitButton'", FrameLayout.class);

        target.submitButtonText = Utils.castView(
                Utils.findRequiredView(source, R.id.header_submit_text, "field 'submitButtonText'"),
                R.id.header_submit_text, "field 'submitButtonText'", TextView.class);

        target.guidelinesContainer = Utils.castView(
                Utils.findRequiredView(source, R.id.guidelines_container, "field 'guidelinesContainer'"),
                R.id.guidelines_container, "field 'guidelinesContainer'", RelativeLayout.class);

        // Receives the horizontal stack-from-end layout manager and the media adapter in onCreate.
        target.mediaRecyclerView = Utils.castView(
                Utils.findRequiredView(source, R.id.rv_media, "field 'mediaRecyclerView'"),
                R.id.rv_media, "field 'mediaRecyclerView'", RecyclerView.class);

        target.editTextHeadline = Utils.castView(
                Utils.findRequiredView(source, R.id.et_headline, "field 'editTextHeadline'"),
                R.id.et_headline, "field 'editTextHeadline'", TextInputEditText.class);

        target.headlineCharCount = Utils.castView(
                Utils.findRequiredView(source, R.id.tv_headline_char_count, "field 'headlineCharCount'"),
                R.id.tv_headline_char_count, "field 'headlineCharCount'", TextView.class);

        target.editTextDescription = Utils.castView(
                Utils.findRequiredView(source, R.id.eet_description, "field 'editTextDescription'"),
                R.id.eet_description, "field 'editTextDescription'", TextInputEditText.class);

        target.descriptionCharCount = Utils.castView(
                Utils.findRequiredView(source, R.id.tv_description_char_count, "field 'descriptionCharCount'"),
                R.id.tv_description_char_count, "field 'descriptionCharCount'", TextView.class);

        target.editTextIncidentPlace = Utils.castView(
                Utils.findRequiredView(source, R.id.et_place_of_incident, "field 'editTextIncidentPlace'"),
                R.id.et_place_of_incident, "field 'editTextIncidentPlace'", TextInputEditText.class);

        // This container, the loader and the list below are the three views that the activity's
        // suggestion visibility setters toggle together.
        target.locationSuggestionContainer = Utils.castView(
                Utils.findRequiredView(source, R.id.location_suggestion_container, "field 'locationSuggestionContainer'"),
                R.id.location_suggestion_container, "field 'locationSuggestionContainer'", FrameLayout.class);

        target.locationSuggestionLoader = Utils.castView(
                Utils.findRequiredView(source, R.id.suggestion_loader, "field 'locationSuggestionLoader'"),
                R.id.suggestion_loader, "field 'locationSuggestionLoader'", FenrozaLoaderView.class);

        target.locationSuggestionList = Utils.castView(
                Utils.findRequiredView(source, R.id.suggestion_list, "field 'locationSuggestionList'"),
                R.id.suggestion_list, "field 'locationSuggestionList'", RecyclerView.class);

        // In edit mode submitPost parses this field's text to get the time of occurrence.
        target.editTextTimeOfOccurrence = Utils.castView(
                Utils.findRequiredView(source, R.id.et_time_of_occurrence, "field 'editTextTimeOfOccurrence'"),
                R.id.et_time_of_occurrence, "field 'editTextTimeOfOccurrence'", TextInputEditText.class);

        target.posAnonymouslySwitch = Utils.castView(
                Utils.findRequiredView(source, R.id.s_post_anonymously, "field 'posAnonymouslySwitch'"),
                R.id.s_post_anonymously, "field 'posAnonymouslySwitch'", SwitchButton.class);

        // Kept only in a local, so this lookup simply requires the layout to have this id as a
        // RelativeLayout; no field on the activity receives it.
        RelativeLayout locationContainer = Utils.castView(
                Utils.findRequiredView(source, R.id.rl_place_of_incident, "field 'locationContainer'"),
                R.id.rl_place_of_incident, "field 'locationContainer'", RelativeLayout.class);

        // Likewise only a presence and type check: the layout must hold a ScrollView with this id.
        ScrollView scrollView = Utils.castView(
                Utils.findRequiredView(source, R.id.scrollview, "field 'scrollView'"),
                R.id.scrollview, "field 'scrollView'", ScrollView.class);

        // The text input layout around the time field; the activity gives it a click listener of
        // its own, separate from the field's.
        target.timeOfIncidentContainer = Utils.castView(
                Utils.findRequiredView(source, R.id.til_time_of_occurrence, "field 'timeOfIncidentContainer'"),
                R.id.til_time_of_occurrence, "field 'timeOfIncidentContainer'", TextInputLayout.class);

        target.rlFeedBackContainer = Utils.castView(
                Utils.findRequiredView(source, R.id.rl_feedback_container, "field 'rlFeedBackContainer'"),
                R.id.rl_feedback_container, "field 'rlFeedBackContainer'", RelativeLayout.class);

        target.tvSubmissionFeedBack = Utils.castView(
                Utils.findRequiredView(source, R.id.tv_submission_feedback, "field 'tvSubmissionFeedBack'"),
                R.id.tv_submission_feedback, "field 'tvSubmissionFeedBack'", TextView.class);

        target.tvHeader = Utils.castView(
                Utils.findRequiredView(source, R.id.ttv_Header, "field 'tvHeader'"),
                R.id.ttv_Header, "field 'tvHeader'", ThemeTextView.class);

        target.tvSwitchStatus = Utils.castView(
                Utils.findRequiredView(source, R.id.tv_switch_status, "field 'tvSwitchStatus'"),
                R.id.tv_switch_status, "field 'tvSwitchStatus'", TextView.class);

        target.mediaScrollbar = Utils.castView(
                Utils.findRequiredView(source, R.id.cursor_indicator, "field 'mediaScrollbar'"),
                R.id.cursor_indicator, "field 'mediaScrollbar'", ImageView.class);

        // onActivityResult makes this container visible whenever the image picker returns.
        target.scrollbarContainer = Utils.castView(
                Utils.findRequiredView(source, R.id.cursor_indicator_container, "field 'scrollbarContainer'"),
                R.id.cursor_indicator_container, "field 'scrollbarContainer'", RelativeLayout.class);

        target.ivExpandEditText = Utils.castView(
                Utils.findRequiredView(source, R.id.iv_expand, "field 'ivExpandEditText'"),
                R.id.iv_expand, "field 'ivExpandEditText'", ImageView.class);

        target.ivCollapseEditText = Utils.castView(
                Utils.findRequiredView(source, R.id.iv_collapse, "field 'ivCollapseEditText'"),
                R.id.iv_collapse, "field 'ivCollapseEditText'", ImageView.class);

        target.expandCollapseContainer = Utils.castView(
                Utils.findRequiredView(source, R.id.expand_collapse_container, "field 'expandCollapseContainer'"),
                R.id.expand_collapse_container, "field 'expandCollapseContainer'", FrameLayout.class);

        // Headline banner and its text, filled from preferences at the end of onCreate; the banner
        // stays hidden when the stored headline is empty.
        target.headlineContainer = Utils.castView(
                Utils.findRequiredView(source, R.id.headline_container, "field 'headlineContainer'"),
                R.id.headline_container, "field 'headlineContainer'", RelativeLayout.class);

        target.headlineContainerText = Utils.castView(
                Utils.findRequiredView(source, R.id.headline_container_text, "field 'headlineContainerText'"),
                R.id.headline_container_text, "field 'headlineContainerText'", TextView.class);
    }

    /**
     * Clears nothing, so the views stay assigned to the activity's fields after unbinding.
     */
    @Override
    public void unbind() {
    }
}
