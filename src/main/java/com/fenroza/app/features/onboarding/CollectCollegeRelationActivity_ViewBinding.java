/*
 * Fills CollectCollegeRelationActivity's @BindView fields from a root view, with one required
 * lookup and type cast per field. The three dot images, the three tappable rows, the Next button
 * with its text, icon and loader, and the help layout are all assigned in the constructor. A
 * missing id or a wrong view class throws during binding rather than leaving a field null for
 * updateTypeSelectionUi or setLoading to fail on later.
 */
package com.fenroza.app.features.onboarding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ff21.community.R;
import com.fenroza.app.custom.widgets.FenrozaLoaderView;

public class CollectCollegeRelationActivity_ViewBinding implements Unbinder {

    /**
     * Each line is independent, so their order does not matter, but every id here must exist in
     * the view tree that onCreate binds after setContentView.
     */
    public CollectCollegeRelationActivity_ViewBinding(final CollectCollegeRelationActivity target, View source) {
        target.studentDotIV = Utils.castView(Utils.findRequiredView(source, R.id.iv_type_student_dot, "field 'studentDotIV'"), R.id.iv_type_student_dot, "field 'studentDotIV'", ImageView.class);
        target.aluminiDotIV = Utils.castView(Utils.findRequiredView(source, R.id.iv_type_alumini_dot, "field 'aluminiDotIV'"), R.id.iv_type_alumini_dot, "field 'aluminiDotIV'", ImageView.class);
        target.adminDotIV = Utils.castView(Utils.findRequiredView(source, R.id.iv_type_admin_dot, "field 'adminDotIV'"), R.id.iv_type_admin_dot, "field 'adminDotIV'", ImageView.class);

        target.studentLL = Utils.castView(Utils.findRequiredView(source, R.id.ll_type_student, "field 'studentLL'"), R.id.ll_type_student, "field 'studentLL'", LinearLayout.class);
        target.aluminiLL = Utils.castView(Utils.findRequiredView(source, R.id.ll_type_alumni, "field 'aluminiLL'"), R.id.ll_type_alumni, "field 'aluminiLL'", LinearLayout.class);
        target.adminLL = Utils.castView(Utils.findRequiredView(source, R.id.ll_type_admin, "field 'adminLL'"), R.id.ll_type_admin, "field 'adminLL'", LinearLayout.class);

        target.lytNext = Utils.castView(Utils.findRequiredView(source, R.id.linearlayout_next_action, "field 'lytNext'"), R.id.linearlayout_next_action, "field 'lytNext'", LinearLayoutCompat.class);
        target.txtNextButtonText = Utils.castView(Utils.findRequiredView(source, R.id.textview_next_action_text, "field 'txtNextButtonText'"), R.id.textview_next_action_text, "field 'txtNextButtonText'", TextView.class);
        target.imgNextIcon = Utils.castView(Utils.findRequiredView(source, R.id.imageview_next_icon, "field 'imgNextIcon'"), R.id.imageview_next_icon, "field 'imgNextIcon'", ImageView.class);

        target.fenrozaLoaderView = Utils.castView(Utils.findRequiredView(source, R.id.fenroza_loader, "field 'fenrozaLoaderView'"), R.id.fenroza_loader, "field 'fenrozaLoaderView'", FenrozaLoaderView.class);

        // The help layout is bound unconditionally, so it must exist even when onCreate hides it
        // because no GDPR help is shown.
        target.gdprLayout = Utils.castView(Utils.findRequiredView(source, R.id.ll_OnboardingScreenHelp, "field 'gdprLayout'"), R.id.ll_OnboardingScreenHelp, "field 'gdprLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Bindings are not cleared.
    }
}
