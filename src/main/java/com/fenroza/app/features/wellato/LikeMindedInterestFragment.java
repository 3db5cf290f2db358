/*
 * Shows the interests the user follows as a vertical list. onViewCreated hides the list behind a
 * loading page, attaches an adapter that starts empty, and requests the options from the server
 * with an InterestLoadCallback. showFollowingInterests filters and sorts a list, puts it into the
 * adapter and reveals the list. onActivityResult feeds it AppConfig.userOptions after request 218
 * returns OK.
 */
package com.fenroza.app.features.wellato;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.ui.list.BaseRecyclerAdapter;
import app.drawer.fragment.BaseFragment;
import app.meetups.model.InterestItem;
import app.prefs.AppConfig;
import app.wellato.polls.InterestComparator;
import app.wellato.polls.InterestLoadCallback;
import app.wellato.polls.InterestPickerClickListener;
import app.prefs.AppUtils;

import com.ff21.community.R;
import com.google.gson.reflect.TypeToken;
import com.fenroza.app.custom.observablescrollview.ObservableRecyclerView;
import com.fenroza.app.custom.widgets.animationutil.LoadingPage;
import com.fenroza.app.network.ServiceManager;

import helpers.BundleUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LikeMindedInterestFragment extends BaseFragment {

    public static final int DEFAULT_INDEX = 0;
    @BindView(R.id.listview) public ObservableRecyclerView listView;
    @BindView(R.id.loading_page) public LoadingPage loadingPage;
    @BindView(R.id.edit_textview) public TextView editTV;
    public PeopleToMeetAdapter peopleAdapter;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        // Binding must come first, since the fields used below stay null until ButterKnife fills
        // them.
        ButterKnife.bind(this, view);
        loadingPage.setVisibility(View.VISIBLE);
        listView.setVisibility(View.INVISIBLE);
        // result unused; the layout manager takes no context
        getContext();
        listView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        editTV.setOnClickListener(new InterestPickerClickListener(this));
        peopleAdapter = new PeopleToMeetAdapter(getContext());
        listView.setAdapter(peopleAdapter);
        (ServiceManager.api.getMyPeopleToMeetOptionsSerialized()).enqueue(new InterestLoadCallback(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_like_minded_interest, container, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // resultCode -1 is Activity.RESULT_OK.
        if (requestCode == 218 && resultCode == -1) {

            // The anonymous TypeToken subclass keeps the List<InterestItem> type argument, which
            // Gson needs in order to build InterestItem elements.
            Type listType = new TypeToken<List<InterestItem>>() {
            }.getType();
            List<InterestItem> userAllOptions = BundleUtils.getGson().fromJson(AppConfig.userOptions.toString(),
                    listType);
            showFollowingInterests(userAllOptions);
        }
        else {
            loadingPage.hide();
            listView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Keeps only followed items, sorts them with InterestComparator and swaps them in. For five
     * items of which two are followed, the list shows two rows. notifyDataSetChanged then redraws
     * every row.
     */
    public final void showFollowingInterests(List<InterestItem> data) {

        PeopleToMeetAdapter adapter = peopleAdapter;
        List<InterestItem> followed = new ArrayList<>();
        for (InterestItem item : data) {
            if (item.isFollowing()) {
                followed.add(item);
            }
        }
        Collections.sort(followed, InterestComparator.INSTANCE);
        // The list is replaced, not added to, since the starting Collections.emptyList() cannot be
        // changed.
        adapter.items = followed;
        adapter.notifyDataSetChanged();
        loadingPage.hide();
        listView.setVisibility(View.VISIBLE);
    }

    /**
     * An inner class, so each adapter holds a reference to its fragment.
     */
    public final class PeopleToMeetAdapter extends BaseRecyclerAdapter {

        public final LayoutInflater inflater;
        public List<InterestItem> items;

        public PeopleToMeetAdapter(Context context) {

            this.inflater = LayoutInflater.from(context);
            // Starts empty, so getItemCount returns 0 until data arrives.
            this.items = Collections.emptyList();
        }

        @Override
        public int getItemCount() {

            return items.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // attachToRoot is false because RecyclerView attaches the row itself.
            View view = inflater.inflate(R.layout.card_interest_no_rank, parent, false);
            return new InterestViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

            // Every holder comes from onCreateViewHolder, which only creates InterestViewHolder,
            // so the cast holds.
            InterestViewHolder holder = (InterestViewHolder) viewHolder;
            InterestItem item = items.get(position);
            AppUtils.loadImageDefault(holder.interestThumb, item.getImage());
            holder.interestName.setText(item.getName());
        }


        public class InterestViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.interest_thumb) public ImageView interestThumb;
            @BindView(R.id.interest_name) public TextView interestName;

            public InterestViewHolder(View itemView) {
                super(itemView);
                // Fills the two fields through the matching _ViewBinding class.
                ButterKnife.bind(this, itemView);
            }
        }

    }
}
