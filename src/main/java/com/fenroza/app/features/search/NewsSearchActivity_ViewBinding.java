/*
 * Connects each @BindView field of NewsSearchActivity to its view in the given root: every field
 * is looked up by resource id with findRequiredView, then cast to the field's declared type, with
 * the field name passed along for error messages. ButterKnife.bind in the activity's onCreate
 * creates this binding. The nine lookups match the activity's nine annotated fields, so adding a
 * @BindView field needs a matching line here.
 */
package com.fenroza.app.features.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.ff21.community.R;
import com.fenroza.app.custom.widgets.ClearFocusEditText;
import com.fenroza.app.custom.widgets.animationutil.LoadingPage;
import com.fenroza.app.custom.widgets.theme.ThemeRelativeLayout;

import butterknife.internal.Utils;

public class NewsSearchActivity_ViewBinding implements Unbinder {
    /**
     * A required id missing from the layout, or a view of another type, makes ButterKnife throw
     * here, so the activity never continues with a null bound field.
     */
    public NewsSearchActivity_ViewBinding(NewsSearchActivity target, View source) {
        target.searchHeaderBar = Utils.castView(Utils.findRequiredView(source, R.id.search_by_interest_header_bar, "field 'searchHeaderBar'"), R.id.search_by_interest_header_bar, "field 'searchHeaderBar'", ThemeRelativeLayout.class);
        target.noResultView = Utils.castView(Utils.findRequiredView(source, R.id.no_results_view, "field 'noResultView'"), R.id.no_results_view, "field 'noResultView'", LinearLayout.class);
        target.searchResultListView = Utils.castView(Utils.findRequiredView(source, R.id.result_list_view, "field 'searchResultListView'"), R.id.result_list_view, "field 'searchResultListView'", RecyclerView.class);
        target.editTextSearch = Utils.castView(Utils.findRequiredView(source, R.id.edittext_search, "field 'editTextSearch'"), R.id.edittext_search, "field 'editTextSearch'", ClearFocusEditText.class);
        target.imageViewClearSearchInput = Utils.castView(Utils.findRequiredView(source, R.id.imageview_close_auto_suggest, "field 'imageViewClearSearchInput'"), R.id.imageview_close_auto_suggest, "field 'imageViewClearSearchInput'", ImageView.class);
        target.imageViewSearchAction = Utils.castView(Utils.findRequiredView(source, R.id.iv_search_action, "field 'imageViewSearchAction'"), R.id.iv_search_action, "field 'imageViewSearchAction'", ImageView.class);
        target.loadingPage = Utils.castView(Utils.findRequiredView(source, R.id.loading_page, "field 'loadingPage'"), R.id.loading_page, "field 'loadingPage'", LoadingPage.class);
        target.searchHistoryListView = Utils.castView(Utils.findRequiredView(source, R.id.search_history_listview, "field 'searchHistoryListView'"), R.id.search_history_listview, "field 'searchHistoryListView'", RecyclerView.class);
        target.searchHistoryContainer = Utils.castView(Utils.findRequiredView(source, R.id.search_history_container, "field 'searchHistoryContainer'"), R.id.search_history_container, "field 'searchHistoryContainer'", LinearLayout.class);
    }

    /**
     * Leaves all fields set; nothing is released when this is called.
     */
    public void unbind() {
    }
}
