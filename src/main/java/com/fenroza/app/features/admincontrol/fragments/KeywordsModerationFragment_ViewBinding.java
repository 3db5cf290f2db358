/*
 * Assigns the keyword fragment's edit text and flow layout from the inflated view by id, casting
 * each to its declared type. findRequiredView throws if an id is absent from the layout, so a
 * layout change surfaces at bind time rather than as a later null.
 */
package com.fenroza.app.features.admincontrol.fragments;

import android.view.View;

import butterknife.Unbinder;

import com.ff21.community.R;
import com.fenroza.app.custom.widgets.ClearFocusEditText;
import com.nex3z.flowlayout.FlowLayout;

import butterknife.internal.Utils;

public class KeywordsModerationFragment_ViewBinding implements Unbinder {

    public KeywordsModerationFragment_ViewBinding(KeywordsModerationFragment target, View source) {
        target.etKeywords = Utils.castView(Utils.findRequiredView(source, R.id.et_keywords, "field 'etKeywords'"), R.id.et_keywords, "field 'etKeywords'", ClearFocusEditText.class);
        target.flowLayoutKeywords = Utils.castView(Utils.findRequiredView(source, R.id.flowlayout_keywords, "field 'flowLayoutKeywords'"), R.id.flowlayout_keywords, "field 'flowLayoutKeywords'", FlowLayout.class);
    }

    /**
     * Leaves both fields pointing at the old views after the fragment's view is destroyed.
     */
    @Override
    public void unbind() {
        // Bindings are not cleared.
    }
}
