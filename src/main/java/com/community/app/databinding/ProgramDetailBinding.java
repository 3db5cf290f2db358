/*
 * Inflates activity_program_detail and finds each view the programme screen needs (header, player,
 * comments list, footer, comment bar and box, animated view and share popup) once. The screen then
 * reads these fields instead of searching the layout again. Create it through inflate(). getRoot()
 * returns the inflated layout.
 */
package com.community.app.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ff21.community.R;
import com.fenroza.app.custom.widgets.realtime.stream.LivePlayerView;

/**
 * The views of the programme screen's layout (activity_program_detail), found once.
 */
public class ProgramDetailBinding {
    private final View root;
    public final View headerBar;
    public final LivePlayerView player;
    public final RecyclerView commentsList;
    public final View footerBar;
    public final View commentBar;
    public final View commentBox;
    public final View animatedView;
    public final View sharePopup;

    /**
     * All lookups happen here, once. A field is null if the layout has no view with that id.
     */
    private ProgramDetailBinding(View root) {
        this.root = root;
        headerBar = root.findViewById(R.id.program_header_bar);
        player = root.findViewById(R.id.program_player);
        commentsList = root.findViewById(R.id.program_comments_list);
        footerBar = root.findViewById(R.id.post_detail_footer);
        commentBar = root.findViewById(R.id.c_footer_normal);
        commentBox = root.findViewById(R.id.emojicon_edit_text);
        animatedView = root.findViewById(R.id.program_animated_view);
        sharePopup = root.findViewById(R.id.program_share_popup);
    }

    public static ProgramDetailBinding inflate(LayoutInflater inflater) {
        // The layout is inflated without a parent, so parent-dependent layout params are not
        // applied until the root is attached somewhere.
        return new ProgramDetailBinding(inflater.inflate(R.layout.activity_program_detail, null, false));
    }

    public View getRoot() {
        return root;
    }
}
