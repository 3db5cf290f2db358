/*
 * Full-screen activity that plays one video from a Uri through a Toro ExoPlayable shown in a
 * PlayerView. Callers build the launch Intent with createIntent or createIntentWithDelete.
 * onCreate reads those extras, restores any saved playback info, then creates and prepares the
 * player and holds the enter transition until the first layout. The lifecycle callbacks then share
 * playerController: onStart attaches the view and plays, onStop pauses, onSaveInstanceState stores
 * the playback info, and onDestroy detaches and releases the player. onCreate must therefore run
 * before any of them.
 */
package com.fenroza.app.features.toro;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.common.base.listeners.player.DeletePostClickListener;

import com.ff21.community.R;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;

import im.ene.toro.media.PlaybackInfo;

import androidx.appcompat.app.AppCompatActivity;

import im.ene.toro.exoplayer.ExoPlayable;
import im.ene.toro.exoplayer.Playable;
import im.ene.toro.exoplayer.PlayableImpl;
import im.ene.toro.exoplayer.ToroExo;

public class SinglePlayerActivity extends AppCompatActivity {
    /**
     * Equals what getInt returns for a missing order extra, so an Intent without one reads as
     * order 0.
     */
    public static final int DEFAULT_ORDER = 0;

    @BindView(R.id.player_view)
    public PlayerView playerView;
    @BindView(R.id.delete_post)
    public ImageView deletePost;

    public Playable playerController;

    /**
     * Packs order, Uri and playback info under the keys onCreate reads. No delete extra is
     * written, so getBoolean yields false and the delete button is never enabled.
     */
    public static Intent createIntent(Context context, int order, Uri uri,
                               PlaybackInfo playbackInfo) {
        Intent intent = new Intent(context, SinglePlayerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("toro:demo:custom:player:order", order);
        bundle.putParcelable("toro:demo:custom:player:uri", uri);
        bundle.putParcelable("toro:demo:custom:player:info", playbackInfo);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Uses the same keys as createIntent plus the delete flag and post id, but the info key is
     * stored as null. onCreate therefore gets no playback info from this Intent, and only saved
     * instance state can supply one.
     */
    public static Intent createIntentWithDelete(final Context context, final int order, final Uri uri,
                                                final PlaybackInfo playbackInfo, boolean canDelete, int postId) {
        Intent intent = new Intent(context, SinglePlayerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("toro:demo:custom:player:order", order);
        bundle.putParcelable("toro:demo:custom:player:uri", uri);
        bundle.putParcelable("toro:demo:custom:player:info", null);
        bundle.putBoolean("EXTRA_MEDIA_DELETE", canDelete);
        bundle.putInt("POST_ID", postId);
        intent.putExtras(bundle);
        return intent;
    }

    public PlaybackInfo playbackInfo;
    public int order;
    public Uri uri;
    public int postId;
    public boolean canDeletePost;

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // The view is detached after super returns; the player itself is only released later, in
        // onDestroy.
        super.onBackPressed();
        ((ExoPlayable) playerController).setPlayerView(null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestFeature has to come before setContentView, and it is only requested on a first
        // creation, not when the activity is recreated with saved state.
        if (savedInstanceState == null) getWindow().requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        Bundle bundle = getIntent().getExtras();
        // Without extras every field keeps its default, so uri stays null when it is handed to
        // ExoPlayable below.
        if (bundle != null) {
            order = bundle.getInt("toro:demo:custom:player:order");
            uri = bundle.getParcelable("toro:demo:custom:player:uri");
            playbackInfo = bundle.getParcelable("toro:demo:custom:player:info");
            postId = bundle.getInt("POST_ID");
            canDeletePost = bundle.getBoolean("EXTRA_MEDIA_DELETE");
        }

        final Point windowSize = new Point();
        getWindow().getWindowManager().getDefaultDisplay().getSize(windowSize);

        setContentView(R.layout.activity_single_player);
        // Binding searches the decor view, which holds the content just set, so it must follow
        // setContentView.
        ButterKnife.bind(this, getWindow().getDecorView());
        playerView.setTransitionName(getString(R.string.app_name));

        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
        // Saved state wins over the Intent: after a recreation, for example, the info stored by
        // onSaveInstanceState replaces whatever the extras carried.
        if (savedInstanceState != null && savedInstanceState.containsKey("todo:demo:player:state:playback")) {
            playbackInfo = savedInstanceState.getParcelable("todo:demo:player:state:playback");
        }

        playerController =
                new ExoPlayable(ToroExo.with(this).getDefaultCreator(), uri, null);

        // The enter transition waits until the player view has been laid out once. The listener
        // removes itself first so that later layout passes do not start the transition again.
        postponeEnterTransition();
        playerView.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        playerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        SinglePlayerActivity.this.startPostponedEnterTransition();
                    }
                });

        ((ExoPlayable) playerController).prepare(true);

        // Playback info is applied only after prepare; when none exists, no position is restored.
        if (playbackInfo != null) ((PlayableImpl) playerController).setPlaybackInfo(playbackInfo);

        // Only the true case is handled, so without the flag the button keeps the visibility set
        // in the layout and gets no click listener.
        if (canDeletePost) {
            deletePost.setVisibility(View.VISIBLE);
            deletePost.setOnClickListener(new DeletePostClickListener(SinglePlayerActivity.this));
        }

        findViewById(R.id.back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void onDestroy() {
        // The view is detached before release, and the field is nulled so that later null checks
        // see no player remains.
        super.onDestroy();
        ((ExoPlayable) playerController).setPlayerView(null);
        ((ExoPlayable) playerController).release();
        playerController = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (playerController != null) {
            outState.putParcelable("todo:demo:player:state:playback", ((PlayableImpl) playerController).getPlaybackInfo());
        }
    }

    @Override
    public void onStart() {
        // Attaching the view on every start pairs with the pause in onStop, so returning to the
        // activity reattaches the view and resumes; play is skipped if playback is already
        // running.
        super.onStart();
        ((ExoPlayable) playerController).setPlayerView(playerView);
        if (!((PlayableImpl) playerController).isPlaying()) ((PlayableImpl) playerController).play();
    }

    @Override
    public void onStop() {
        super.onStop();
        ((PlayableImpl) playerController).pause();
    }
}
