// Stand-in for Toro 3 (im.ene.toro, not served): visibility of a player inside its Container.
package im.ene.toro;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * Helpers for ToroPlayer implementations.
 */
public final class ToroUtil {
    private ToroUtil() {
    }

    /**
     * The share (0..1) of the player's area that lies inside the parent's bounds. The area is
     * the player view's own; while it is hidden or not laid out, that of its nearest shown,
     * laid-out ancestor below the parent (the space the player will take). 0 when the parent is
     * not a ViewGroup holding the player view.
     */
    public static float visibleAreaOffset(ToroPlayer player, ViewParent parent) {
        if (!(parent instanceof ViewGroup)) return 0f;
        ViewGroup group = (ViewGroup) parent;
        View view = player.getPlayerView();
        while (view.getVisibility() != View.VISIBLE || view.getWidth() == 0 || view.getHeight() == 0) {
            if (!(view.getParent() instanceof View) || view.getParent() == parent) return 0f;
            view = (View) view.getParent();
        }
        Rect rect = new Rect(0, 0, view.getWidth(), view.getHeight());
        try {
            group.offsetDescendantRectToMyCoords(view, rect);
        } catch (IllegalArgumentException notADescendant) {
            return 0f;
        }
        float area = (float) rect.width() * rect.height();
        if (!rect.intersect(0, 0, group.getWidth(), group.getHeight())) return 0f;
        return rect.width() * rect.height() / area;
    }
}
