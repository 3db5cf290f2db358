/*
 * Shows one user as a card with a bold name (marked "(You)" for the current user), a designation
 * or college-year line, a place line, a profile picture, an online dot and an admin badge. The
 * constructor inflates the layout and lets ButterKnife fill the annotated fields. setUser then
 * stores the user and fills every view from it through setUserDetails. A click on the card or its
 * picture opens the current user's own tab, or otherwise the stored user's profile. Which values
 * fill the second line and the place line depends on college mode, a stored apartment preference
 * and which user values are empty.
 */
package com.fenroza.app.features.people;

import android.content.Context;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.prefs.AppUtils;
import app.prefs.UserPrefs;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;

import com.ff21.community.R;
import com.fenroza.app.custom.widgets.CircularImageView;
import com.fenroza.app.datamodel.User;
import com.fenroza.app.features.tabscreen.TabScreenActivity;
import com.fenroza.app.features.userprofile.UserProfileActivity;

import java.text.MessageFormat;

import common.config.FeatureFlags;

public class UserCardView extends LinearLayout implements View.OnClickListener {
    @BindView( R.id.user_online_status_indicator )
    public ImageView onlineStatusIndicator;
    @BindView( R.id.user_profile_circular_img_vw )
    public CircularImageView userProfileImage;
    @BindView( R.id.user_name_tv )
    public TextView userNameTV;
    @BindView( R.id.user_work_desigantion_tv )
    public TextView userWorkDesignationTV;
    @BindView( R.id.user_place_tv )
    public TextView userPlaceTV;
    @BindView( R.id.tv_admin_badge )
    public TextView adminText;
    @BindView( R.id.framelayout_admin_badge )
    public FrameLayout frameLayoutAdminBadge;
    /**
     * Null until setUser is given a non-null user; onClick does nothing until then.
     */
    public User user;

    public UserCardView( Context context ) {
        super( context );
        LayoutInflater layoutInflater = LayoutInflater.from( context );
        View view = layoutInflater.inflate( R.layout.cardview_user_list, this );
        // Must run right after inflating and before any field below is used, as it is what sets
        // the @BindView fields.
        ButterKnife.bind( this, view );
        setOnClickListener( this );
        userProfileImage.setOnClickListener( this );
    }

    public void setUser( User user, boolean fromNearByView ) {
        // A null user is ignored, leaving the card showing whoever was set before.
        if ( user == null ) {
            return;
        }
        this.user = user;
        setUserDetails( fromNearByView );
    }

    @Override
    public void onClick( View v ) {
        if ( user == null ) {
            return;
        }
        String id = user.id;
        if ( UserPrefs.isCurrentUserId( id ) ) {
            TabScreenActivity.startWithTab( getContext(), 3 );

        } else {
            UserProfileActivity.startWithUserId( getContext(), id );
        }
    }

    /**
     * Reads the user field directly, so setUser must have stored a user first. The first and last
     * names must not be null, since they are trimmed.
     */
    public void setUserDetails( boolean fromNearByView ) {
        String userFN = user.firstName.trim();
        String userLN = user.lastName.trim();
        String simpleNameTxt;

        // Names are escaped because the text is rendered as HTML
        if ( UserPrefs.isCurrentUserId( user.id ) ) {
            simpleNameTxt = MessageFormat.format( "<b>{0} {1}</b> (You)", TextUtils.htmlEncode( userFN ), TextUtils.htmlEncode( userLN ) );
        } else {
            simpleNameTxt = MessageFormat.format( "<b>{0} {1}</b>", TextUtils.htmlEncode( userFN ), TextUtils.htmlEncode( userLN ) );
        }
        Spanned nickName = AppUtils.htmlToSpanned( simpleNameTxt );
        userNameTV.setText( nickName );

        if ( FeatureFlags.isCollegeMode() ) {
            // A stored year of "0" shows as an empty but still visible line.
            String yearAdmis = user.yearOfCollegeAdmis.equals( "0" ) ? "" : user.yearOfCollegeAdmis;
            userWorkDesignationTV.setText( yearAdmis );
            userWorkDesignationTV.setVisibility( View.VISIBLE );

        } else if ( !TextUtils.isEmpty( user.workDesignation ) ) {
            userWorkDesignationTV.setText( user.workDesignation );
            userWorkDesignationTV.setVisibility( View.VISIBLE );

        } else {
            // The workplace designation is used only when the workplace object has a "name" key and
            // a "work_designation" key.
            JsonObject workPlace = user.workplace;
            if ( workPlace != null && workPlace.has( "name" ) && workPlace.has( "work_designation" ) ) {
                String workDesignation = user.workplace.getAsJsonPrimitive( "work_designation" ).getAsString();
                if ( !workDesignation.isEmpty() ) {
                    userWorkDesignationTV.setText( workDesignation );
                    userWorkDesignationTV.setVisibility( View.VISIBLE );

                } else {
                    userWorkDesignationTV.setVisibility( View.GONE );
                }
            } else {
                userWorkDesignationTV.setVisibility( View.GONE );
            }
        }
        String flatNumberLabel = ((User) user).apartmentFlatNumber;
        String apartmentName = ((User) user).apartmentTower;

        String boundToEntity = "";
        boolean isApartment = UserPrefs.prefs.getBoolean( "is_apartment", false );

        // The place line uses the college branch in college mode. Otherwise it uses "flat, tower"
        // when the stored is_apartment flag is set and the tower is not empty. Failing both, it
        // joins area and location with ", ", or uses whichever of the two is not empty. For
        // example, area "North" with location "City" gives "North, City", and an empty area with
        // location "City" gives "City".
        if ( FeatureFlags.isCollegeMode() ) {
            if ( user.collegeBranch != null ) {
                boundToEntity = user.collegeBranch;
            }
        } else if ( isApartment && !apartmentName.isEmpty() ) {
            boundToEntity = flatNumberLabel + ", " + apartmentName;
        } else {
            boundToEntity = ((User) user).area;
            String preferredLoc = ((User) user).location;
            if ( !TextUtils.isEmpty( boundToEntity ) ) {
                if ( !TextUtils.isEmpty( preferredLoc ) ) {
                    boundToEntity = boundToEntity + ", " + preferredLoc;
                }
            } else {
                boundToEntity = preferredLoc == null ? "" : preferredLoc;
            }
        }
        // A line of only spaces counts as empty and hides the view.
        if ( boundToEntity.trim().length() > 0 ) {
            userPlaceTV.setText( boundToEntity );
            userPlaceTV.setVisibility( View.VISIBLE );
        } else {
            userPlaceTV.setVisibility( View.GONE );
        }

        String url = user.profilePicture;

        // Reset first, so a reused card does not keep the previous user's picture while the new
        // one loads.
        userProfileImage.setImageResource( R.drawable.com_facebook_profile_picture_blank_square );
        AppUtils.loadImageDefault( userProfileImage, url );
        // Cards from the nearby view always show the dot; others show it only for online users.
        onlineStatusIndicator.setVisibility( fromNearByView || user.isOnline ? View.VISIBLE : View.GONE );

        // The badge text comes from the stored admin_nomenclature, falling back to the app's admin
        // string.
        String admin_nomenclature = UserPrefs.prefs.getString( "admin_nomenclature", getResources().getString( R.string.admin ) );
        adminText.setText( admin_nomenclature );
        frameLayoutAdminBadge.setVisibility( user.isAdmin ? View.VISIBLE : View.GONE );
    }
}
