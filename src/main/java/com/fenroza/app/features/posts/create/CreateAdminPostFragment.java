package com.fenroza.app.features.posts.create;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.ff21.community.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;
import permissions.dispatcher.PermissionRequest;

/**
 * The part of the admin's forms every kind shares: the title and description, the category, and
 * the picture with its remove button. A subclass supplies the layout (with these views) and says
 * when the form may be posted (refreshPostButton, asked again whenever the title changes).
 */
public class CreateAdminPostFragment extends Fragment {

    @BindView(R.id.edittext_post_title)
    public EditText editTextTitle;

    @BindView(R.id.edittext_post_description)
    public EditText editTextDescription;

    @BindView(R.id.imageview_upload_image)
    public ImageView imageViewUploadImage;

    @BindView(R.id.remove_uploaded_pic)
    public View removeUploadedPic;

    /** The picture's address once there is one; null without a picture. */
    public String imageUrl;
    /** The category picked in the form ("General" until another is picked). */
    public String meetupCategory;

    public Unbinder unbinder;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        editTextTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshPostButton();
            }
        });
        removeUploadedPic.setOnClickListener(v -> {
            imageUrl = null;
            imageViewUploadImage.setImageDrawable(null);
            removeUploadedPic.setVisibility(View.GONE);
        });
        removeUploadedPic.setVisibility(View.GONE);
        Spinner category = view.findViewById(R.id.spinner_post_category);
        if (category != null) {
            meetupCategory = String.valueOf(category.getSelectedItem());
            category.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View selected, int position, long id) {
                    meetupCategory = String.valueOf(parent.getItemAtPosition(position));
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }
    }

    /** Recomputes whether the form may be posted; the subclasses say how. */
    public void refreshPostButton() {
    }

    /** A location permission request that needed explaining goes on once the explanation is shown. */
    public void attachView(PermissionRequest request) {
        request.proceed();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
