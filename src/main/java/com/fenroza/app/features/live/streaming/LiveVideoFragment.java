/*
 * Shows one stream passed in its arguments as a JSON string. The view fills the title, description
 * and live badge from that string, sets the player's stream type, and loads the URL if there is
 * one. The player then follows the fragment's lifecycle: play in onResume, pause in onPause. Both
 * rely on onViewCreated having set lhcLiveView first.
 */
package com.fenroza.app.features.live.streaming;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ff21.community.R;
import com.fenroza.app.custom.widgets.realtime.stream.LivePlayerView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * One page of the live video tab: a stream ("title", "description", "stream_url", "is_live") in the
 * live player. It plays while it is the page in front and pauses when it is not.
 */
public class LiveVideoFragment extends Fragment {

    public static final String ARG_VIDEO = "ARG_VIDEO";

    public LivePlayerView lhcLiveView;

    /**
     * The object is stored as its JSON text, since a Bundle holds strings but not Gson objects,
     * and the text survives recreation of the fragment.
     */
    public static LiveVideoFragment newInstance(JsonObject video) {
        LiveVideoFragment fragment = new LiveVideoFragment();
        Bundle args = new Bundle();
        args.putString(ARG_VIDEO, video.toString());
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_live_video, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Missing arguments parse "{}", which leaves the title and description empty and treats
        // the stream as live.
        JsonObject video = JsonParser.parseString(requireArguments().getString(ARG_VIDEO, "{}")).getAsJsonObject();
        lhcLiveView = view.findViewById(R.id.lhc_live_view);
        String title = video.has("title") ? video.get("title").getAsString() : "";
        ((TextView) view.findViewById(R.id.tv_live_title)).setText(title);
        ((TextView) view.findViewById(R.id.tv_live_description)).setText(video.has("description") ? video.get("description").getAsString() : "");
        // A missing "is_live" counts as live; only an explicit false switches to PROGRAM and hides
        // the badge.
        boolean live = !video.has("is_live") || video.get("is_live").getAsBoolean();
        view.findViewById(R.id.tv_live_badge).setVisibility(live ? View.VISIBLE : View.GONE);
        lhcLiveView.setStreamType(live ? LivePlayerView.StreamType.LIVE_STREAM : LivePlayerView.StreamType.PROGRAM);
        lhcLiveView.setMediaTitle(title);
        // Without "stream_url" nothing is loaded, though onResume still calls play.
        if (video.has("stream_url")) {
            lhcLiveView.loadStream(Uri.parse(video.get("stream_url").getAsString()));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        lhcLiveView.play();
    }

    @Override
    public void onPause() {
        // The player pauses before super.onPause, while the view is still fully in place.
        lhcLiveView.pause();
        super.onPause();
    }
}
