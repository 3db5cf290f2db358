/*
 * Builds and drives the people filter popup. The constructor inflates the layout, puts
 * FilterAdapter on the interest list and wires the row clicks and the apply button. loadFilters
 * fills filterItems from the server, refresh and show read the stored choice from UserPrefs, and
 * apply reads the widgets back and passes them to filterActionListener. selectedId is shared by
 * the click handler, the adapter and apply: list row 0 maps to "-1" and row n maps to
 * filterItems[n-1]. apply itself writes only the scope to UserPrefs.
 */
package com.fenroza.app.features.peoplediscovery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import app.features.discovery.BackdropFadeInListener;
import app.meetups.model.InterestItem;
import app.network.interceptor.ApiCallback;
import app.prefs.UserPrefs;
import app.store.SelectionStore;

import com.ff21.community.R;
import com.fenroza.app.network.ServiceManager;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * The people filter that slides down over discovery: one of the user's interests (or all), whom to
 * show (everyone, men, women) and which details people must share with the user (tower, home town,
 * college, branch, year, workplace, celebrity tag, age, designation, skills). Apply hands the
 * choice to the screen; the screen stores it, and the popup shows the stored choice when it opens.
 */
public class PeopleFilterPopup extends LinearLayout {

    /** Receives the filter the user applied; item is null for all interests. */
    public interface FilterActionListener {
        void onFilterApplied(InterestItem item, String peopleFilterType, boolean isTowerFilterSelected,
                             boolean isHomeTownFilterSelected, boolean isCollegeFilterSelected,
                             boolean isCollegeBranchFilterSelected, boolean isCollegeGradYearFilterSelected,
                             boolean isWorkPlaceFilterSelected, boolean isUserTagFilterSelected,
                             boolean isAgeFilterSelected, boolean isDesignationSelected, boolean isSkillsSelected);
    }

    /**
     * Null until setFilterActionListener is called; apply returns at once while it is null.
     */
    public FilterActionListener filterActionListener;
    /** The user's interests; the list's first row stands for all of them. */
    public List<InterestItem> filterItems = new ArrayList<>();
    /**
     * Holds no data of its own; it reads filterItems and selectedId each time the list draws.
     */
    public final FilterAdapter filterAdapter = new FilterAdapter();
    /** Id of the chosen interest, "-1" for all. */
    public String selectedId = "-1";
    public final ListView interestList;
    public final RadioGroup scopeGroup;
    public final CheckBox tower, hometown, college, branch, gradYear, workplace, userTag, age, designation, skill;

