/*
 * Hosts the screen for creating or editing a meetup event. onCreate sets up the header, labels its
 * post button update or create depending on whether a MEETUP_EVENT_ID extra arrived, adds a new
 * CreateEventFragment, and, when editing, requests that meetup from the API with
 * EventLocationCallback. Pressing back opens a yes/no confirmation dialog instead of closing the
 * screen.
 */
package com.fenroza.app.features.meetups.event;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;

import app.drawer.BaseActivity;
import app.meetup.eventcard.CreateEventClickListener;
import app.meetup.eventcard.CreateEventCloseCallback;
import app.meetup.eventcard.EventLocationCallback;

import com.ff21.community.R;
import com.fenroza.app.common.fragment.HeaderFragment;
import com.fenroza.app.features.posts.create.CreateEventFragment;
import com.fenroza.app.network.ServiceManager;

public class CreateEventActivity extends BaseActivity {
	public HeaderFragment headerFragment;
	/**
	 * Stays null when no MEETUP_EVENT_ID extra is present. A non-null value makes the header show
	 * the update label.
	 */
	public String meetupEventId;
	public CreateEventFragment eventFragment;

	@Override
	public void onBackPressed() {
		// super.onBackPressed is never called here, so pressing back only builds and shows this
		// dialog and does not by itself finish the activity. The activity is passed as both
		// constructor arguments.
		CreateEventCloseCallback closeDialog = new CreateEventCloseCallback(CreateEventActivity.this, this);
		closeDialog.iconView.setImageResource(R.drawable.dialog_delete_confirmation);
		closeDialog.titleView.setText(R.string.c_event_unsaved_popup_title);
		closeDialog.messageView.setText(R.string.c_event_recoo_unsaved_popup_message);
		String posButtonStrings = getString(R.string.yes);
		closeDialog.positiveButton.setText(posButtonStrings);
		String negButtonStrings = getString(R.string.no);
		closeDialog.negativeButton.setText(negButtonStrings);
		closeDialog.show();
	}

	/**
	 * The edit was saved (EditMeetupCallback): the header's progress gives way to its post button
	 * again while the screen closes.
	 */
	public void onEditSuccess() {
		headerFragment.setUploadVisible(false);
		headerFragment.showCreatePost();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_create_event);
		ButterKnife.bind(this, getWindow().getDecorView());

		// Found through the framework fragment manager, not the support manager used for
		// eventFragment below. setUpHeader runs before any null check, so the layout must provide
		// this header fragment.
		headerFragment = (HeaderFragment) getFragmentManager().findFragmentById(R.id.header_fragment);
		headerFragment.setUpHeader();

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// A missing key or a null value leaves meetupEventId null. An empty string is stored,
			// which gives the update label but skips the fetch further down, because
			// TextUtils.isEmpty("") is true.
			if (extras.getString("MEETUP_EVENT_ID") != null) {
				meetupEventId = extras.getString("MEETUP_EVENT_ID");
			}
		}
		if (headerFragment != null) {
			if (meetupEventId != null) {
				// When editing, the header shows R.string.update. Despite the local names,
				// createString holds R.string.update and updateString holds R.string.create.
				String createString = getString(R.string.update);
				headerFragment.createPostText.setText(createString);
			} else {
				String updateString = getString(R.string.create);
				headerFragment.createPostText.setText(updateString);
			}
			headerFragment.headerTitle.setText(getResources().getString(R.string.create_an_event));
			headerFragment.setCreatePostClickListener(new CreateEventClickListener(this));
			headerFragment.showCreatePost();
		}

		// The fragment goes into fragment_container through the support manager. commit is
		// asynchronous, so the fragment may not be attached yet when the fetch below is enqueued.
		eventFragment = new CreateEventFragment();
		FragmentManager fm = getSupportFragmentManager();
		androidx.fragment.app.FragmentTransaction ft = fm.beginTransaction();
		ft.add(R.id.fragment_container, eventFragment);
		ft.commit();

		if (!TextUtils.isEmpty(meetupEventId)) {
			// Runs only for a non-empty id. The response goes to an EventLocationCallback built
			// with this activity.
			ServiceManager.api.getSingleMeetupSerialized(meetupEventId).enqueue(new EventLocationCallback(this));
		}
	}
}
