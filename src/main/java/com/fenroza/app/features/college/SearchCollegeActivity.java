/*
 * Searches colleges by name, one page at a time, and shows the results in a list. Typing in the
 * name field or pressing the search button resets the page counter to zero and starts the search
 * again. Scrolling the list asks for the next page of the same query. searchColleges clears the
 * adapter's rows when the counter is zero, then raises the counter and enqueues the request, and
 * SearchCollegeCallback is given the activity to handle the response. A separate button opens
 * SuggestCollegeActivity.
 */
package com.fenroza.app.features.college;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import app.main.core.features.college.CollegeAdapter;
import app.main.core.features.college.SearchCollegeCallback;
import app.drawer.BaseActivity;
import app.main.core.ui.listeners.PaginationScrollListener;
import com.google.gson.JsonArray;

import com.ff21.community.R;
import com.fenroza.app.network.ServiceManager;

public class SearchCollegeActivity extends BaseActivity {

    public ListView listView;
    public Button suggestButton;
    public EditText nameEditText;
    public String searchQuery;
    public Activity activity;
    /**
     * Holds the last page requested; zero means nothing is loaded for the current query yet, and
     * searchColleges raises it before each request, so the first request asks for page 1.
     */
    public int page = 0;

    /**
     * Static, and takes the activity explicitly because it reads and changes that activity's page
     * field. Example: after a keystroke page is 0, so the rows are cleared, page 1 is requested
     * and page becomes 1; a later scroll load asks for page 2 without clearing.
     */
    public static void searchColleges(final SearchCollegeActivity activity, String input) {
        if (activity.page == 0) {
            // This is the first load of content.
            // Remove what is currently displayed in the view.
            CollegeAdapter adapter = (CollegeAdapter) activity.listView.getAdapter();
            // The adapter can be null before any results have been set, so clearing is skipped
            // then.
            if (adapter != null) {
                adapter.data = new JsonArray();
                adapter.notifyDataSetChanged();
            }
        }

        // The pre-increment updates the field before the call, so two quick calls ask for
        // consecutive pages rather than the same one twice.
        ServiceManager.api.searchCollege(input, ++activity.page).enqueue(
                new SearchCollegeCallback(activity));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_college);
        activity = this;

        listView = (ListView) findViewById(R.id.search_college_list_view);
        suggestButton = (Button) findViewById(R.id.activity_search_suggest_button);
        // keep the button text in its own case instead of all caps
        suggestButton.setTransformationMethod(null);
        suggestButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent suggestCollegeActivityIntent = new Intent(SearchCollegeActivity.this, SuggestCollegeActivity.class);
                startActivity(suggestCollegeActivityIntent);

            }
        });

        nameEditText = (EditText) findViewById(R.id.activity_search_college_name);
        nameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke stores the whole text and restarts from page 1, replacing the
                // current results.
                searchQuery = nameEditText.getText().toString();
                page = 0;
                searchColleges(SearchCollegeActivity.this, searchQuery);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // searchQuery stays null until the user types, so a scroll load before any typing passes
        // null as the query.
        listView.setOnScrollListener(new PaginationScrollListener() {
            @Override
            public void onScrolled(int firstVisibleItem, int visibleItemCount) {
                // Load more college results
                searchColleges(SearchCollegeActivity.this, searchQuery);
            }

            @Override
            public void onScrollStarted() {

            }

            @Override
            public void onScrollEnded() {

            }

            @Override
            public void onScrollIdle() {

            }
        });

        findViewById(R.id.activity_college_search_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reuses the last text stored by the watcher and resets the counter so the results
                // are replaced rather than appended.
                page = 0;
                searchColleges(SearchCollegeActivity.this, searchQuery);
            }
        });

        setupHeader();
    }
}
