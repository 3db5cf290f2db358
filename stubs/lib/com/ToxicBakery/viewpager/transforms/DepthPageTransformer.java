// Stand-in for ToxicBakery's ViewPagerTransforms DepthPageTransformer (com.ToxicBakery.viewpager.transforms, not served).
package com.ToxicBakery.viewpager.transforms;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Pages leaving to the left slide away as usual; a page leaving to the right stays in place,
 * shrinking to 75% and fading out, so the next page seems to come from underneath.
 */
public class DepthPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.75f;

    @Override
    public void transformPage(View page, float position) {
        if (position <= 0f || position >= 1f) {
            // Off screen, centred, or moving to the left: the default slide.
            page.setTranslationX(0f);
            page.setAlpha(position <= -1f || position >= 1f ? 0f : 1f);
            page.setScaleX(1f);
            page.setScaleY(1f);
        } else {
            // Counter the slide so the page stays put while it shrinks and fades.
            float scale = MIN_SCALE + (1f - MIN_SCALE) * (1f - position);
            page.setTranslationX(page.getWidth() * -position);
            page.setAlpha(1f - position);
            page.setScaleX(scale);
            page.setScaleY(scale);
        }
    }
}
