/*
 * Fills the six view fields of AskLocationAccessActivity from a root view when ButterKnife.bind
 * runs in that activity's onCreate. Each field is looked up by its layout id and cast to the
 * field's declared type.
 */
package com.fenroza.app.features.location;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ff21.community.R;
import com.fenroza.app.custom.widgets.FenrozaLoaderView;

public final class AskLocationAccessActivity_ViewBinding implements Unbinder {
    /**
     * findRequiredView fails with a message naming the field if the id is missing from the layout,
     * and castView fails if the view has another type. A layout change that drops or retypes one
     * of these views therefore breaks at bind time, not later.
     */
    public AskLocationAccessActivity_ViewBinding(AskLocationAccessActivity askLocationAccessActivity, View view) {
        askLocationAccessActivity.tvCtaActionMessage = Utils.castView(Utils.findRequiredView(view, R.id.tv_cta_message, "field 'tvCtaActionMessage'"), R.id.tv_cta_message, "field 'tvCtaActionMessage'", TextView.class);
        askLocationAccessActivity.lytCtaContainer = Utils.castView(Utils.findRequiredView(view, R.id.tv_continue_bg, "field 'lytCtaContainer'"), R.id.tv_continue_bg, "field 'lytCtaContainer'", LinearLayoutCompat.class);
        askLocationAccessActivity.tvMessage = Utils.castView(Utils.findRequiredView(view, R.id.tv_gps_message, "field 'tvMessage'"), R.id.tv_gps_message, "field 'tvMessage'", TextView.class);
        askLocationAccessActivity.tvTitle = Utils.castView(Utils.findRequiredView(view, R.id.tv_gps_title, "field 'tvTitle'"), R.id.tv_gps_title, "field 'tvTitle'", TextView.class);
        askLocationAccessActivity.fenrozaLoader = Utils.castView(Utils.findRequiredView(view, R.id.fenroza_loader, "field 'fenrozaLoader'"), R.id.fenroza_loader, "field 'fenrozaLoader'", FenrozaLoaderView.class);
        askLocationAccessActivity.gpsIcon = Utils.castView(Utils.findRequiredView(view, R.id.location_icon, "field 'gpsIcon'"), R.id.location_icon, "field 'gpsIcon'", ImageView.class);
    }

    /**
     * Leaves every field assigned, so the activity keeps its views after this call.
     */
    @Override
    public void unbind() {
    }
}
