/*
 * Binds the activity's view fields: each id is looked up in the source view and cast to the
 * field's type, one assignment for each of the twelve fields marked @BindView.
 * Utils.findRequiredViewAsType fails with an error naming the field when the id is missing or the
 * view has another type. A layout that drops one of these ids therefore fails at bind time.
 */
package com.fenroza.app.features.onboarding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ff21.community.R;
import com.fenroza.app.custom.widgets.FenrozaLoaderView;

public class CollectCollegeActivity_ViewBinding implements Unbinder {
    /**
     * The fields are assigned in a different order from their declarations, which makes no
     * difference because each lookup stands on its own.
     */
    public CollectCollegeActivity_ViewBinding(CollectCollegeActivity target, View source) {
        target.rootView = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootView'", ConstraintLayout.class);
        target.nextAction = Utils.findRequiredViewAsType(source, R.id.linearlayout_next_action, "field 'nextAction'", LinearLayoutCompat.class);
        target.collegeName = Utils.findRequiredViewAsType(source, R.id.college_name, "field 'collegeName'", EditText.class);
        target.collegeYear = Utils.findRequiredViewAsType(source, R.id.college_year, "field 'collegeYear'", EditText.class);
        target.collegeNameSuggestionContainer = Utils.findRequiredViewAsType(source, R.id.college_name_suggestion_container, "field 'collegeNameSuggestionContainer'", FrameLayout.class);
        target.collegeYearSuggestionContainer = Utils.findRequiredViewAsType(source, R.id.college_year_suggestion_container, "field 'collegeYearSuggestionContainer'", FrameLayout.class);
        target.collegeNameLoader = Utils.findRequiredViewAsType(source, R.id.college_name_loader, "field 'collegeNameLoader'", FenrozaLoaderView.class);
        target.collegeSuggestionList = Utils.findRequiredViewAsType(source, R.id.college_name_suggestions, "field 'collegeSuggestionList'", ListView.class);
        target.gradYearSuggestionList = Utils.findRequiredViewAsType(source, R.id.grad_year_suggestions, "field 'gradYearSuggestionList'", ListView.class);
        target.dropDown = Utils.findRequiredViewAsType(source, R.id.drop_down, "field 'dropDown'", ImageView.class);
        target.skipButton = Utils.findRequiredViewAsType(source, R.id.tv_skip, "field 'skipButton'", TextView.class);
        target.gdprLayout = Utils.findRequiredViewAsType(source, R.id.ll_OnboardingScreenHelp, "field 'gdprLayout'", LinearLayout.class);
    }

    /**
     * Every field stays assigned after unbind, so the activity keeps its view references.
     */
    @Override
    public void unbind() {
        // Nothing to release.
    }
}
