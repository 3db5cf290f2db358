/*
 * Drives the event-creation form. It offers start and end date and time pickers, a choice between
 * in-person and online, a location picker and a link field, and dims the header's post button
 * until the form is complete. onViewCreated sets the starting state and gives each control a click
 * listener built with this fragment. Picker and location results are held in the shared fields
 * startCalendar, endCalendar, the four *Value strings, location and eventLink. onActivityResult
 * and populateFromPost finish with refreshPostButton, which runs isFormValid and passes the result
 * to updatePostButton. populateFromPost writes straight into the bound views, so it must run after
 * binding.
 */
package com.fenroza.app.features.posts.create;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.app.shared.features.posts.create.CreatePostPresenter;
import com.app.shared.features.posts.create.DateSetListener;
import com.app.shared.features.posts.create.EndDateClickListener;
import app.createpost.ui.EndTimeClickListener;
import app.createpost.ui.EventOnlineClickListener;
import com.app.shared.features.posts.create.InPersonClickListener;
import com.app.shared.features.posts.create.LocationClickListener;
import com.app.shared.features.posts.create.LocationPermission;
import com.app.shared.features.posts.create.StartDateClickListener;
import com.app.shared.features.posts.create.StartTimeClickListener;
import app.createpost.ui.TimeSetListener;
import app.meetups.model.MeetupsItem;
import app.prefs.AppUtils;
import app.prefs.ThemeColors;

import com.ff21.community.R;
import com.fenroza.app.datamodel.GooglePlaceData;
import com.fenroza.app.datamodel.Place;
import com.fenroza.app.features.events.create.LocationPickerActivity;
import com.fenroza.app.features.meetups.event.CreateEventActivity;
import com.google.android.gms.maps.model.LatLng;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import permissions.dispatcher.PermissionUtils;

/**
 * Extends CreateAdminPostFragment and uses its editTextTitle, editTextDescription, imageUrl,
 * imageViewUploadImage and removeUploadedPic.
 */
public class CreateEventFragment extends CreateAdminPostFragment {

    @BindView(R.id.textview_start_date)
    public TextView textViewStartDate;

    @BindView(R.id.textview_start_time)
    public TextView textViewStartTime;

    @BindView(R.id.textview_end_date)
    public TextView textViewEndDate;

    @BindView(R.id.textview_end_time)
    public TextView textViewEndTime;

    @BindView(R.id.textview_location_address)
    public TextView textViewLocation;

    @BindView(R.id.start_date_container)
    public LinearLayout linearLayoutStartDate;

    @BindView(R.id.start_time_container)
    public LinearLayout linearLayoutStartTime;

    @BindView(R.id.end_date_container)
    public LinearLayout linearLayoutEndDate;

    @BindView(R.id.end_time_container)
    public LinearLayout linearLayoutEndTime;

    @BindView(R.id.details_container)
    public LinearLayout locationDetailsContainer;

    @BindView(R.id.link_details_container)
    public LinearLayout linkDetailsContainer;

    @BindView(R.id.event_in_person)
    public PostVisibilityCardView eventInPerson;
    @BindView(R.id.event_online)
    public PostVisibilityCardView eventOnline;

    @BindView(R.id.editview_event_link)
    public EditText editviewEventLink;


    /**
     * Set only by populateFromPost, so it stays null for a new event.
     */
    public String postId;
    /**
     * Null until a location is picked or a post is loaded; the in-person check in isFormValid only
     * asks whether it is non-null.
     */
    public LatLng location;
    public GooglePlaceData placeData;
    /**
     * An empty string means not chosen yet, and isFormValid rejects the form if any of the four is
     * empty. Dates are stored as yyyy-MM-dd and times as HH:mm:ss, apart from the dd MMM, yyyy and
     * hh:mm aa text shown in the views; for example, 2:30 PM is stored as 14:30:00 and shown as
     * 02:30 PM.
     */
    public String startDateValue = "", startTimeValue = "", endDateValue = "", endTimeValue = "";
    public Integer selectedLocationType = 0;

