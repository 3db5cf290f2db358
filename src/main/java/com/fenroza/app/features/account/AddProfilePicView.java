/*
 * One tile in a grid of profile pictures, showing either an "add new" placeholder or a bound
 * picture with a default checkbox, a remove button and, for Facebook pictures, a refresh button.
 * bindProfile copies the picture's JSON fields into state and starts an image load whose success
 * callback chooses the source badge and the visible buttons. It also registers click handlers that
 * act through the EditProfilePicActivity reached from the listener. Every handler casts the
 * listener to EditProfilePicActivity.EditProfilePicListener, so setListener must receive that
 * type. reset returns the tile to the placeholder, and onMeasure keeps the tile square.
 */
package com.fenroza.app.features.account;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.prefs.AppUtils;
import c.app.core.features.account.SetDefaultPicCallback;
import c.app.core.features.account.UpdateFbPicCallback;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.bumptech.glide.load.engine.GlideException;
import com.ff21.community.R;
import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.custom.widgets.FenrozaLoaderView;
import com.fenroza.app.network.ServiceManager;

import retrofit2.Call;

public class AddProfilePicView extends FrameLayout {

    public View rootView;
    public ImageView pictureView;
    public FenrozaLoaderView loaderView;
    public ImageView checkBox;
    public ImageView removeButton;
    public ImageView refreshFbButton;

    /**
     * Source and default flags are filled from JSON in bindProfile; reset clears only
     * isFacebookPic and isDefault.
     */
    public boolean isFacebookPic = false;
    public boolean isDefault = false;
    public boolean isInstaPic = false;
    public boolean isGooglePic = false;

    /**
     * When false, the remove button starts a replace flow instead of removing, and tapping the
     * picture refuses to change the default.
     */
    public boolean removable = true;
    public String profilePicId;
    public String profilePicUrl;

    /**
     * Only null-checked and cast by the click handlers; the interface itself declares nothing.
     */
    public ProfilePicListener listener;


    public AddProfilePicView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflating with this view as the root attaches the layout inside the FrameLayout, so
        // findViewById below searches it.
        rootView = LayoutInflater.from(context).inflate(R.layout.profile_pic_view, this);

