package com.fenroza.app.features.wellato;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ff21.community.R;

public class LikeMindedInterestFragment$PeopleToMeetAdapter$InterestViewHolder_ViewBinding implements Unbinder {
    private LikeMindedInterestFragment.PeopleToMeetAdapter.InterestViewHolder target;

    /**
     * Fills both fields. findRequiredViewAsType throws if the item layout lacks either id or the
     * view has the wrong type.
     */
    public LikeMindedInterestFragment$PeopleToMeetAdapter$InterestViewHolder_ViewBinding(LikeMindedInterestFragment.PeopleToMeetAdapter.InterestViewHolder target, View source) {
        this.target = target;
        target.interestThumb = Utils.findRequiredViewAsType(source, R.id.interest_thumb, "field 'interestThumb'", ImageView.class);
        target.interestName = Utils.findRequiredViewAsType(source, R.id.interest_name, "field 'interestName'", TextView.class);
    }

    /**
     * Clears the bound fields. A second call throws.
     */
    @Override
    @CallSuper
    public void unbind() {
        LikeMindedInterestFragment.PeopleToMeetAdapter.InterestViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.interestThumb = null;
        target.interestName = null;
    }
}
