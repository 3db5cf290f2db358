package com.fenroza.app.features.onboarding;

import android.view.View;

import butterknife.Unbinder;

import com.ff21.community.R;
import com.fenroza.app.custom.widgets.FenrozaLoaderView;

import butterknife.internal.Utils;

public class LoaderActivity_ViewBinding implements Unbinder {
    private LoaderActivity target;


    public LoaderActivity_ViewBinding(LoaderActivity target, View source) {
        this.target = target;
        // The view is looked up but never stored on the target, so unbind has nothing to clear.
        FenrozaLoaderView pb = Utils.castView(Utils.findRequiredView(source, R.id.progress_bar, "field 'pb'"), R.id.progress_bar, "field 'pb'", FenrozaLoaderView.class);
    }

    @Override
    public void unbind() {
        LoaderActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // No bound fields are kept, so there is nothing to release.
    }
}
