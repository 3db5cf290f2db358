/*
 * Builds one full-screen page of the splash carousel. Position 0 inflates its own layout. Any
 * other position uses the shared layout, with icon pageIcons[position - 1] and tagline
 * pageTaglines[position]. Both arrays are static and shared by all pages.
 */
package com.fenroza.app.features.login;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.prefs.AppConfig;
import app.prefs.AppUtils;

import com.ff21.community.R;

public class SplashScreenPage extends FrameLayout {
    /**
     * Built on first construction only, so the brand check made then decides the icons for every
     * later page; it holds three icons, for positions 1 to 3.
     */
    public static int[] pageIcons;
    public static String[] pageTaglines = new String[]{"Know your community", "Got free time?", "Shake your phone…", "Meet up!"};

    public ImageView splashImage;
    public TextView taglineView;

    public SplashScreenPage(Context context, int position) {
        super(context);

        boolean isNesties = AppConfig.getBrand().equalsIgnoreCase("Nesties");

        if (pageIcons == null) {
            pageIcons = new int[]{isNesties ? R.drawable.splash_icon_102_n : R.drawable.splash_icon_102,
                    isNesties ? R.drawable.splash_icon_103_n : R.drawable.splash_icon_103,
                    isNesties ? R.drawable.splash_icon_104_n : R.drawable.splash_icon_104};
        }

        // Slot 0 of the shared tagline array is overwritten from resources on every construction.
        pageTaglines[0] = getResources().getString(R.string.splash_text);

        if (position == 0) {
            LayoutInflater.from(context).inflate(R.layout.splash_screen_page_1, this);
        } else {
            LayoutInflater.from(context).inflate(R.layout.splash_screen_page, this);
            splashImage = (ImageView) findViewById(R.id.splash_image);
            // Offset by one because page 0 has no icon, so positions 1 to 3 map to indexes 0 to 2.
            splashImage.setImageResource(pageIcons[position - 1]);

            taglineView = (TextView) findViewById(R.id.splash_tagline);
            taglineView.setText(pageTaglines[position]);
        }

        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        taglineView = (TextView) findViewById(R.id.splash_tagline);
    }

    /**
     * splashImage is assigned only in the non-zero position branch of the constructor.
     */
    public void setImage(String source) {
        AppUtils.loadImageDefault(splashImage, source);
    }

    public void setText(String text) {
        taglineView.setText(text);
    }

}
