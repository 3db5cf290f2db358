/*
 * Fetches the live streams once at setup and again on each onDataChanged, and shows each stream as
 * its own pager page. The network callback swaps the adapter's whole item list and notifies it.
 * Because getItemPosition always answers POSITION_NONE, every change rebuilds all pages from the
 * new list. The adapter also keeps a position-indexed list of the fragments currently in the
 * pager, filled in instantiateItem and cleared in destroyItem, which getFragment reads.
 */
package com.fenroza.app.features.tabscreen;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.network.interceptor.ApiCallback;
import app.prefs.UserPrefs;

import com.ff21.community.R;
import com.fenroza.app.custom.widgets.NonSwipeableViewPager;
import com.fenroza.app.features.live.streaming.LiveVideoFragment;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * The live video tab (communities of the live type): the streams that are on, one page each, the
 * one in front playing.
 */
public class LiveVideoTabScreen extends TabScreenView {

    public NonSwipeableViewPager viewPager;
    public LiveVideoPagerAdapter pagerAdapter;
    public TextView emptyView;

    public LiveVideoTabScreen(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.tab_screen_live_video;
    }

    @Override
    public void setupViews(View view) {
        viewPager = view.findViewById(R.id.view_pager_live_tab);
        emptyView = view.findViewById(R.id.tv_tab_empty);
        // The context must be an AppCompatActivity, or this cast throws; the stream fragments are
        // owned by that activity's support fragment manager.
        pagerAdapter = new LiveVideoPagerAdapter(((AppCompatActivity) getContext()).getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        loadVideos();
    }

    @Override
    public String getHeaderTitle() {
        return UserPrefs.prefs.getString("live_tab_header", getContext().getString(R.string.default_live_tab_header));
    }

    @Override
    public void onDataChanged() {
        loadVideos();
    }

    /** Asks for the streams that are on and pages through them. */
    public void loadVideos() {
        ServiceManager.apiService.getLiveVideos().enqueue(new ApiCallback<JsonElement>() {
            @Override
            public void onSuccess(JsonElement body, Response<JsonElement> response) {
                // A failed answer, or one without "videos", leaves the pages and the empty note
                // exactly as they were; only a good answer touches them.
                if (!ServiceManager.isSuccessful(body, response) || !body.getAsJsonObject().has("videos")) {
                    return;
                }
                List<JsonObject> videos = new ArrayList<>();
                for (JsonElement video : body.getAsJsonObject().getAsJsonArray("videos")) {
                    videos.add(video.getAsJsonObject());
                }
                // The list is replaced, not appended. For example, going from three streams to two
                // destroys all three fragments and builds two new ones, because getItemPosition
                // reports every old page as gone.
                pagerAdapter.items = videos;
                pagerAdapter.notifyDataSetChanged();
                emptyView.setVisibility(videos.isEmpty() ? VISIBLE : GONE);
            }
        });
    }

    /** One LiveVideoFragment per stream; only the page in front is resumed, so only it plays. */
    public static class LiveVideoPagerAdapter extends FragmentStatePagerAdapter {
        public List<JsonObject> items = new ArrayList<>();
        private final List<Fragment> shown = new ArrayList<>();

        public LiveVideoPagerAdapter(FragmentManager fragmentManager) {
            // With this behaviour, pages other than the current one are held at STARTED, so only
            // the front fragment reaches RESUMED.
            super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return LiveVideoFragment.newInstance(items.get(position));
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            // Pads with nulls so that set(position) is valid for any position. For example, an
            // empty list asked for position 2 gets three nulls, then slot 2 is set.
            while (shown.size() <= position) {
                shown.add(null);
            }
            shown.set(position, fragment);
            return fragment;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The slot is emptied rather than removed, so the later positions keep their indexes.
            if (position < shown.size()) {
                shown.set(position, null);
            }
            super.destroyItem(container, position, object);
        }

        /** The page's fragment while it is in the pager, else null. */
        public Fragment getFragment(int position) {
            // Positions past the end of the list give null instead of throwing.
            return position < shown.size() ? shown.get(position) : null;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }
    }
}
