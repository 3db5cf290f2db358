/*
 * Shows a section of a user's profile details, hidden until a user with non-empty profile info is
 * given. The constructor inflates the layout into the view itself and binds root and
 * profileInfoView. setUserObject then chooses the section title, and whether the edit button
 * shows, from the user's tag and the editable flag. It finally passes the user to profileInfoView.
 */
package com.fenroza.app.features.userprofile;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.core.main.features.userprofile.EditInterestsClickListener;

import com.ff21.community.R;
import com.fenroza.app.datamodel.User;
import com.fenroza.app.features.peoplediscovery.ProfileInfoView;

public class ThingsInCommonView extends LinearLayout {

    @BindView(R.id.profile_info_view)
    public ProfileInfoView profileInfoView;
    @BindView(R.id.root_view)
    public View root;
    public User user;
    public TextView sectionTitle;
    public TextView editInterestsButton;
    /**
     * Set once in the constructor. When true, only users whose tag is neither startup nor
     * corporate get the edit button.
     */
    public final boolean editable;


    public ThingsInCommonView(Context context, boolean editable) {
        super(context);
        this.editable = editable;
        inflate(getContext(), R.layout.things_in_common_view, this);
        // Binding must follow inflate, because the bound ids only exist once the layout is
        // attached to this view.
        ButterKnife.bind(this, this);
        sectionTitle = (TextView) findViewById(R.id.section_title);
        editInterestsButton = (TextView) findViewById(R.id.edit_my_interests);

        editInterestsButton.setVisibility(View.GONE);
        root.setVisibility(View.GONE);
    }


    public void setUserObject(User user) {
        // A null user is ignored, leaving the view as it was.
        if (user == null)
            return;
        if (user.getProfileInfo() != null && user.getProfileInfo().size() > 0) {
            root.setVisibility(View.VISIBLE);
            this.user = user;
            // Tags are compared ignoring case, so "Startup" matches the startup string. This
            // branch never touches the edit button, so it keeps its previous visibility, which is
            // GONE unless an earlier call showed it.
            if (getContext().getString(R.string.startup).equalsIgnoreCase(this.user.userTag) ||
                    getContext().getString(R.string.corporate).equalsIgnoreCase(this.user.userTag)) {
                if (this.user.userTag.equalsIgnoreCase(getContext().getString(R.string.startup))) {
                    sectionTitle.setText(getContext().getString(R.string.other_details));
                } else if (this.user.userTag.equalsIgnoreCase(getContext().getString(R.string.corporate))) {
                    sectionTitle.setText(getContext().getString(R.string.about));
                }
            } else {
                if (editable) {
                    editInterestsButton.setOnClickListener(new EditInterestsClickListener(this));
                    editInterestsButton.setVisibility(View.VISIBLE);
                    sectionTitle.setText(getContext().getString(R.string.my_details));
                } else {
                    editInterestsButton.setVisibility(View.GONE);
                    sectionTitle.setText(getContext().getString(R.string.about));
                }
            }
            profileInfoView.bindUser(true, user);
        } else {
            root.setVisibility(View.GONE);
        }
    }
}
