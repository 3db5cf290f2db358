/*
 * Looks up R.id.view_pager in the given view, checks that it is an InterceptViewPager and assigns
 * it to the activity's viewPager field; findRequiredView throws if the view is absent.
 */
package com.fenroza.app.features.userprofile;

import android.view.View;

import butterknife.Unbinder;

import com.ff21.community.R;
import com.fenroza.app.custom.widgets.InterceptViewPager;

import butterknife.internal.Utils;

public class PhotoPreviewActivity_ViewBinding implements Unbinder {

    public PhotoPreviewActivity_ViewBinding(PhotoPreviewActivity photoPreviewActivity, View view) {
        photoPreviewActivity.viewPager = Utils.castView(Utils.findRequiredView(view, R.id.view_pager, "field 'viewPager'"), R.id.view_pager, "field 'viewPager'", InterceptViewPager.class);
    }

    @Override
    public void unbind() {
        // Bindings are not cleared.
    }
}
