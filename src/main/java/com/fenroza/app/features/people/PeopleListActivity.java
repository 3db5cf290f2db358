/*
 * Lists the people checked in at a place, one page at a time, under a header showing the place
 * name and the total count. onCreate reads the place id from the intent, builds the screen and
 * sends the first page request. A scroll listener then asks for each following page when the
 * list's end comes into view. Each answer updates the header, picks the header label from the
 * user's stored check-in state, and either creates the list adapter or appends the new users to
 * it. isLoadingPage is set when a request starts and cleared when it succeeds or fails, which
 * keeps page requests from overlapping.
 */
package com.fenroza.app.features.people;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import core.app.shared.adapter.items.ArrayItemsAdapter;
import app.network.interceptor.ApiCallback;
import app.drawer.HeightMeasureRunnable;
import app.drawer.SidePaneActivity;
import core.app.shared.ui.scroll.ScrollListener;
import app.prefs.AppUtils;
import app.prefs.UserPrefs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.ff21.community.R;
import com.fenroza.app.custom.observablescrollview.ObservableListView;
import com.fenroza.app.network.ServiceManager;

import retrofit2.Call;
import retrofit2.Response;

public class PeopleListActivity extends SidePaneActivity {

    /**
     * "-1" stands for no place; openPlaceInfo does nothing while it holds this value.
     */
    public String placeId = "-1";
    public ProgressBar progressBar;

    /**
     * The last page requested; loadPeople increments it before sending, so the first request is
     * for page 1.
     */
    public int pageNumber = 0;
    private boolean isLoadingPage = false;
    public TextView checkedInCountTv;
    public TextView placeNameTv;
    public TextView placeLabelTv;
    public ObservableListView peopleListView;

    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if ( bundle != null && bundle.get( "placeId" ) != null ) {
            placeId = bundle.getString( "placeId" );
        }

        // A missing, null or empty extra leaves or resets the id to "-1".
        if ( placeId == null || TextUtils.isEmpty( placeId ) ) {
            placeId = Integer.toString( -1 );
        }
        setContentView( R.layout.activity_checked_in_people_list );
        // The side pane's views must be found before onResume highlights its menu.
        setupSidePane( "" );

        progressBar = findViewById( R.id.progress_bar );
        AppUtils.tintProgressBar( this, progressBar );

        peopleListView = findViewById( R.id.checked_in_people_list );
        // The answer is written into the header TextViews looked up just below, so those lookups
        // must stay in onCreate.
        loadPeople();

        checkedInCountTv = ((TextView) findViewById( R.id.checked_in_count ));
        placeNameTv = ((TextView) findViewById( R.id.checked_in_place_name ));
        placeLabelTv = ((TextView) findViewById( R.id.textview_checked_in_place_name_label ));

