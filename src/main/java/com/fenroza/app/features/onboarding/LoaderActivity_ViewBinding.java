/*
 * Checks at bind time that the loader layout holds a progress_bar of type FenrozaLoaderView; the
 * view found is kept only in a local.
 */
package com.fenroza.app.features.onboarding;

import android.view.View;

import butterknife.Unbinder;

import com.ff21.community.R;
import com.fenroza.app.custom.widgets.FenrozaLoaderView;

import butterknife.internal.Utils;

public class LoaderActivity_ViewBinding implements Unbinder {


    public LoaderActivity_ViewBinding(LoaderActivity target, View source) {
        // findRequiredView throws, naming field 'pb', when R.id.progress_bar is absent, and
        // castView throws when the view has another type.
        FenrozaLoaderView pb = Utils.castView(Utils.findRequiredView(source, R.id.progress_bar, "field 'pb'"), R.id.progress_bar, "field 'pb'", FenrozaLoaderView.class);
    }

    @Override
    public void unbind() {
        // No bound fields are kept, so there is nothing to release.
    }
}