    /**
     * Overwritten from the link field each time isFormValid runs while the online card is chosen.
     */
    public String eventLink = "";
    /**
     * Both start at the current moment. populateFromPost replaces them with the item's parsed
     * times, and showDatePicker opens an unset end date on startCalendar.
     */
    public Calendar startCalendar = Calendar.getInstance(), endCalendar = Calendar.getInstance();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_create_event, container, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {


            // 806 is the request code used by openLocationPicker; a different code or a result
            // other than OK goes to the superclass instead.
            if (requestCode == 806 && resultCode == Activity.RESULT_OK) {
                // Zero stands for "no coordinates": if nothing below sets them, the check after
                // the switch returns early.
                double lat = 0;
                double lng = 0;
                if (data != null && data.getExtras() != null) {

                    Bundle extras = data.getExtras();
                    if (extras.containsKey("pickType")) {
                        int pickType = extras.getInt("pickType");
                        switch (pickType) {
                            // pickType 0 carries a GooglePlaceData parcel, and its name and
                            // vicinity are joined for display, so name Cafe and vicinity Main St
                            // show as "Cafe, Main St".
                            case 0:
                                if (extras.getParcelable("place_data") != null) {
                                    placeData = extras.getParcelable("place_data");
                                    lat = placeData.latitude;
                                    lng = placeData.longitude;
                                    textViewLocation.setText(placeData.name + ", " + placeData.vicinity);
                                }
                                break;

                            // pickType 1 carries raw coordinates together with a ready-made
                            // address string.
                            case 1:
                                lat = extras.getDouble("lat");
                                lng = extras.getDouble("lng");

                                textViewLocation.setText(extras.getString("address"));
                                break;
                        }


                    }
                }

                // If either coordinate is zero, or the pickType is unknown, location and the
                // button stay as they were.
                if (lat == 0 || lng == 0) return;

                location = new LatLng(lat, lng);
                refreshPostButton();
            } else
                super.onActivityResult(requestCode, resultCode, data);


    }

    /**
     * Fills the form from an existing item so it can be edited. Each calendar is written both as
     * display text and as the *Value storage strings, and the two must be set together because
     * isFormValid only reads the strings.
     */
    public void populateFromPost(MeetupsItem item) {
          postId = item.getId();
          if (editTextTitle != null)
              editTextTitle.setText(item.getTitle());
          if (editTextDescription != null)
              editTextDescription.setText(item.getText());


          imageUrl = item.getImage();
          AppUtils.loadImageDefault(imageViewUploadImage, item.getImage());
          removeUploadedPic.setVisibility(View.VISIBLE);

          // This check reads the *Value fields as they were before this call; the
          // refreshPostButton call at the end recomputes the button from the fully populated form.
          if (TextUtils.isEmpty(startDateValue)) {
              updatePostButton(false);
          } else if (TextUtils.isEmpty(startTimeValue)) {
              updatePostButton(false);
          } else if (TextUtils.isEmpty(endDateValue)) {

              updatePostButton(false);
          } else {
              updatePostButton(true);
          }

          // Offline items switch to the in-person card here. Online items are switched near the
          // end, where the link text is also filled in.
          if (!item.isIsOnline()) {
              eventInPerson.setChosen(true);
              eventOnline.setChosen(false);
              locationDetailsContainer.setVisibility(View.VISIBLE);
              linkDetailsContainer.setVisibility(View.GONE);
          }

          String area, businessName;
          area = businessName = "";

          // A BUSINESS name beats an AREA name. If several places share a type, the last one in
          // the list wins.
          for (Place place : item.getLocations()) {
              if ("AREA".equals(place.getType()))
                  area = place.getName();
              if ("BUSINESS".equals(place.getType()))
                  businessName = place.getName();
          }

          // For example, with no business and area Downtown, the label reads Downtown.
          String address = businessName.length() > 0 ? businessName : area;
          textViewLocation.setText(address);
          double lat = item.getLat();
          double lan = item.getLan();
          location = new LatLng(lat, lan);


          // One parsed calendar feeds four formats: 2:30 PM shows as 02:30 PM and is stored as
          // 14:30:00, with the date handled the same way.
          startCalendar = AppUtils.parseCalendar(item.getStartTime());
          String startDate = new SimpleDateFormat("dd MMM, yyyy", Locale.ENGLISH).format(startCalendar.getTime());
          String startTime = new SimpleDateFormat("hh:mm aa", Locale.ENGLISH).format(startCalendar.getTime());


          textViewStartDate.setText(startDate);
          textViewStartTime.setText(startTime);


          startTimeValue = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH).format(startCalendar.getTime());
          startDateValue = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(startCalendar.getTime());