    public PeopleFilterPopup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.people_filter_popup, this);
        interestList = findViewById(R.id.filter_interest_list);
        interestList.setAdapter(filterAdapter);
        interestList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions are offset by one because row 0 is "All interests", so tapping row 3
                // selects the id of filterItems.get(2). The adapter is notified so the check mark
                // moves to the new row.
                selectedId = position == 0 ? "-1" : String.valueOf(filterItems.get(position - 1).getId());
                filterAdapter.notifyDataSetChanged();
            }
        });
        scopeGroup = findViewById(R.id.filter_scope);
        tower = findViewById(R.id.filter_tower);
        hometown = findViewById(R.id.filter_hometown);
        college = findViewById(R.id.filter_college);
        branch = findViewById(R.id.filter_college_branch);
        gradYear = findViewById(R.id.filter_grad_year);
        workplace = findViewById(R.id.filter_workplace);
        userTag = findViewById(R.id.filter_user_tag);
        age = findViewById(R.id.filter_age);
        designation = findViewById(R.id.filter_designation);
        skill = findViewById(R.id.filter_skill);
        findViewById(R.id.filter_apply).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                apply();
            }
        });
    }

    public void setFilterActionListener(FilterActionListener filterActionListener) {
        this.filterActionListener = filterActionListener;
    }

    /** Loads the user's interests (the people-to-meet options they follow) into the list. */
    public void loadFilters() {
        ServiceManager.api.getPeopleToMeetOptions().enqueue(new ApiCallback<JsonElement>() {
            @Override
            public void onSuccess(JsonElement body, Response<JsonElement> response) {
                // An unsuccessful answer leaves the current list unchanged.
                if (!ServiceManager.isSuccessful(body, response)) return;
                JsonArray options = body.getAsJsonObject().getAsJsonArray("data");
                List<InterestItem> mine = new ArrayList<>();
                Gson gson = new Gson();
                // A missing "data" array ends the loop at once, so filterItems becomes empty and
                // only the "All interests" row remains.
                for (int i = 0; options != null && i < options.size(); i++) {
                    InterestItem item = gson.fromJson(options.get(i), InterestItem.class);
                    // Only options the user follows become filter rows.
                    if (item.isFollowing()) mine.add(item);
                }
                filterItems = mine;
                // The followed list is also written to SelectionStore.selectionJson as a JSON
                // array.
                SelectionStore.selectionJson = gson.toJson(mine);
                filterAdapter.notifyDataSetChanged();
            }
        });
    }

    /** Shows the stored choice: the interest and the shared details last applied. */
    public void refresh() {
        // The defaults match a fresh popup: interest "-1" (all) and scope "all".
        selectedId = UserPrefs.prefs.getString("KEY_PEOPLE_FILTER_MEETUP_ID", "-1");
        String scope = UserPrefs.prefs.getString("KEY_PEOPLE_FILTER_SCOPE", "all");
        // Any stored scope other than "male" or "female" checks the all button.
        scopeGroup.check("male".equals(scope) ? R.id.filter_scope_men : "female".equals(scope) ? R.id.filter_scope_women : R.id.filter_scope_all);
        tower.setChecked(UserPrefs.prefs.getBoolean("KEY_FILTER_IS_TOWER_SELECTED", false));
        hometown.setChecked(UserPrefs.prefs.getBoolean("KEY_FILTER_IS_HOMETOWN_SELECTED", false));
        workplace.setChecked(UserPrefs.prefs.getBoolean("KEY_FILTER_IS_WORKPLACE_SELECTED", false));
        college.setChecked(UserPrefs.prefs.getBoolean("KEY_FILTER_IS_COLLEGE_SELECTED", false));
        branch.setChecked(UserPrefs.prefs.getBoolean("KEY_FILTER_IS_COLLEGE_BRANCH_SELECTED", false));
        gradYear.setChecked(UserPrefs.prefs.getBoolean("KEY_FILTER_IS_COLLEGE_GRAD_YEAR_SELECTED", false));
        // Redraws the interest rows so the check mark follows the stored selectedId.
        filterAdapter.notifyDataSetChanged();
    }

    /** Slides the popup down over the screen and fades the backdrop in behind it. */
    public void show(DiscoverPeopleActivity activity) {
        // refresh runs before the popup becomes visible, so it opens with the stored choice and
        // not with any edits that were left unapplied.
        refresh();
        setVisibility(View.VISIBLE);
        // A from-Y of -1 relative to itself starts the popup one full height above its place. It
        // then slides down to 0 over 400 ms and slows as it lands.
        TranslateAnimation slide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0f);
        slide.setDuration(400);
        slide.setInterpolator(new DecelerateInterpolator());
        startAnimation(slide);
        // The backdrop starts fully transparent and fades to full alpha in 300 ms, ending before
        // the 400 ms slide does; BackdropFadeInListener receives that fade's animator events.
        activity.backdropLayout.setAlpha(0f);
        activity.backdropLayout.animate().alpha(1).setDuration(300).setListener(new BackdropFadeInListener(activity)).start();
    }

    public void apply() {
        if (filterActionListener == null) return;
        InterestItem chosen = null;
        // When nothing matches, as with "-1", chosen stays null, which the listener treats as all
        // interests. If ids repeat, the last match wins.
        for (InterestItem item : filterItems) {
            if (String.valueOf(item.getId()).equals(selectedId)) chosen = item;
        }
        int scopeId = scopeGroup.getCheckedRadioButtonId();
        // Any checked id other than men or women, including none (-1), gives "all".
        String scope = scopeId == R.id.filter_scope_men ? "male" : scopeId == R.id.filter_scope_women ? "female" : "all";
        // commit writes synchronously, so the scope is stored before the listener runs.
        UserPrefs.editor.putString("KEY_PEOPLE_FILTER_SCOPE", scope).commit();
        // Arguments follow the interface order: tower, home town, college, branch, grad year,
        // workplace, user tag, age, designation, skills.
        filterActionListener.onFilterApplied(chosen, scope, tower.isChecked(), hometown.isChecked(), college.isChecked(),
                branch.isChecked(), gradYear.isChecked(), workplace.isChecked(), userTag.isChecked(), age.isChecked(),
                designation.isChecked(), skill.isChecked());
    }

    /** The interest rows: "All interests" and then the user's interests, the chosen one checked. */
    public class FilterAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // The extra row is "All interests" at position 0, so an empty filterItems still gives
            // one row.
            return filterItems.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            // Position 0 has no interest behind it and returns null.
            return position == 0 ? null : filterItems.get(position - 1);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused, and the row layout must be a CheckedTextView or the cast
            // fails.
            CheckedTextView row = (CheckedTextView) (convertView != null ? convertView
                    : LayoutInflater.from(getContext()).inflate(R.layout.people_filter_interest_row, parent, false));
            if (position == 0) {
                row.setText(R.string.all_interests);
                row.setChecked("-1".equals(selectedId));
            } else {
                InterestItem item = filterItems.get(position - 1);
                row.setText(item.getName());
                row.setChecked(String.valueOf(item.getId()).equals(selectedId));
            }
            return row;
        }
    }
}