        loaderView = (FenrozaLoaderView) findViewById(R.id.fenroza_loader_phonenumber_submit);
        pictureView = (ImageView) findViewById(R.id.picture);
        checkBox = (ImageView) findViewById(R.id.checkbox);
        // The action buttons stay hidden until an image finishes loading in bindProfile.
        checkBox.setVisibility(GONE);
        removeButton = (ImageView) findViewById(R.id.imageview_remove_picture);
        removeButton.setVisibility(GONE);
        refreshFbButton = (ImageView) findViewById(R.id.imageview_refresh_fb_picture);
        refreshFbButton.setVisibility(GONE);
    }

    public void bindProfile(final JsonObject profilePic) {

        // Every key must be present as a JSON primitive: for a missing key getAsJsonPrimitive
        // returns null and the chained call throws.
        profilePicId = profilePic.getAsJsonPrimitive("id").getAsString();
        isFacebookPic = profilePic.getAsJsonPrimitive("is_facebook_dp").getAsBoolean();
        isInstaPic = profilePic.getAsJsonPrimitive("is_insta_dp").getAsBoolean();
        isGooglePic = profilePic.getAsJsonPrimitive("is_google_dp").getAsBoolean();
        isDefault = profilePic.getAsJsonPrimitive("is_default").getAsBoolean();
        profilePicUrl = profilePic.getAsJsonPrimitive("profile_picture_large").getAsString();

        // The loader shows during the image load and onResourceReady hides it; on a failed load
        // the loader stays visible and no buttons appear.
        loaderView.setVisibility(VISIBLE);
        findViewById(R.id.action_add_new).setVisibility(GONE);
        pictureView.setVisibility(VISIBLE);

        AppUtils.loadImage(pictureView, profilePicUrl, new RequestListener() {
            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                loaderView.setVisibility(GONE);
                // The badge is checked in the order Instagram, Google, Facebook; a Facebook
                // picture keeps whatever drawable the layout gives fb_icon.
                ImageView fbIcon = (ImageView) findViewById(R.id.fb_icon);
                fbIcon.setVisibility(GONE);

                if (isInstaPic == true) {
                    fbIcon.setVisibility(VISIBLE);
                    fbIcon.setImageResource(R.drawable.settings_page_logoutbar_icon_insta);
                } else if (isGooglePic == true) {
                    fbIcon.setVisibility(VISIBLE);
                    fbIcon.setImageResource(R.drawable.settings_page_logoutbar_icon_google);
                } else if (isFacebookPic == true) {
                    fbIcon.setVisibility(VISIBLE);
                }

                checkBox.setImageResource(isDefault ? R.drawable.checkbox_selected : R.drawable.checkbox_unselected);
                checkBox.setVisibility(VISIBLE);
                // Facebook pictures can be refreshed but not removed, Instagram and Google
                // pictures neither, and all others can be removed.
                if (isFacebookPic == true) {
                    removeButton.setVisibility(GONE);
                    refreshFbButton.setVisibility(VISIBLE);
                }else if (isInstaPic == true) {
                    removeButton.setVisibility(GONE);
                    refreshFbButton.setVisibility(GONE);
                }else if (isGooglePic == true) {
                    removeButton.setVisibility(GONE);
                    refreshFbButton.setVisibility(GONE);
                } else {
                    removeButton.setVisibility(VISIBLE);
                    refreshFbButton.setVisibility(GONE);
                }
                // Returning false lets Glide go on and set the loaded resource on the target
                // itself.
                return false;
            }


            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                return false;
            }
        });

        removeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A removable, non-Facebook picture is removed through
                // EditProfilePicActivity.removeProfilePic, and the tile switches to the
                // placeholder at once without waiting for a result.
                if (removable) {
                    if (listener != null && profilePicId != null && !isFacebookPic) {
                        EditProfilePicActivity.EditProfilePicListener editProfilePicListener = (EditProfilePicActivity.EditProfilePicListener) listener;
                        EditProfilePicActivity.removeProfilePic(editProfilePicListener.activity, profilePicId);
                        removeButton.setVisibility(GONE);
                        checkBox.setVisibility(GONE);
                        pictureView.setVisibility(GONE);
                        findViewById(R.id.action_add_new).setVisibility(VISIBLE);
                    }
                } else {
                    if (listener != null && profilePicId != null) {
                        EditProfilePicActivity.EditProfilePicListener editProfilePicListener = (EditProfilePicActivity.EditProfilePicListener) listener;
                        EditProfilePicActivity activity = editProfilePicListener.activity;
                        // The last picture cannot be removed, only replaced by a new one
                        FenrozaApp.showShortToast(activity, "At least one profile picture needed");
                        // Recording this id as picIdToReplace makes the next picked image replace
                        // this picture rather than add a new one.
                        activity.picIdToReplace = profilePicId;
                        AppUtils.pickProfilePicture(activity);
                    }
                }
            }
        });

        pictureView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && profilePicId != null) {
                    // Makes this picture the only default across activity.profilePics, then
                    // refreshes the grid and tells the server. Example: with A default and B not,
                    // tapping B sets B true and A false before setDefaultProfilePic(B) is sent.
                    if (!isDefault && removable) {
                        EditProfilePicActivity.EditProfilePicListener editProfilePicListener = (EditProfilePicActivity.EditProfilePicListener) listener;
                        EditProfilePicActivity activity = editProfilePicListener.activity;

                        JsonObject profilePic;
                        for (int i = 0; i < activity.profilePics.size(); i++) {
                            profilePic = (JsonObject) activity.profilePics.get(i);
                            if (profilePic.getAsJsonPrimitive("id").getAsString().equals(profilePicId)) {
                                profilePic.addProperty("is_default", true);
                            } else {
                                profilePic.addProperty("is_default", false);
                            }

                        }
                        activity.refreshProfilePics();
                        FenrozaApp.showShortToast(activity.getApplicationContext(), "Profile picture updated!");
                        Call<JsonElement> call = ServiceManager.api.setDefaultProfilePic(profilePicId);
                        call.enqueue(new SetDefaultPicCallback(activity));
                    } else if (!removable) {
                        FenrozaApp.showShortToast(getContext(), "Profile picture is mandatory.");
                        return;
                    }
                    // This runs after the default update, or when a removable picture is already
                    // the default; in that second case only this flag and the checkbox flip, and
                    // no request is sent.
                    isDefault = !isDefault;
                    checkBox.setImageResource(isDefault ? R.drawable.checkbox_selected : R.drawable.checkbox_unselected);
                }
            }
        });

        refreshFbButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && isFacebookPic) {
                    EditProfilePicActivity.EditProfilePicListener editProfilePicListener = (EditProfilePicActivity.EditProfilePicListener) listener;
                    EditProfilePicActivity activity = editProfilePicListener.activity;
                    // Refreshing a Facebook picture reloads the grid, asks the server to update
                    // it, clears the current image and shows the loader; UpdateFbPicCallback
                    // handles the response.
                    activity.refreshProfilePics();
                    Call<JsonElement> call = ServiceManager.api.updateFBProfilePic();
                    call.enqueue(new UpdateFbPicCallback(activity));
                    pictureView.setImageResource(R.color.transparent);
                    refreshFbButton.setVisibility(GONE);
                    showLoader();
                }
            }
        });

        // The tile stays disabled while a picture is bound, and reset enables it again.
        setEnabled(false);

    }

    /**
     * Clears the id and the Facebook and default flags and restores the placeholder. The Instagram
     * and Google flags, the URL and the refresh button's visibility keep their values.
     */
    public void reset() {
        profilePicId = null;
        isFacebookPic = false;
        isDefault = false;

        pictureView.setImageResource(R.color.transparent);

        checkBox.setVisibility(GONE);
        removeButton.setVisibility(GONE);

        findViewById(R.id.action_add_new).setVisibility(VISIBLE);

        setEnabled(true);
    }

    /**
     * Hides the placeholder and shows the loader, but leaves the picture view's visibility as it
     * is.
     */
    public void showLoader() {
        findViewById(R.id.action_add_new).setVisibility(GONE);
        loaderView.setVisibility(VISIBLE);
    }

    // Keeps the view square, sized from the width spec
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the width spec for both dimensions makes children measure against a square.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // The layout params must be MarginLayoutParams; any other type makes this cast fail.
        int leftMargin = ((ViewGroup.MarginLayoutParams) getLayoutParams()).leftMargin;
        int rightMargin = ((ViewGroup.MarginLayoutParams) getLayoutParams()).rightMargin;

        int d = widthSize;

        // Under AT_MOST, padding and margins are added: a width of 200 with padding 8+8 and
        // margins 4+4 gives 224 on both sides. Under EXACTLY or UNSPECIFIED the spec size is used
        // unchanged.
        if (widthMode == MeasureSpec.AT_MOST) {
            d += getPaddingLeft() + getPaddingRight() + leftMargin + rightMargin;
        }


        setMeasuredDimension(d, d);
    }

    public void setListener(ProfilePicListener listener) {
        this.listener = listener;
    }

    public static interface ProfilePicListener {
    }

    public void setRemovable(boolean removable) {
        this.removable = removable;
    }

}
