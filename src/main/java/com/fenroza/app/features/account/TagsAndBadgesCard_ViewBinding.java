/*
 * Looks up the card's two views by id inside the source view and assigns them to the card's public
 * fields. findRequiredView and castView throw when an id is absent or the view has another type.
 * unbind leaves both fields set.
 */
package com.fenroza.app.features.account;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ff21.community.R;
import com.fenroza.app.custom.widgets.HorizontalFlowLayout;

public class TagsAndBadgesCard_ViewBinding implements Unbinder {

    /**
     * ButterKnife.bind(this, this) in the card's constructor reaches this constructor, with the
     * card as both target and source.
     */
    public TagsAndBadgesCard_ViewBinding(TagsAndBadgesCard target, View source) {
        target.badgeFlowLayout = Utils.castView(Utils.findRequiredView(source, R.id.badge_chip_layout, "field 'badgeFlowLayout'"), R.id.badge_chip_layout, "field 'badgeFlowLayout'", HorizontalFlowLayout.class);
        target.badgeLl = Utils.castView(Utils.findRequiredView(source, R.id.badge_ll, "field 'badgeLl'"), R.id.badge_ll, "field 'badgeLl'", LinearLayout.class);
    }

    /**
     * The fields keep pointing at their views after unbind.
     */
    @Override
    public void unbind() {
        // Bindings are not cleared.
    }

}
