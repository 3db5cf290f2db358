/*
 * A tappable header row for the media area. It inflates its layout into itself, binds rootLayout,
 * and sends taps on that root to a HeaderClickListener built with this view.
 */
package com.fenroza.app.features.posts.create;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.shared.features.posts.create.HeaderClickListener;
import com.app.shared.features.posts.create.MediaSelectionListener;

import com.ff21.community.R;

public class MediaContainerHeader extends LinearLayout {

    @BindView(R.id.root_layout)
    public ConstraintLayout rootLayout;

    /**
     * Null until setMediaSelectionListener is called; the constructor leaves it unset.
     */
    public MediaSelectionListener mediaSelectionListener;


    public MediaContainerHeader(Context context) {
        super(context);
        // Inflating into this view has to happen before binding, or rootLayout could not be found.
        LayoutInflater.from(getContext()).inflate(R.layout.media_container_header, this);
        ButterKnife.bind(this, this);
        rootLayout.setOnClickListener(new HeaderClickListener(this));

    }


    public void setMediaSelectionListener(MediaSelectionListener mediaSelectionListener) {
        this.mediaSelectionListener = mediaSelectionListener;
    }


}
