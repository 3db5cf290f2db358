/*
 * Shows a meetup's uploaded pictures in a grid of square cells, three per row. onCreate builds the
 * grid with an inline adapter that reads the images field on every bind and count. It then asks
 * the server for the meetup named by the intent's KEY_MEETUP_ID extra. The callback swaps in that
 * meetup's image array, refreshes the adapter and shows the empty view when no pictures remain.
 */
package com.fenroza.app.features.meetups;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.drawer.BaseActivity;
import app.network.interceptor.ApiCallback;

import com.ff21.community.R;
import com.fenroza.app.network.ServiceManager;

import retrofit2.Response;

/**
 * A meetup's photo album (notification UPLOAD_MEETUP_IMAGE, extra KEY_MEETUP_ID): the pictures
 * uploaded to the meetup, three to a row, under the meetup's title.
 */
public class MeetupAlbumViewActivity extends BaseActivity {
    public JsonArray images = new JsonArray();
    public RecyclerView albumGrid;
    public TextView emptyView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meetup_album);
        // Held in a final local so the server callback below can set the meetup's title once it
        // arrives.
        final TextView title = findViewById(R.id.header_back_title);
        findViewById(R.id.header_back_button).setOnClickListener(v -> onBackPressed());
        emptyView = findViewById(R.id.album_empty_view);
        albumGrid = findViewById(R.id.album_grid);
        albumGrid.setLayoutManager(new GridLayoutManager(this, 3));
        albumGrid.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                ImageView image = new ImageView(parent.getContext());
                // Each cell is a third of the screen width, so a 1080 px wide display gives 360 ×
                // 360 px cells that fill a row exactly.
                int size = parent.getResources().getDisplayMetrics().widthPixels / 3;
                image.setLayoutParams(new RecyclerView.LayoutParams(size, size));
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                return new RecyclerView.ViewHolder(image) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                // Each array element must be a JSON string holding the picture's address; Glide
                // ties the load to this activity's lifecycle.
                Glide.with(MeetupAlbumViewActivity.this).load(images.get(position).getAsString()).into((ImageView) holder.itemView);
            }

            @Override
            public int getItemCount() {
                return images.size();
            }
        });
        String meetupId = getIntent().getStringExtra("KEY_MEETUP_ID");
        ServiceManager.api.getSingleMeetup(meetupId).enqueue(new ApiCallback<JsonElement>() {
            @Override
            public void onSuccess(JsonElement body, Response<JsonElement> response) {
                // A failed call or a body without "meetups" returns here, leaving the grid empty
                // and the empty view as it was.
                if (!ServiceManager.isSuccessful(body, response) || !body.getAsJsonObject().has("meetups")) return;
                JsonArray meetups = body.getAsJsonObject().getAsJsonArray("meetups");
                if (meetups.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    return;
                }
                JsonObject meetup = meetups.get(0).getAsJsonObject();
                if (meetup.has("title")) title.setText(meetup.get("title").getAsString());
                // A missing or non-array "images" becomes an empty array, so the adapter's size
                // and get calls stay valid.
                images = meetup.has("images") && meetup.get("images").isJsonArray() ? meetup.getAsJsonArray("images") : new JsonArray();
                // The adapter reads the images field directly, so it only shows the new array
                // after this notify.
                albumGrid.getAdapter().notifyDataSetChanged();
                emptyView.setVisibility(images.size() == 0 ? View.VISIBLE : View.GONE);
            }
        });
    }
}
