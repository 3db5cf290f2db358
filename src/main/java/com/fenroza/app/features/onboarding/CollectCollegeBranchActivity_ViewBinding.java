/*
 * Wires the branch-collection screen's views into the fields of a CollectCollegeBranchActivity by
 * looking each one up by id under a given root view and casting it to its declared type. Every
 * assignment happens in the constructor, so the fields are ready as soon as this object exists.
 * ButterKnife's bind call finds a class like this by the target's class name plus the _ViewBinding
 * suffix. Each lookup is required: a missing id or a view of another class throws at binding time,
 * with the quoted field description in the message, instead of leaving a field null.
 */
package com.fenroza.app.features.onboarding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ff21.community.R;
import com.fenroza.app.custom.widgets.FenrozaLoaderView;

public class CollectCollegeBranchActivity_ViewBinding implements Unbinder {

    /**
     * The four text inputs, their four drop-down arrows, four suggestion containers and four
     * suggestion lists are bound in parallel groups, but there are only three loaders (stream,
     * branch and graduation year); location has none.
     */
    public CollectCollegeBranchActivity_ViewBinding(final CollectCollegeBranchActivity target, View source) {
        // findRequiredView returns the view or throws, and castView then checks it against the
        // given class, reporting the id and description on a mismatch.
        target.nextAction = Utils.castView(Utils.findRequiredView(source, R.id.linearlayout_next_action, "field 'nextAction'"), R.id.linearlayout_next_action, "field 'nextAction'", LinearLayoutCompat.class);
        target.streamName = Utils.castView(Utils.findRequiredView(source, R.id.stream_name, "field 'streamName'"), R.id.stream_name, "field 'streamName'", EditText.class);
        target.branchName = Utils.castView(Utils.findRequiredView(source, R.id.branch_name, "field 'branchName'"), R.id.branch_name, "field 'branchName'", EditText.class);
        target.gradYear = Utils.castView(Utils.findRequiredView(source, R.id.grad_year, "field 'gradYear'"), R.id.grad_year, "field 'gradYear'", EditText.class);
        target.location = Utils.castView(Utils.findRequiredView(source, R.id.college_location, "field 'location'"), R.id.college_location, "field 'location'", EditText.class);

        target.dropDownStream = Utils.castView(Utils.findRequiredView(source, R.id.drop_down_stream, "field 'dropDownStream'"), R.id.drop_down_stream, "field 'dropDownStream'", ImageView.class);
        target.dropDownBranch = Utils.castView(Utils.findRequiredView(source, R.id.drop_down_branch, "field 'dropDownBranch'"), R.id.drop_down_branch, "field 'dropDownBranch'", ImageView.class);
        target.dropDownGradYear = Utils.castView(Utils.findRequiredView(source, R.id.drop_down_grad_year, "field 'dropDownGradYear'"), R.id.drop_down_grad_year, "field 'dropDownGradYear'", ImageView.class);
        target.dropDownCollegeLocation = Utils.castView(Utils.findRequiredView(source, R.id.drop_down_college_location, "field 'dropDownCollegeLocation'"), R.id.drop_down_college_location, "field 'dropDownCollegeLocation'", ImageView.class);

        target.streamNameSuggestionContainer = Utils.castView(Utils.findRequiredView(source, R.id.stream_name_suggestion_container, "field 'streamNameSuggestionContainer'"), R.id.stream_name_suggestion_container, "field 'streamNameSuggestionContainer'", FrameLayout.class);
        // The field name does not match the id: this field receives the branch-name suggestion
        // container, so code using workspaceNameSuggestionContainer is working with the branch
        // input's suggestions.
        target.workspaceNameSuggestionContainer = Utils.castView(Utils.findRequiredView(source, R.id.branch_name_suggestion_container, "field 'workspaceNameSuggestionContainer'"), R.id.branch_name_suggestion_container, "field 'workspaceNameSuggestionContainer'", FrameLayout.class);
        // Likewise, this field holds the graduation-year suggestion container despite its name.
        target.jobFunctionSuggestionContainer = Utils.castView(Utils.findRequiredView(source, R.id.grad_year_suggestion_container, "field 'jobFunctionSuggestionContainer'"), R.id.grad_year_suggestion_container, "field 'jobFunctionSuggestionContainer'", FrameLayout.class);
        target.locationSuggestionContainer = Utils.castView(Utils.findRequiredView(source, R.id.location_suggestion_container, "field 'locationSuggestionContainer'"), R.id.location_suggestion_container, "field 'locationSuggestionContainer'", FrameLayout.class);

        target.streamNameLoader = Utils.castView(Utils.findRequiredView(source, R.id.stream_name_loader, "field 'streamNameLoader'"), R.id.stream_name_loader, "field 'streamNameLoader'", FenrozaLoaderView.class);
        target.branchNameLoader = Utils.castView(Utils.findRequiredView(source, R.id.branch_name_loader, "field 'branchNameLoader'"), R.id.branch_name_loader, "field 'branchNameLoader'", FenrozaLoaderView.class);
        target.gradYearLoader = Utils.castView(Utils.findRequiredView(source, R.id.grad_year_loader, "field 'gradYearLoader'"), R.id.grad_year_loader, "field 'gradYearLoader'", FenrozaLoaderView.class);

        target.streamSuggestionList = Utils.castView(Utils.findRequiredView(source, R.id.stream_name_suggestions, "field 'streamSuggestionList'"), R.id.stream_name_suggestions, "field 'streamSuggestionList'", ListView.class);
        target.branchSuggestionList = Utils.castView(Utils.findRequiredView(source, R.id.branch_name_suggestions, "field 'branchSuggestionList'"), R.id.branch_name_suggestions, "field 'branchSuggestionList'", ListView.class);
        target.gradYearSuggestionList = Utils.castView(Utils.findRequiredView(source, R.id.grad_year_suggestions, "field 'gradYearSuggestionList'"), R.id.grad_year_suggestions, "field 'gradYearSuggestionList'", ListView.class);
        target.locationSuggestionList = Utils.castView(Utils.findRequiredView(source, R.id.location_suggestions, "field 'locationSuggestionList'"), R.id.location_suggestions, "field 'locationSuggestionList'", ListView.class);

        // This view is not passed through castView, so the field gets it as a plain View with no
        // type check; only its presence is required.
        target.bottomBar4 = Utils.findRequiredView(source, R.id.bottom_bar_4, "field 'bottomBar4'");

        // Bound to the same help-layout id that CollectCollegeRelationActivity and
        // CollectDobActivity bind as gdprLayout and show or hide according to
        // AppUtils.shouldShowGdpr().
        target.gdprLayout = Utils.castView(Utils.findRequiredView(source, R.id.ll_OnboardingScreenHelp, "field 'gdprLayout'"), R.id.ll_OnboardingScreenHelp, "field 'gdprLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Bindings are not cleared.
    }
}
