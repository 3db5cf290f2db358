/*
 * Binding class for InterestViewHolder: the constructor looks up the thumb and name views in the
 * item view and assigns them. findRequiredViewAsType throws if either id is missing or has the
 * wrong type. unbind is empty, so the fields stay set.
 */
package com.fenroza.app.features.wellato;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ff21.community.R;

public class LikeMindedInterestFragment$PeopleToMeetAdapter$InterestViewHolder_ViewBinding implements Unbinder {
    public LikeMindedInterestFragment$PeopleToMeetAdapter$InterestViewHolder_ViewBinding(LikeMindedInterestFragment.PeopleToMeetAdapter.InterestViewHolder target, View source) {
        target.interestThumb = Utils.findRequiredViewAsType(source, R.id.interest_thumb, "field 'interestThumb'", ImageView.class);
        target.interestName = Utils.findRequiredViewAsType(source, R.id.interest_name, "field 'interestName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
    }
}
