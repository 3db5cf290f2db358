/*
 * A thumbnail card for one selected media item. It loads the image from a URL, shows a play icon
 * for videos, and sends taps on the image, play icon and close icon to listeners that are each
 * built with this card. The item's position, recorded by setMedia, stays on the card next to
 * mediaSelectionListener.
 */
package com.fenroza.app.features.posts.create;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.shared.features.posts.create.CloseClickListener;
import com.app.shared.features.posts.create.MediaSelectionListener;
import com.app.shared.features.posts.create.PlayClickListener;
import com.app.shared.features.posts.create.PostImageClickListener;
import app.prefs.AppUtils;

import com.ff21.community.R;
import com.fenroza.app.custom.widgets.RoundedCornerImageView;

public class MultiMediaItemCard extends LinearLayout {


    @BindView(R.id.iv_post_media)
    public RoundedCornerImageView postImageView;

    @BindView(R.id.iv_play_icon)
    public ImageView playIcon;

    @BindView(R.id.iv_close_media)
    public ImageView closeIcon;

    /**
     * Index from the most recent setMedia call, or zero before any call.
     */
    public int position;


    public MultiMediaItemCard(Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.card_mutlimedia_item, this);
        ButterKnife.bind(this, this);

        postImageView.setOnClickListener(new PostImageClickListener(this));
        playIcon.setOnClickListener(new PlayClickListener(this));
        closeIcon.setOnClickListener(new CloseClickListener(this));
    }


    /**
     * Reusing a card for another item has to go through here so that position, image and play icon
     * change together.
     */
    public void setMedia(String url, int position, boolean video) {

        this.position = position;
        AppUtils.loadImageDefault(postImageView, url);

        if (video)
            playIcon.setVisibility(View.VISIBLE);
        else
            playIcon.setVisibility(View.GONE);

    }

    /**
     * Public and never set by this class, so it is null until a caller assigns it.
     */
    public MediaSelectionListener mediaSelectionListener;


}
