/*
 * Looks up the root view and the ProfileInfoView in a ThingsInCommonView's layout and stores them
 * on its fields; unbind leaves them set.
 */
package com.fenroza.app.features.userprofile;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ff21.community.R;
import com.fenroza.app.features.peoplediscovery.ProfileInfoView;

public class ThingsInCommonView_ViewBinding implements Unbinder {


    public ThingsInCommonView_ViewBinding(ThingsInCommonView target, View source) {
        // root is typed as a plain View, so no cast check is needed for it.
        target.root = Utils.findRequiredView(source, R.id.root_view, "field 'root'");
        target.profileInfoView = Utils.castView(Utils.findRequiredView(source, R.id.profile_info_view, "field 'profileInfoView'"), R.id.profile_info_view, "field 'profileInfoView'", ProfileInfoView.class);
    }

    @Override
    public void unbind() {
        // Bindings are not cleared.
    }
}
