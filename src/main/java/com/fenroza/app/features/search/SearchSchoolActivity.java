package com.fenroza.app.features.search;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.main.ViewIds;
import app.core.main.features.school.SchoolBackClickListener;
import app.core.main.features.school.SchoolDistrictsCallback;
import app.drawer.BaseActivity;
import app.prefs.AppUtils;
import app.widgets.spinner.SpinnerListAdapter;
import com.ff21.community.R;
import com.fenroza.app.common.listeners.IndexedClickListener;
import com.fenroza.app.common.listeners.IndexedItemSelectedListener;
import com.fenroza.app.custom.widgets.SchoolSpinner;
import com.fenroza.app.custom.widgets.theme.ThemeImageView;
import com.fenroza.app.custom.widgets.theme.ThemeTextView;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.util.HashMap;
import java.util.List;

public class SearchSchoolActivity extends BaseActivity {
    public HashMap<Integer, View> viewCache;
    public JsonObject selectedSchool;

    public final Handler handler = new Handler();
    public SchoolArrayAdapter schoolAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_search);
        // A missing extra leaves skip visible, because the literal-first comparisons return false
        // for null.
        String viewType = getIntent().getStringExtra("VIEW_TYPE");
        if ("VIEW_EDIT".equals(viewType) || "VIEW_ADD".equals(viewType)) {
            ((TextView) findCachedView(ViewIds.tv_skip)).setVisibility(View.GONE);
        }
        ThemeImageView backButton = (ThemeImageView) findCachedView(ViewIds.header_back_button);
        ThemeTextView titleText = (ThemeTextView) findCachedView(ViewIds.header_text);
        titleText.setText(getString(R.string.find_your_school));
        backButton.setOnClickListener(new SchoolBackClickListener(this));

        ((MaterialSpinner) findCachedView(ViewIds.spinner_district)).setOnItemSelectedListener(new IndexedItemSelectedListener(0, this));
        ((MaterialSpinner) findCachedView(ViewIds.spinner_blocks)).setOnItemSelectedListener(new IndexedItemSelectedListener(1, this));
        ((SchoolSpinner) findCachedView(ViewIds.spinner_schools)).setOnItemSelectedListener(new IndexedItemSelectedListener(2, this));

        // Districts load asynchronously, so the spinner listeners are attached before any data can
        // arrive.
        ServiceManager.getService().getSchoolDistricts().enqueue(new SchoolDistrictsCallback(this));
        LinearLayout ll_next_action = (LinearLayout) findCachedView(ViewIds.ll_next_action);
        AppUtils.tintViewBackground(ll_next_action);
        // The listener tells the next action (0) from skip (1) by index. The spinners use 0 for
        // district, 1 for blocks and 2 for schools.
        ll_next_action.setOnClickListener(new IndexedClickListener(0, this));
        ((TextView) findCachedView(ViewIds.tv_skip)).setOnClickListener(new IndexedClickListener(1, this));
    }

    /**
     * The map is created lazily. Each id must exist in activity_school_search, because only the
     * first lookup reaches findViewById.
     */
    public View findCachedView(int resourceId) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(resourceId);
        if (view == null) {
            view = findViewById(resourceId);
            viewCache.put(resourceId, view);
        }
        return view;
    }

    /**
     * A spinner adapter whose items are school JSON elements, shown by their "name" field.
     */
    public static class SchoolArrayAdapter extends SpinnerListAdapter<JsonElement> {

        public SchoolArrayAdapter(Context context, List<JsonElement> schools) {
            super(context, schools);
        }

        /**
         * A recycled row is reused as is. Only a null view inflates a new row, and it is not
         * attached to the group.
         */
        @Override
        public View getView(int i, View view, ViewGroup group) {
            JsonElement jsonElement = getItem(i);
            View mview = view;
            TextView textview;
            if (view == null) {
                mview = LayoutInflater.from(group.getContext()).inflate(R.layout.layout_spinner_item, group, false);
                textview = mview.findViewById(R.id.tv_tinted_spinner);
            } else {
                textview = mview.findViewById(R.id.tv_tinted_spinner);
            }
            // A row layout without tv_tinted_spinner stays blank instead of failing. Every item
            // must still be an object with a string "name", or the lookup throws.
            if (textview != null) {
                textview.setText(jsonElement.getAsJsonObject().get("name").getAsString());
            }
            return mview;
        }
    }
}
