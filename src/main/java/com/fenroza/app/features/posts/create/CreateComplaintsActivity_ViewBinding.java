/*
 * Binds the views of the complaint form layout onto CreateComplaintsActivity's fields in the same
 * way as the citizen news binding. Each id is looked up as required and cast to the field's
 * declared type, and binding fails if a view is absent or of another type. Besides platform
 * widgets, it binds the app's own Switch along with PostMediaViewerWidget and
 * TopicSubSelectionLayout, which are not imported and so come from this package. unbind is empty,
 * so the fields keep their views.
 */
package com.fenroza.app.features.posts.create;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ff21.community.R;
import com.fenroza.app.custom.widgets.Switch;

public class CreateComplaintsActivity_ViewBinding implements Unbinder {
    /**
     * Assigns twelve fields directly, so CreateComplaintsActivity must declare each one, visible
     * from this package and of a matching type.
     */
    public CreateComplaintsActivity_ViewBinding(CreateComplaintsActivity target, View source) {
        target.visibleToContainer = Utils.castView(
                Utils.findRequiredView(source, R.id.visible_to_container, "field 'visibleToContainer'"),
                R.id.visible_to_container, "field 'visibleToContainer'", LinearLayout.class);

        target.priceContainer = Utils.castView(
                Utils.findRequiredView(source, R.id.price_container, "field 'priceContainer'"),
                R.id.price_container, "field 'priceContainer'", LinearLayout.class);

        target.textViewPriceInfoTitle = Utils.castView(
                Utils.findRequiredView(source, R.id.textView_price_info_title, "field 'textViewPriceInfoTitle'"),
                R.id.textView_price_info_title, "field 'textViewPriceInfoTitle'", TextView.class);

        target.textViewCurrencyType = Utils.castView(
                Utils.findRequiredView(source, R.id.textView_currency_type, "field 'textViewCurrencyType'"),
                R.id.textView_currency_type, "field 'textViewCurrencyType'", TextView.class);

        target.editTextPrice = Utils.castView(
                Utils.findRequiredView(source, R.id.editText_Price, "field 'editTextPrice'"),
                R.id.editText_Price, "field 'editTextPrice'", EditText.class);

        // This Switch is com.fenroza.app.custom.widgets.Switch, not the platform widget, so the
        // layout must use that class or a subclass of it.
        target.emergencySwitch = Utils.castView(
                Utils.findRequiredView(source, R.id.switch_is_emergency, "field 'emergencySwitch'"),
                R.id.switch_is_emergency, "field 'emergencySwitch'", Switch.class);

        target.llEmergency = Utils.castView(
                Utils.findRequiredView(source, R.id.ll_emergency, "field 'llEmergency'"),
                R.id.ll_emergency, "field 'llEmergency'", LinearLayout.class);

        target.mediaViewer = Utils.castView(
                Utils.findRequiredView(source, R.id.media_viewer, "field 'mediaViewer'"),
                R.id.media_viewer, "field 'mediaViewer'", PostMediaViewerWidget.class);

        target.complaintTypeContainer = Utils.castView(
                Utils.findRequiredView(source, R.id.ll_complaint_type_container, "field 'complaintTypeContainer'"),
                R.id.ll_complaint_type_container, "field 'complaintTypeContainer'", LinearLayout.class);

        // Bound as a RadioGroup, so the layout element with this id must be one.
        target.complaintTypeParent = Utils.castView(
                Utils.findRequiredView(source, R.id.ll_complaint_type_parent, "field 'complaintTypeParent'"),
                R.id.ll_complaint_type_parent, "field 'complaintTypeParent'", RadioGroup.class);

        // The sub-topic selection layout and the info container below it are bound as two separate
        // fields.
        target.subCategoryLl = Utils.castView(
                Utils.findRequiredView(source, R.id.sub_topic_sub_selection_layout, "field 'subCategoryLl'"),
                R.id.sub_topic_sub_selection_layout, "field 'subCategoryLl'", TopicSubSelectionLayout.class);

        target.subCategoryMainLl = Utils.castView(
                Utils.findRequiredView(source, R.id.sub_topic_info_container, "field 'subCategoryMainLl'"),
                R.id.sub_topic_info_container, "field 'subCategoryMainLl'", LinearLayout.class);
    }

    @Override
    public void unbind() {
    }
}