          // Mirrors the start side, using the item's end time.
          endCalendar = AppUtils.parseCalendar(item.getEndTime());
          String endDate = new SimpleDateFormat("dd MMM, yyyy", Locale.ENGLISH).format(endCalendar.getTime());
          String endTime = new SimpleDateFormat("hh:mm aa", Locale.ENGLISH).format(endCalendar.getTime());


          textViewEndDate.setText(endDate);
          textViewEndTime.setText(endTime);


          endTimeValue = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH).format(endCalendar.getTime());
          endDateValue = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(endCalendar.getTime());

          if (item.isIsOnline()) {
              eventInPerson.setChosen(false);
              eventOnline.setChosen(true);
              locationDetailsContainer.setVisibility(View.GONE);
              linkDetailsContainer.setVisibility(View.VISIBLE);
              editviewEventLink.setText(item.getExternalLink());

          }
          // Recomputes the button now that every field, including eventLink via isFormValid,
          // reflects the item.
          refreshPostButton();


      }



    /**
     * Overrides the base hook so the header's post button follows isFormValid.
     */
    @Override
    public void refreshPostButton() {
        if (isFormValid())
            updatePostButton(true);
        else
            updatePostButton(false);
    }

    /**
     * Fades the header post button to full opacity for a valid form or to half for an invalid one.
     * When the host is any other activity, or getActivity returns null, nothing happens.
     */
    public final void updatePostButton(boolean validForm) {
        Activity activity = getActivity();

        if (activity instanceof CreateAdminPostActivity) {
            if (validForm)
                ((CreateAdminPostActivity) activity).headerFragment.postButton.animate().alpha(1.0F);
            else
                ((CreateAdminPostActivity) activity).headerFragment.postButton.animate().alpha(0.5F);
        }

        else if (activity instanceof CreateEventActivity) {
             if (validForm)
                ((CreateEventActivity) activity).headerFragment.postButton.animate().alpha(1.0F);
            else
                ((CreateEventActivity) activity).headerFragment.postButton.animate().alpha(0.5F);

        }

    }



    /**
     * Checks the title (skipped when that field is absent), start date, end date, start time, end
     * time and then location, in that order, and returns false at the first failure. When online
     * is chosen it also copies the link field into eventLink, so calling it changes state.
     */
    public final boolean isFormValid() {
        boolean isTitleValid = editTextTitle == null || !TextUtils.isEmpty(editTextTitle.getText());
        if (!isTitleValid)
            return false;
        if (TextUtils.isEmpty(startDateValue))
            return false;
        if (TextUtils.isEmpty(endDateValue))
            return false;
        if (TextUtils.isEmpty(startTimeValue))
            return false;
        if (TextUtils.isEmpty(endTimeValue))
            return false;

        boolean isLocationValid;
        // Online needs a link with at least one non-space character, so three spaces fail.
        // In-person needs a non-null location. With neither card chosen the form is invalid.
        if (eventOnline.chosen) {
            eventLink = editviewEventLink.getText().toString();
            isLocationValid = eventLink.trim().length() > 0;

        } else if(eventInPerson.chosen) {
             isLocationValid = !(location == null);
        } else {
             isLocationValid = false;
        }
        if (!isLocationValid)
            return false;
        return true;

    }

    @Override
    public void attachView(permissions.dispatcher.PermissionRequest request) {
        CreatePostPresenter.Host host = (CreatePostPresenter.Host) request;
        host.onPostClicked();
    }

    /**
     * Only request code 7 is handled here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        if (requestCode == 7) {
            // On grant the picker opens. On denial, if no rationale should be shown,
            // AppUtils.showPermissionDialog is called instead.
            if (PermissionUtils.verifyPermissions(grantResults))
                openLocationPicker();
            else if (!PermissionUtils.shouldShowRequestPermissionRationale(this, LocationPermission.permissions)) {
                AppUtils.showPermissionDialog(getContext());
            }

        }

    }

    /**
     * Starts LocationPickerActivity with request code 806, so the chosen place comes back through
     * onActivityResult.
     */
    public void openLocationPicker() {
        Intent intent;

        intent = new Intent(getActivity(), LocationPickerActivity.class);

        intent.putExtra("location_type", "LOOKING_TO_MEET".equals(Integer.valueOf(12)));
        startActivityForResult(intent, 806);

    }

    /**
     * Starts with the button dimmed, the in-person card chosen, the location section visible and
     * the link section hidden.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        updatePostButton(false);
        textViewLocation.setOnClickListener(new LocationClickListener(this));
        linearLayoutStartDate.setOnClickListener(new StartDateClickListener(this));
        linearLayoutStartTime.setOnClickListener(new StartTimeClickListener(this));
        linearLayoutEndDate.setOnClickListener(new EndDateClickListener(this));
        linearLayoutEndTime.setOnClickListener(new EndTimeClickListener(this));


        eventInPerson.setChosen(true);
        eventOnline.setChosen(false);

        eventInPerson.setText("In Person");
        eventOnline.setText("Online");

        locationDetailsContainer.setVisibility(View.VISIBLE);
        linkDetailsContainer.setVisibility(View.GONE);


        eventInPerson.setOnClickListener(new InPersonClickListener(this));

        eventOnline.setOnClickListener(new EventOnlineClickListener(this));
    }

    /**
     * The view decides which field is edited: the start-date container means the start date, and
     * any other view is treated as the end date. The dialog opens on the date already shown in
     * that field; text that fails to parse leaves it on today.
     */
    public final void showDatePicker(View view) {
        Calendar currentCalendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM, yyyy", Locale.ENGLISH);

        Calendar datePickerCalendar = Calendar.getInstance();


        if (view == linearLayoutStartDate) {
            if ((textViewStartDate.getText().toString().length() > 0))
                try {
                    datePickerCalendar.setTime(sdf.parse(textViewStartDate.getText().toString()));
                } catch (ParseException e) {


                }

        } else {
            // An empty end date falls back to startCalendar, and the startCalendar reference
            // itself is handed to the dialog.
            if ((textViewEndDate.getText().toString().length() > 0))
                try {
                    datePickerCalendar.setTime(sdf.parse(textViewEndDate.getText().toString()));
                } catch (ParseException e) {


                }
            else
                datePickerCalendar = startCalendar;
        }


        DatePickerDialog test = DatePickerDialog.newInstance(new
                DateSetListener(this, view), datePickerCalendar);
        test.setCancelColor(ThemeColors.getThemeColor(7));
        test.setOkColor(ThemeColors.getThemeColor(7));
        test.setAccentColor(ThemeColors.getThemeColor(3));
        // Today is the earliest selectable day for both the start and the end date.
        test.setMinDate(currentCalendar);
        test.show(getActivity().getSupportFragmentManager(), "Datepickerdialog");
    }

    /**
     * Opens a 12-hour time picker (the false argument) on the time shown in the chosen field, or
     * on 10:00 when that field is empty or its text fails to parse.
     */
    public final void showTimePicker(View view) {

        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm aa", Locale.ENGLISH);
        java.util.Calendar mcurrentTime = java.util.Calendar.getInstance();
        mcurrentTime.set(Calendar.HOUR_OF_DAY, 10);
        mcurrentTime.set(Calendar.MINUTE, 0);
        mcurrentTime.set(Calendar.SECOND, 0);
        // Parsing hh:mm aa fills in only the hour and minute; for example, 02:30 PM gives 14 and
        // 30, and those two values are all that is read below.
        try {
            if (view == linearLayoutStartTime)
                if ((textViewStartTime.getText().toString().length() > 0))
                    mcurrentTime.setTime(sdf.parse(textViewStartTime.getText().toString()));

            if (view == linearLayoutEndTime)
            if ((textViewEndTime.getText().toString().length() > 0))
                mcurrentTime.setTime(sdf.parse(textViewEndTime.getText().toString()));
        } catch (ParseException e) {

        }

        int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
        int minute = mcurrentTime.get(Calendar.MINUTE);


        TimePickerDialog mTimePicker = TimePickerDialog.newInstance(new TimeSetListener(this, view), hour, minute, false);
        mTimePicker.setCancelColor(ThemeColors.getThemeColor(7));
        mTimePicker.setOkColor(ThemeColors.getThemeColor(7));
        mTimePicker.setAccentColor(ThemeColors.getThemeColor(3));
        mTimePicker.show(getActivity().getSupportFragmentManager(), "Timepickerdialog");


    }
}
