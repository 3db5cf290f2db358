/*
 * ButterKnife binding for FullscreenLivePlayerActivity: the constructor finds the required
 * lpv_live_View view, failing if it is absent, and casts it into the livePlayerView field.
 */
package com.fenroza.app.custom.widgets.realtime.stream;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ff21.community.R;

public class FullscreenLivePlayerActivity_ViewBinding implements Unbinder {

    public FullscreenLivePlayerActivity_ViewBinding(FullscreenLivePlayerActivity target, View source) {
        target.livePlayerView = Utils.castView(Utils.findRequiredView(source, R.id.lpv_live_View, "field 'livePlayerView'"),
                R.id.lpv_live_View, "field 'livePlayerView'", LivePlayerView.class);
    }

    @Override
    public void unbind() {
    }
}
