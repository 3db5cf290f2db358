/*
 * Shows a RecyclerView of a JSON array of file entries. Each row is one ImageView loaded by
 * AppUtils.loadImage, and a tap passes the same URL to AppUtils.handleDeepLink. urlOf turns an
 * entry into that URL, both when binding and for any other caller.
 */
package app.complaints.feed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.prefs.AppUtils;

import com.ff21.community.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * A ticket's attached files as a strip of pictures; tapping one opens it. Each file is its URL or
 * an object with "url" (or "file_url").
 */
public class ImagesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    /**
     * Starts as an empty array, so the count is 0 before setItems is called.
     */
    public JsonArray items = new JsonArray();

    public ImagesAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the given array by reference and does not notify, so the list redraws only when the
     * caller notifies the adapter.
     */
    public void setItems(JsonArray items) {
        this.items = items;
    }

    /**
     * A primitive gives its string, and an object gives "url" first, else "file_url", else "". For
     * example {"file_url":"a.jpg"} gives "a.jpg" and {} gives "". A JSON null or array makes
     * getAsJsonObject throw.
     */
    public static String urlOf(JsonElement file) {
        if (file.isJsonPrimitive()) {
            return file.getAsString();
        }
        JsonObject object = file.getAsJsonObject();
        return object.has("url") ? object.get("url").getAsString() : object.has("file_url") ? object.get("file_url").getAsString() : "";
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_complaint_image, parent, false);
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass. The layout's
        // root must be the ImageView, which is cast when binding.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // An empty URL is passed on unchanged to both the loader and the deep link.
        final String url = urlOf(items.get(position));
        ImageView image = (ImageView) holder.itemView;
        AppUtils.loadImage(image, url);
        image.setOnClickListener(v -> AppUtils.handleDeepLink(context, url));
    }
}
