package com.fenroza.app.custom.widgets.realtime.stream;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ff21.community.R;

public class FullscreenLivePlayerActivity_ViewBinding implements Unbinder {
    private FullscreenLivePlayerActivity target;

    public FullscreenLivePlayerActivity_ViewBinding(FullscreenLivePlayerActivity target, View source) {
        this.target = target;
        // Throws if the layout lacks lpv_live_View.
        target.livePlayerView = Utils.castView(Utils.findRequiredView(source, R.id.lpv_live_View, "field 'livePlayerView'"),
                R.id.lpv_live_View, "field 'livePlayerView'", LivePlayerView.class);
    }

    @Override
    public void unbind() {
        FullscreenLivePlayerActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.livePlayerView = null;
    }
}