        peopleListView.setOnScrollListener( new ScrollListener() {
            @Override
            public void onScrollChanged( int i, int i1 ) {
                // The following page is asked for only once the end of the list is visible and no
                // page request is still running.
                if ( !isLoadingPage && peopleListView.getLastVisiblePosition() >= peopleListView.getCount() - 1 ) {
                    loadPeople();
                }
            }

            @Override
            public void onDownMotionEvent() {

            }

            @Override
            public void onUpOrCancelMotionEvent() {

            }

            @Override
            public void onScrollStopped() {

            }
        } );
        final View headerLayout = findViewById( R.id.header_layout );
        // Inflated without a parent; it is sized only once added as a list header.
        final View fakeHeader = ( ( LayoutInflater ) getSystemService( Context.LAYOUT_INFLATER_SERVICE ) ).inflate(
                R.layout.view_fake_header, null );
        // Posting waits until the header has been laid out, since getHeight returns 0 before that.
        // The fake header then takes that height as its minimum, so the first list rows start
        // below it.
        headerLayout.post( new Runnable() {
            @Override
            public void run() {
                fakeHeader.setMinimumHeight( headerLayout.getHeight() );
            }
        } );
        peopleListView.addHeaderView( fakeHeader );
        findViewById( R.id.header_info_bar ).setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                openPlaceInfo();
            }
        } );

        View scrollHeaderLayout = findViewById( R.id.header_layout );
        View header = findViewById( R.id.header );
        // These inherited fields are set before initScrollHeader is called, and the list reports
        // its scrolling back to this activity.
        headerOffset = 0;
        scrollableView = peopleListView;
        headerView = scrollHeaderLayout;
        header.post( new HeightMeasureRunnable( this, header ) );
        scrollableView.setScrollViewCallbacks( this );
        initScrollHeader();
    }

    public final void loadPeople() {
        pageNumber++;
        isLoadingPage = true;
        ServiceManager.api.getCheckedInPeople( placeId, pageNumber ).enqueue( new ApiCallback() {
            @Override
            public void onSuccess( Object result, Response response ) {
                JsonElement res = (JsonElement) result;
                JsonObject resObj = res.getAsJsonObject();
                if ( ServiceManager.isValidResponse( res, response ) ) {
                    JsonArray users = resObj.getAsJsonArray( "users" );
                    // The header count is the server's total_users, not the number of users
                    // received in this page.
                    int userCount = resObj.get( "total_users" ).getAsInt();
                    JsonObject place = resObj.getAsJsonObject( "place" );
                    String name = place.getAsJsonPrimitive( "name" ).getAsString();
                    checkedInCountTv.setText( String.valueOf( userCount ) );
                    placeNameTv.setText( name );
                    String locationName = null;
                    // A check-in expires once the threshold (in hours) has passed
                    if ( UserPrefs.prefs.getBoolean( "KEY_IS_CHECKED_IN", false ) ) {
                        // With no stored check-in time the default is now, which gives zero hours.
                        // With no stored threshold it is 6 hours.
                        Long checkInTime = UserPrefs.prefs.getLong( "KEY_CHECKIN_TIME", System.currentTimeMillis() );
                        int checkOutTime = UserPrefs.prefs.getInt( "KEY_CHECKOUT_THRESHOLD_TIME", 6 );
                        // Whole hours, rounded down: a check-in 7.5 hours ago gives 27000 s, then
                        // 450 min, then 7 h, and 7 < 6 fails, so the flag is cleared. At 5 h 59
                        // min the result is 5 and the check-in still counts.
                        int timeDiff = (int) ( ( System.currentTimeMillis() - checkInTime ) / 1000 ) / 60 / 60;
                        int days = checkOutTime / 24;
                        if ( timeDiff < checkOutTime )
                            locationName = UserPrefs.prefs.getString( "KEY_CHECKIN_PLACE_ID", "" );
                        else {
                            // commit writes the cleared flag at once, so later reads see the user
                            // as checked out.
                            UserPrefs.editor.putBoolean( "KEY_IS_CHECKED_IN", false );
                            UserPrefs.editor.commit();
                        }
                    }
                    // locationName is non-null only for a check-in still inside the threshold.
                    if ( locationName != null ) {
                        placeLabelTv.setText( R.string.all_checked_into );
                    } else {
                        placeLabelTv.setText( R.string.city_currently_in );
                    }

                    // An empty page changes nothing in the list, but the flag below is still
                    // cleared, so the next scroll to the end asks for the page after it.
                    if ( users.size() > 0 ) {
                        ListAdapter listAdapter = peopleListView.getAdapter();
                        PeopleListAdapter adapter = null;
                        if ( listAdapter != null ) {
                            // Once a header view is added, ListView wraps the adapter in a
                            // HeaderViewListAdapter, so the PeopleListAdapter has to be unwrapped
                            // to reach its data.
                            if ( listAdapter instanceof HeaderViewListAdapter ) {
                                adapter = (PeopleListAdapter) ( (HeaderViewListAdapter) listAdapter ).getWrappedAdapter();
                            } else {
                                adapter = (PeopleListAdapter) listAdapter;
                            }
                        }
                        if ( adapter != null ) {
                            JsonArray dataSource = adapter.dataSource;
                            // New users are appended to the adapter's own array, so earlier pages
                            // stay in the list.
                            dataSource.addAll( users );
                            adapter.notifyDataSetChanged();
                        } else {
                            adapter = new PeopleListAdapter( PeopleListActivity.this, users );
                            peopleListView.setAdapter( adapter );
                        }
                    }
                }
                progressBar.setVisibility( View.GONE );
                isLoadingPage = false;
            }

            @Override
            public void onFailure( Call call, Throwable error ) {
                progressBar.setVisibility( View.GONE );
                // Cleared on failure too, so scrolling to the end can send a new request.
                isLoadingPage = false;
            }
        } );
    }

    /** The header's info bar: the place's own screen, when the list is of a place. */
    public void openPlaceInfo() {
        if ( !"-1".equals( placeId ) ) {
            startActivity( new Intent( this, com.fenroza.app.features.checkin.BusinessPlaceActivity.class ).putExtra( "argPlaceId", placeId ) );
        }
    }

    /**
     * Adds nothing to ArrayItemsAdapter; loadPeople relies on this type in its casts to find and
     * extend the existing data.
     */
    public class PeopleListAdapter extends ArrayItemsAdapter {

        public PeopleListAdapter( Context context, JsonArray dataSource ) {
            super( context, dataSource );
        }
    }

}
