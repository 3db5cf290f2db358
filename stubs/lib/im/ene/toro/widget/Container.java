// Stand-in for Toro 3 (im.ene.toro, not served): a RecyclerView that plays its ToroPlayer items.
package im.ene.toro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import im.ene.toro.CacheManager;
import im.ene.toro.PlayerDispatcher;
import im.ene.toro.PlayerSelector;
import im.ene.toro.ToroPlayer;
import im.ene.toro.media.PlaybackInfo;

/**
 * A RecyclerView whose ViewHolders that are {@link ToroPlayer}s play by themselves: whenever
 * scrolling settles (and when children come or go, or the selector changes) the attached players
 * that want to play are handed, in player order, to the {@link PlayerSelector}; the chosen ones
 * are initialized with their saved PlaybackInfo and started after the {@link PlayerDispatcher}'s
 * delay, the others are paused. A paused or detached player's position is saved under the
 * {@link CacheManager}'s key for its order (the order itself without one); a detached player is
 * released.
 */
public class Container extends RecyclerView {
    private PlayerSelector playerSelector = PlayerSelector.DEFAULT;
    private PlayerDispatcher playerDispatcher;
    private CacheManager cacheManager;
    private final Map<Object, PlaybackInfo> savedInfos = new HashMap<>();
    private final Set<ToroPlayer> attachedPlayers = new LinkedHashSet<>();
    private final Set<ToroPlayer> initializedPlayers = new LinkedHashSet<>();
    private final List<Runnable> pendingPlays = new ArrayList<>();
    private final Runnable updateRunnable = this::updatePlayers;

    public Container(Context context) {
        super(context);
    }

    public Container(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Applies at once, so a player paused by one selector can be resumed by the next. */
    public void setPlayerSelector(PlayerSelector playerSelector) {
        if (this.playerSelector == playerSelector) return;
        this.playerSelector = playerSelector;
        if (isComputingLayout()) {
            scheduleUpdate();
        } else {
            updatePlayers();
        }
    }

    public void setPlayerDispatcher(PlayerDispatcher playerDispatcher) {
        this.playerDispatcher = playerDispatcher;
    }

    public void setCacheManager(CacheManager cacheManager) {
        this.cacheManager = cacheManager;
    }

    /** Stores the position the player at this order starts from the next time it plays. */
    public void savePlaybackInfo(int order, PlaybackInfo playbackInfo) {
        Object key = keyForOrder(order);
        if (key != null && playbackInfo != null) {
            savedInfos.put(key, playbackInfo);
        }
    }

    private Object keyForOrder(int order) {
        if (order < 0) return null;
        return cacheManager != null ? cacheManager.getKeyForOrder(order) : (Object) order;
    }

    private PlaybackInfo savedInfo(int order) {
        Object key = keyForOrder(order);
        PlaybackInfo info = key != null ? savedInfos.get(key) : null;
        return info != null ? info : new PlaybackInfo();
    }

    @Override
    public void onChildAttachedToWindow(View child) {
        super.onChildAttachedToWindow(child);
        ViewHolder holder = getChildViewHolder(child);
        if (holder instanceof ToroPlayer) {
            attachedPlayers.add((ToroPlayer) holder);
            scheduleUpdate();
        }
    }

    @Override
    public void onChildDetachedFromWindow(View child) {
        super.onChildDetachedFromWindow(child);
        ViewHolder holder = getChildViewHolder(child);
        if (holder instanceof ToroPlayer && attachedPlayers.remove(holder)) {
            ToroPlayer player = (ToroPlayer) holder;
            if (initializedPlayers.contains(player)) {
                stop(player);
                initializedPlayers.remove(player);
                player.release();
            }
            scheduleUpdate();
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) {
            scheduleUpdate();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(updateRunnable);
        cancelPendingPlays();
        for (ToroPlayer player : initializedPlayers) {
            stop(player);
            player.release();
        }
        initializedPlayers.clear();
        super.onDetachedFromWindow();
    }

    private void scheduleUpdate() {
        removeCallbacks(updateRunnable);
        post(updateRunnable);
    }

    private void cancelPendingPlays() {
        for (Runnable play : pendingPlays) {
            removeCallbacks(play);
        }
        pendingPlays.clear();
    }

    /** Saves an initialized player's position and pauses it if it plays. */
    private void stop(ToroPlayer player) {
        if (!initializedPlayers.contains(player)) return;
        savePlaybackInfo(player.getPlayerOrder(), player.getCurrentPlaybackInfo());
        if (player.isPlaying()) player.pause();
    }

    private void updatePlayers() {
        if (getScrollState() != SCROLL_STATE_IDLE) return;
        cancelPendingPlays();
        List<ToroPlayer> candidates = new ArrayList<>();
        for (ToroPlayer player : attachedPlayers) {
            if (player.wantsToPlay()) candidates.add(player);
        }
        candidates.sort(Comparator.comparingInt(ToroPlayer::getPlayerOrder));
        Collection<ToroPlayer> selected = playerSelector != null
                ? playerSelector.select(this, Collections.unmodifiableList(candidates))
                : Collections.emptyList();
        for (ToroPlayer player : attachedPlayers) {
            if (!selected.contains(player)) stop(player);
        }
        for (ToroPlayer player : selected) {
            if (player.isPlaying()) continue;
            initializedPlayers.add(player);
            player.initialize(this, savedInfo(player.getPlayerOrder()));
            int delay = playerDispatcher != null ? playerDispatcher.getDelayToPlay(player) : 0;
            if (delay <= 0) {
                player.play();
            } else {
                Runnable play = new Runnable() {
                    @Override
                    public void run() {
                        pendingPlays.remove(this);
                        if (attachedPlayers.contains(player)) player.play();
                    }
                };
                pendingPlays.add(play);
                postDelayed(play, delay);
            }
        }
    }
}
