/*
 * Profile card that lists a user's interests as chips and holds a passion text field. The
 * constructor inflates and binds the layout, sets edit mode from the editable flag and attaches
 * the field listeners. setUser stores the user and picks the section title, and it must be called
 * before savePassion, which reads the stored passion. setPeopleToMeetList rebuilds the chips, or
 * fetches options from the server when an editable card gets an empty list. submitPassion sends
 * non-empty text to the server.
 */
package com.fenroza.app.features.account;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.meetups.model.InterestItem;
import app.network.interceptor.ApiCallback;
import app.prefs.AppUtils;
import c.app.core.features.account.EditClickListener;
import c.app.core.features.account.EditorActionListener;
import c.app.core.features.account.FocusChangeListener;
import c.app.core.features.account.PassionClickListener;
import c.app.core.features.account.PeopleToMeetCallback;
import com.google.gson.JsonElement;

import com.ff21.community.R;
import com.fenroza.app.custom.widgets.HorizontalFlowLayout;
import com.fenroza.app.datamodel.User;
import com.fenroza.app.network.ServiceManager;

import java.text.MessageFormat;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class CardProfileInterest extends LinearLayout {

    @BindView(R.id.intersted_info)
    public HorizontalFlowLayout interestsLayout;
    @BindView(R.id.section_title)
    public TextView tvSectionTitle;
    @BindView(R.id.edit_my_interests)
    public TextView editInterest;
    @BindView(R.id.editText_Passion)
    public EditText editTextPassion;

    public User user;
    /**
     * Fixed at construction. It decides whether the edit link shows, whether the passion field is
     * enabled and whether an empty interest list triggers a fetch.
     */
    public final boolean editable;
    public int maxPassionLength = 13;


    public CardProfileInterest(Context context, boolean editable) {
        super(context);
        this.editable = editable;
        inflate(getContext(), R.layout.card_profile_interest, this);
        // Binding has to come before the listener setup below, since the bound fields are null
        // until then.
        ButterKnife.bind(this, this);

        if (editable) {
            editInterest.setVisibility(View.VISIBLE);
            editInterest.setOnClickListener(new EditClickListener(this));
            editTextPassion.setEnabled(true);
        } else {
            editInterest.setVisibility(View.GONE);
            editTextPassion.setEnabled(false);
        }

        // These listeners are attached in both modes; on a read-only card the field is disabled
        // instead.
        editTextPassion.setOnEditorActionListener(new EditorActionListener(this));
        editTextPassion.setOnFocusChangeListener(new FocusChangeListener(this));
        editTextPassion.setOnClickListener(new PassionClickListener(this));

        ((Activity) getContext()).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);


    }

    /**
     * setUser must have been called first. The passion is sent only when the text differs from the
     * user's stored passion and is not empty; a sent passion becomes the local copy, so a repeated
     * save does not resend it.
     */
    public void savePassion() {
        String passion = editTextPassion.getText().toString();
        if (!passion.equals(user.getPassion())) {
            // submitPassion reads the field again and sends only non-empty text. Example: with
            // stored "music" and an empty field, focus is cleared and the event logged, but no
            // request goes out and the user keeps "music".
            submitPassion();
            if (passion.length() > 0) {
                user.setPassion(passion);
            }
        }
    }

    public final void submitPassion() {

        // Focus is cleared and the event logged even when the text turns out to be empty.
        editTextPassion.clearFocus();

        AppUtils.logAmplitudeEvent("Added passion to profile");

        String passion = editTextPassion.getText().toString();
        if (passion.length() > 0) {
            editTextPassion.setTextColor(getResources().getColor(R.color.white));
            Call<JsonElement> call = ServiceManager.api.updatePassion(passion);
            // The response is not inspected; the success handler does nothing.
            call.enqueue(new ApiCallback() {
                @Override
                public void onSuccess(Object responseObject, Response response) {
                }
            });
        }
    }

    public void setUser(User user) {
        this.user = user;

        // userTag is compared case-insensitively with the startup string, and a match uses the
        // industry title. A null userTag makes equalsIgnoreCase return false, so the interests
        // title is used.
        if (getContext().getString(R.string.startup).equalsIgnoreCase(this.user.userTag)) {
            tvSectionTitle.setVisibility(View.VISIBLE);
            tvSectionTitle.setText(R.string.industry);
        } else {
            tvSectionTitle.setVisibility(View.VISIBLE);
            tvSectionTitle.setText(R.string.interests_caps);
        }
    }

    public void setPeopleToMeetList(List<InterestItem> peopleToMeetList) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Old chips are removed before the null check, so a null list leaves the card empty.
        interestsLayout.removeAllViews();

        if (peopleToMeetList == null)
            return;

        // An empty list on an editable card fetches options, and PeopleToMeetCallback gets the
        // inflater to build chips. On a read-only card an empty list runs the loop zero times.
        if (peopleToMeetList.isEmpty() && editable) {
            Call<JsonElement> call = ServiceManager.api.getPeopleToMeetOptions();
            call.enqueue(new PeopleToMeetCallback(this, inflater));
        } else {
            for (int i = 0; i < peopleToMeetList.size(); i++) {

                InterestItem interestItem = peopleToMeetList.get(i);
                // Inflating with attachToRoot false returns the chip itself, which addView then
                // places in the flow layout.
                TextView option = (TextView) inflater.inflate(R.layout.interest_chip_border, interestsLayout, false);

                if (interestItem.isFollowing()) {
                    // Followed items are set through the HTML converter, while unfollowed items
                    // are set as plain text.
                    option.setText(AppUtils.htmlToSpanned(MessageFormat.format("{0}", interestItem.getName())));
                } else {
                    option.setText(interestItem.getName());
                }

                interestsLayout.addView(option);
            }
        }
    }
}
