package com.fenroza.app.common.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ff21.community.R;

/**
 * The top bar of the create and edit screens: a back button, a title and a post button made of
 * an icon and a label, with a progress indicator beside it. The post button starts hidden; the
 * screen shows it and says what a click on it does. Until the screen says otherwise, Back goes to
 * the activity's onBackPressed.
 */
public class HeaderFragment extends Fragment {

    public View backButton;
    public TextView headerTitle;
    public View postButton;
    public ImageView createPostImage;
    public TextView createPostText;
    public View createPostProgress;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.header_fragment, container, false);
        backButton = view.findViewById(R.id.header_fragment_back);
        headerTitle = view.findViewById(R.id.headerTextView);
        postButton = view.findViewById(R.id.header_fragment_post);
        createPostImage = view.findViewById(R.id.header_fragment_post_image);
        createPostText = view.findViewById(R.id.header_fragment_post_text);
        createPostProgress = view.findViewById(R.id.header_fragment_progress);
        return view;
    }

    /**
     * Back goes to the activity's onBackPressed; the post button and the progress are hidden.
     */
    public void initHeader() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });
        postButton.setVisibility(View.GONE);
        createPostProgress.setVisibility(View.GONE);
    }

    /** Same as {@link #initHeader()}. */
    public void setupHeader() {
        initHeader();
    }

    /** Same as {@link #initHeader()}. */
    public void setUpHeader() {
        initHeader();
    }

    /**
     * Shows the post button once a click listener has been given to it.
     */
    public void updateHeader() {
        postButton.setVisibility(postButton.hasOnClickListeners() ? View.VISIBLE : View.GONE);
    }

    public void setOnPostClickListener(View.OnClickListener listener) {
        postButton.setOnClickListener(listener);
    }

    public void setCreatePostClickListener(View.OnClickListener listener) {
        postButton.setOnClickListener(listener);
    }

    public void setOnCreatePostClickListener(View.OnClickListener listener) {
        postButton.setOnClickListener(listener);
    }

    /**
     * The listener takes the post button's clicks, and the button is shown.
     */
    public void setActionListener(View.OnClickListener listener) {
        postButton.setOnClickListener(listener);
        postButton.setVisibility(View.VISIBLE);
    }

    public void showCreatePost() {
        postButton.setVisibility(View.VISIBLE);
    }

    public void showCreatePostButton() {
        postButton.setVisibility(View.VISIBLE);
    }

    public void enableSubmit() {
        setPostEnabled(true);
    }

    public void disableSubmit() {
        setPostEnabled(false);
    }

    public void enableCreatePost() {
        setPostEnabled(true);
    }

    public void disableCreatePost() {
        setPostEnabled(false);
    }

    public void enablePostButton() {
        setPostEnabled(true);
    }

    public void disablePostButton() {
        setPostEnabled(false);
    }

    /**
     * Shows or hides the progress indicator beside the post button while an upload runs.
     */
    public void setUploadVisible(boolean visible) {
        createPostProgress.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void setPostEnabled(boolean enabled) {
        // The icon and label follow the button so their disabled look shows.
        postButton.setEnabled(enabled);
        createPostImage.setEnabled(enabled);
        createPostText.setEnabled(enabled);
    }
}
