/*
 * Lets the user pick an event location from a map, a search box with place autocomplete, and a
 * list of nearby places, then hands the choice back to the calling activity. The Google API client
 * is built in onCreate, connected in onStart and disconnected in onStop or onDestroy. Once it
 * connects, or when a PlaceEvent arrives, the current fix is copied into selectedLocation and a
 * reverse-geocoding job is enqueued. AddressReceiver then writes the city and address into the
 * header views and into selectedAddress. Tapping a place card or the address container finishes
 * with RESULT_OK, carrying either "place_data" (pickType 0) or lat, lng and address (pickType 1).
 */
package com.fenroza.app.features.events.create;

import android.animation.Animator;
import android.animation.Animator.AnimatorListener;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ff21.community.R;
import app.drawer.BaseActivity;
import com.fenroza.app.datamodel.GooglePlaceData;
import app.view.listeners.events.PlaceEvent;
import app.ui.list.BaseRecyclerAdapter;
import com.fenroza.app.network.GoogleServiceManager;
import com.fenroza.app.ui.location.search.AutoCompleteCallback;
import com.fenroza.app.ui.location.search.PlaceDetailsCallback;
import com.fenroza.app.ui.location.search.SuggestionPresenter;
import com.fenroza.app.ui.suggest.SuggestionAdapter;
import app.prefs.AppUtils;
import app.prefs.UserPrefs;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.GoogleApiClient.Builder;
import com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks;
import com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener;
import com.google.android.gms.location.LocationServices;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.AppBarLayout.Behavior;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LocationPickerActivity extends BaseActivity implements
		ConnectionCallbacks, OnConnectionFailedListener, OnClickListener {

	public static final int		DEFAULT_RESULT_CODE	= 0;
	public RecyclerView				placesRecycler;
	public GoogleApiClient			googleApiClient;
	public Handler					handler;
	public AddressReceiver			addressReceiver;
	public TextView					selectedPlaceView;
	public TextView					selectedAddressView;
	/**
	 * Last known fix, taken from the fused location API or rebuilt from stored preferences; the
	 * locate-me button and the map camera use it.
	 */
	public Location					currentLocation;
	/**
	 * Separate copy of currentLocation that is sent to the address service and returned as
	 * lat/lng, so later changes to currentLocation do not alter it.
	 */
	public Location					selectedLocation;
	public MapsFragment				mapsFragment;
	public ImageView						markerView;
	/**
	 * Set only by AddressReceiver on a successful lookup; the address container refuses to return
	 * a result until both this and selectedLocation are non-null.
	 */
	public String						selectedAddress;
	public View						searchContainer;
	public AppBarLayout				appBarLayout;
	public ImageView						searchToggle;
	public List<GooglePlaceData>	places;
	public PlacesAdapter			placesAdapter;
	public SuggestionPresenter suggestionPresenter;
	public ListView		autoSuggestList;
	/**
	 * The suggestion list's click handler reads the "reference" of the entry at the clicked
	 * position, so this array must match what the list is showing.
	 */
	public JsonArray		autoSuggestResults	= new JsonArray();
	/**
	 * When non-null, confirming through the address container returns this place (pickType 0)
	 * instead of raw coordinates.
	 */
	public GooglePlaceData	selectedPlace;
	public EditText					searchView;
	public boolean placeSelectedFlag;

	/**
	 * Built with the handler created in onCreate, so results are delivered on the main thread and
	 * may touch views directly.
	 */
	public class AddressReceiver extends ResultReceiver {

		public AddressReceiver(Handler handler) {
			super(handler);
		}

		@Override
		public void onReceiveResult(int resultCode, Bundle resultData) {
			String addressOutput;
			// Only result code 0 updates the UI; any other code leaves the previous text and
			// selectedAddress unchanged.
			if (resultCode == 0) {
				addressOutput = resultData.getString("com.fenroza.app.RESULT_DATA_KEY_ADDRESS");
				String city = resultData.getString("com.fenroza.app.RESULT_DATA_KEY_CITY_NAME");

				selectedPlaceView.setText(city);
				// Line breaks are flattened for the single-line view, but selectedAddress keeps
				// the raw text, and that raw text is what the "address" extra returns.
				selectedAddressView.setText(addressOutput.replace("\n", " ").replace("\r", " "));
				selectedAddress = addressOutput;
			}
		}
	}

	/**
	 * List adapter over a JsonArray of autocomplete entries; each row shows the entry's
	 * "description" string.
	 */
	public class PlaceSuggestionAdapter extends BaseAdapter {

		public JsonArray	suggestions;
		public Context	context;

		public PlaceSuggestionAdapter(Context context, JsonArray suggestions) {
			this.context = context;
			this.suggestions = suggestions;
		}

		@Override
		public int getCount() {
			return suggestions.size();
		}

		@Override
		public Object getItem(int position) {
			return (JsonObject) suggestions.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			// Recycled rows are reused and only their text is replaced, so the layout is inflated
			// once per visible row.
			JsonObject suggestion = (JsonObject) suggestions.get(position);
			if (view == null) {
				LayoutInflater inflater = LayoutInflater.from(context);
				view = inflater.inflate(R.layout.cardview_location_picker_autosuggest, null);
			}
			((TextView) view.findViewById(R.id.textview_autosuggest_location)).setText(suggestion.get(
					"description").getAsString());
			return view;
		}
	}

	/**
	 * Row count and row contents come straight from the outer places list, so this adapter holds
	 * no data of its own.
	 */
	public class PlacesAdapter extends BaseRecyclerAdapter {

		private PlacesAdapter() {
		}

		@Override
		public int getItemCount() {
			return places.size();
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			View card = inflater.inflate(R.layout.cardview_place, null);
			// The card is inflated without a parent, so explicit params are needed to make it fill
			// the list's width.
			card.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT));
			return new PlaceViewHolder(card);
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			PlaceViewHolder placeHolder = (PlaceViewHolder) holder;
			GooglePlaceData data = places.get(position);
			placeHolder.place = data;
			placeHolder.nameView.setText(data.name);
			placeHolder.vicinityView.setText(data.vicinity);
			// A place with a photo reference loads a 400x400 Places photo URL built from it;
			// otherwise the place's icon URL is loaded.
			if (data.hasPlacePhoto()) {
				String photoParam = "&photoreference=" + data.photoReference;
				String photoUrl = "https://maps.googleapis.com/maps/api/place/photo?&maxwidth=400&maxheight=400"
						+ photoParam + "&key=YOUR_GOOGLE_API_KEY";
				AppUtils.loadImageDefault(placeHolder.iconView, photoUrl);
			}
			else {
				AppUtils.loadImageDefault(placeHolder.iconView, data.icon);
			}
		}

		@Override
		public int getItemViewType(int position) {
			return 0;
		}

	}

	/**
	 * Holds the place it was last bound to, so a tap can return that exact place.
	 */
	public class PlaceViewHolder extends RecyclerView.ViewHolder implements OnClickListener {

		public TextView		nameView;
		public TextView		vicinityView;
		public ImageView	iconView;
		public GooglePlaceData		place;

		public PlaceViewHolder(View itemView) {
			super(itemView);
			nameView = (TextView) itemView.findViewById(R.id.name);
			vicinityView = (TextView) itemView.findViewById(R.id.vicinity);
			iconView = (ImageView) itemView.findViewById(R.id.place_icon);
			itemView.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			// The place stays null until onBindViewHolder sets it, so taps before binding do
			// nothing.
			if (place != null) {
				Intent resultIntent = new Intent();
				resultIntent.putExtra("pickType", 0);
				resultIntent.putExtra("place_data", place);
				Activity activity = LocationPickerActivity.this;
				activity.setResult(Activity.RESULT_OK, resultIntent);
				activity.finish();
				// Passing zero for both animations suppresses the transition when the picker
				// closes.
				activity.overridePendingTransition(0, 0);
			}
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_location_picker);

		findViewById(R.id.hamburger_main).setVisibility(View.GONE);

		handler = new Handler();
		addressReceiver = new AddressReceiver(handler);

		TextView headerLabel = (TextView) findViewById(R.id.label_header);
		// Only types 12 and 13 change the header text; any other value, including the default 0,
		// keeps the layout's label.
		int locationType = getIntent().getIntExtra("location_type",0);
		if(12 == locationType){
			headerLabel.setText("RECOMMENDED PLACES NEAR YOU");
		}else if(13 == locationType){
			headerLabel.setText("PLACES NEAR YOU");
		}

		selectedPlaceView = (TextView) findViewById(R.id.selected_place);
		selectedAddressView = (TextView) findViewById(R.id.selected_address);

		placesRecycler = (RecyclerView) findViewById(R.id.places_list);
		LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
		placesRecycler.setLayoutManager(layoutManager);
		places = new ArrayList<>();
		placesAdapter = new PlacesAdapter();
		// An empty view whose minimum height comes from a dimension resource is added as the
		// adapter header, so the first real card starts below that gap.
		View fakeHeader = new View(this);
		Resources res = getResources();
		final int Mheight = (int) res.getDimension(R.dimen.recyclerview_fake_header_height);
		fakeHeader.setMinimumHeight(Mheight);
		placesAdapter.addHeaderView(fakeHeader);

		((TextView) findViewById(R.id.headerTextView)).setText(R.string.title_activity_location_picker);

		mapsFragment = (MapsFragment) getSupportFragmentManager().
				findFragmentById(R.id.maps_fragment);
		// The map loads asynchronously; mapListener runs at most once, because MapsFragment clears
		// it after the first load.
		mapsFragment.getMapAsync(mapsFragment);
		mapsFragment.mapCallback = mapListener;
		searchContainer = findViewById(R.id.search_container);
		findViewById(R.id.search_close).setOnClickListener(this);

		placesRecycler.setAdapter(placesAdapter);
		synchronized (this) {
			Builder builder = new Builder(this);
			builder.addConnectionCallbacks(this);
			builder.addOnConnectionFailedListener(this);
			builder.addApi(LocationServices.API);
			googleApiClient = builder.build();
		}
		boolean locationEnabled = AppUtils.isGpsEnabled(this);
		if (!locationEnabled) {
			requestLocationSettings(true);
		}
		markerView = (ImageView) findViewById(R.id.map_marker);
		// Posted so that it runs after layout, when getHeight is known; a 48 px tall marker is
		// shifted up by 24 px.
		markerView.post(new Runnable() {

			@Override
			public void run() {
				markerView.setTranslationY(-markerView.getHeight() / 2);
			}
		});
		suggestionPresenter = new SuggestionPresenter(new SuggestionPresenter.Listener() {

			@Override
			public void onInvalidResponse() {

			}

			@Override
			public void onInvalidPlace() {
			}

			@Override
			public void hideSuggestions(boolean showError) {
			}

			@Override
			public void onPlaceSelected(GooglePlaceData data) {
			}
		});
		searchView = (EditText) findViewById(R.id.search_view);
        searchView.setVisibility(View.VISIBLE);
		// A search can start in three ways: the IME Done action, an Enter key-down, or any text
		// change. Typing "abc" and then pressing Enter therefore sends four requests.
		searchView.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if(actionId == EditorInfo.IME_ACTION_DONE){
					autoCompleteSearch(LocationPickerActivity.this, searchView.getText().toString().trim());
					return true;
				}
				return false;
			}
		});
		searchView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if(event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER ){
					autoCompleteSearch(LocationPickerActivity.this, searchView.getText().toString().trim());
					hideKeyboard();
					return true;
				}
				return false;
			}
		});
		// Also fires when toggleSearch(false) clears the field, which sends one request with an
		// empty string.
		searchView.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				autoCompleteSearch(LocationPickerActivity.this, searchView.getText().toString().trim());
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		autoSuggestList = (ListView) findViewById(R.id.listview_location_auto_suggest);
		// Looks up the clicked entry's "reference" and fetches its details.
		autoSuggestList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String placeId = ((JsonObject) autoSuggestResults.get(position)).get("reference")
						.getAsString();
				getPlaceDetails(placeId);
			}
		});
		findViewById(R.id.address_container).setOnClickListener(this);
		searchToggle = (ImageView) findViewById(R.id.header_search);
		searchToggle.setVisibility(View.VISIBLE);
		searchToggle.setSelected(false);
		searchToggle.setOnClickListener(this);
		View backButton = findViewById(R.id.header_back_button);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		findViewById(R.id.map_locate_me).setOnClickListener(this);
		appBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);
		// Installs a behavior whose drag callback always allows dragging, so the app bar can be
		// dragged by touch whatever the list content.
		CoordinatorLayout.LayoutParams coordinatorLayoutParams2 = (CoordinatorLayout.LayoutParams) appBarLayout
				.getLayoutParams();
		Behavior scrollViewBehaviour = new Behavior();
		scrollViewBehaviour.setDragCallback(new Behavior.DragCallback() {

			@Override
			public boolean canDrag(AppBarLayout arg0) {
				return true;
			}
		});
		coordinatorLayoutParams2.setBehavior(scrollViewBehaviour);
	}

	/**
	 * Queues an asynchronous place-details request; PlaceDetailsCallback receives this activity to
	 * act on the response.
	 */
	private void getPlaceDetails(String placeId) {
		String apiKey = UserPrefs.getGoogleApiKey();
        GoogleServiceManager.service.getPlaceDetails(apiKey,placeId).enqueue(new PlaceDetailsCallback(this));

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (googleApiClient.isConnected()) {
			googleApiClient.disconnect();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Paired with the disconnect in onStop, so the client is connected only while the activity
		// is visible.
		googleApiClient.connect();
	}

	@Override
	public void onStop() {
		super.onStop();
		if (googleApiClient.isConnected()) {
			googleApiClient.disconnect();
		}
	}

	/**
	 * getLastLocation can return null when no fix is cached; in that case nothing happens until a
	 * reconnect or a PlaceEvent supplies a location.
	 */
	@Override
	public void onConnected(Bundle connectionHint) {
		currentLocation = LocationServices.FusedLocationApi
				.getLastLocation(googleApiClient);
		if (currentLocation != null) {
			selectedLocation = new Location(currentLocation);
			// Without a geocoder, the method shows a toast and stops, so no address lookup runs
			// and the camera is not moved.
			if (!Geocoder.isPresent()) {
				Toast.makeText(this, "unknow location", Toast.LENGTH_LONG).
						show();
				return;
			}
			// After 300 ms, the method enqueues the address lookup for selectedLocation and moves
			// the camera. moveCameraTo silently does nothing if the map is not ready yet.
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					startAddressService();
					mapsFragment.moveCameraTo(currentLocation);
				}
			}, 300);
		}
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {

	}

	@Override
	public void onConnectionSuspended(int cause) {
		// Reconnects immediately whenever the connection is suspended.
		googleApiClient.connect();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			// After returning from this request, the picker reconnects 500 ms later if GPS is now
			// on; otherwise it closes without animation. Other request codes are ignored.
			case 1234:

				boolean locationEnabled = AppUtils.isGpsEnabled(this);
				if (locationEnabled) {
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							googleApiClient.connect();
						}
					}, 500);

				}
				else {
					finish();
					overridePendingTransition(0, 0);

				}
				break;
		}

	}

	public final MapsFragment.MapReadyCallback	mapListener	= new MapsFragment.MapReadyCallback() {

		@Override
		public void mapLoaded() {
		}

	};

	/**
	 * One listener serves the back button, locate-me, the search toggle, the address container and
	 * the search close button.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.header_back_button:
				onBackPressed();
				break;
			case R.id.map_locate_me:
				if (currentLocation != null) {
					mapsFragment.moveCameraTo(currentLocation);
				}
				break;
			case R.id.header_search:
				toggleSearch(!searchToggle.isSelected());
				break;
			case R.id.address_container:
				// Confirming is a no-op until both a location and its geocoded address exist.
				if (selectedLocation == null || selectedAddress == null) {
					break;
				}
				Intent resultIntent = new Intent();
				if (selectedPlace != null) {
					resultIntent.putExtra("pickType", 0);
					resultIntent.putExtra("place_data", selectedPlace);
				}
				else {
					resultIntent.putExtra("pickType", 1);
					resultIntent.putExtra("lat", selectedLocation.getLatitude());
					resultIntent.putExtra("lng", selectedLocation.getLongitude());
					resultIntent.putExtra("address", selectedAddress);
				}
				Activity activity = LocationPickerActivity.this;
				activity.setResult(Activity.RESULT_OK, resultIntent);
				activity.finish();
				activity.overridePendingTransition(0, 0);
				break;
			case R.id.search_close:
				toggleSearch(false);
				break;

		}
	}

	/**
	 * Returns early when the container is already in the requested state. Visibility changes only
	 * at animation start (show) or end (hide), so during a hide animation the container still
	 * counts as visible.
	 */
	public final void toggleSearch(final boolean toShow) {
		boolean isVisible = searchContainer.getVisibility() == View.VISIBLE;
		if ((toShow && isVisible) || (!toShow && !isVisible)) {
			return;
		}
		if(toShow) {
			appBarLayout.setExpanded(true,true);
		}
		searchToggle.setSelected(toShow);
		if (toShow) {
			searchView.requestFocus();
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(searchView, 0);
			autoSuggestList.setVisibility(View.VISIBLE);
		} else {
			searchView.setText("");
			hideKeyboard();
			searchView.clearFocus();
            autoSuggestList.setVisibility(View.GONE);
            // Swaps in an empty adapter, so stale suggestions are not shown the next time search
            // opens.
            autoSuggestList.setAdapter(new SuggestionAdapter(this,new JsonArray()));
		}
		// Showing slides the container to 0; hiding slides it up by its own height. For example, a
		// 120 px container ends at -120.
		float endValue = toShow ? 0 : -searchContainer.getHeight();
		searchContainer.animate().translationY(endValue)
				.setInterpolator(toShow ? new AccelerateInterpolator() : new DecelerateInterpolator())
				.setListener(new AnimatorListener() {

					@Override
					public void onAnimationStart(Animator animation) {
						if (toShow) {
							searchContainer.setVisibility(View.VISIBLE);
						}
					}

					@Override
					public void onAnimationRepeat(Animator animation) {

					}

					@Override
					public void onAnimationEnd(Animator animation) {
						if (!toShow) {
							searchContainer.setVisibility(View.GONE);
						}
					}

					@Override
					public void onAnimationCancel(Animator animation) {

					}
				}).setDuration(300).start();
	}

	/**
	 * Sends the receiver and selectedLocation to AddressService; the result comes back through
	 * addressReceiver.onReceiveResult.
	 */
	public void startAddressService() {
		Intent intent = new Intent(this, AddressService.class);
		intent.putExtra("com.fenroza.app.RECEIVER", addressReceiver);
		intent.putExtra("com.fenroza.app.LOCATION_DATA_EXTRA", selectedLocation);
		AddressService.enqueueWork(this,intent);
	}

	@Override
	public void onBackPressed() {
		// While search is open, back closes it instead of leaving the activity.
		boolean isSearching = searchToggle.isSelected();
		if (isSearching) {
			toggleSearch(false);
		}
		else {
			super.onBackPressed();
		}
	}

	/**
	 * Biases the query with the stored latitude and longitude, which default to 0. Values 12.5 and
	 * 77.25 are sent as "12.5,77.25"; with nothing stored, "0.0,0.0" is sent.
	 */
	public static void autoCompleteSearch(LocationPickerActivity activity ,final String address) {
		Float latitude = UserPrefs.prefs
				.getFloat("latitude", 0);
		Float longitude = UserPrefs.prefs
				.getFloat("longitude", 0);
		String apiKey = UserPrefs.getGoogleApiKey();
		GoogleServiceManager.service.autoComplete(apiKey, address, latitude.toString() + "," + longitude.toString()).enqueue(new AutoCompleteCallback(activity,address));
	}

	/**
	 * Runs on the main thread. It rebuilds currentLocation from stored preferences, defaulting to
	 * 0.0 and 0.0, then repeats onConnected's delayed lookup and camera move, without the geocoder
	 * check.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void readPlaceEvent(PlaceEvent event) {
		currentLocation = new Location("gps");
		currentLocation.setLatitude(UserPrefs.prefs
				.getFloat("latitude", 0.0f));
		currentLocation.setLongitude(UserPrefs.prefs
				.getFloat("longitude", 0.0f));
		if (currentLocation != null) {
			selectedLocation = new Location(currentLocation);
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					startAddressService();
					mapsFragment.moveCameraTo(currentLocation);
				}
			}, 300);
		}

	}

}
