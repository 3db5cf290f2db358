/*
 * Adapts a DataArray of places into rows inflated from a layout, each showing the place's name and
 * reporting taps to the listener field.
 */
package core.app.main.features.posts.create;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ff21.community.R;
import com.fenroza.app.features.posts.create.CreateCitizenNewsActivity;

import core.data.model.DataArray;
import core.data.model.DataObject;

/**
 * The place suggestions under the place of occurrence, one name a row; a tap goes to listener.
 */
public class LocationSuggestionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public DataArray items;
    public final CreateCitizenNewsActivity activity;
    /**
     * Set after construction; until then taps on rows are ignored.
     */
    public LocationSuggestionClickListener listener;

    public LocationSuggestionAdapter(DataArray items, CreateCitizenNewsActivity activity) {
        this.items = items;
        this.activity = activity;
    }

    /**
     * Replaces the array outright and redraws every row.
     */
    public void setItems(DataArray items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // items must be non-null here; the constructor and setItems store whatever they are given.
        return items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(activity).inflate(R.layout.item_location_suggestion, parent, false);
        // An anonymous holder is enough because the row's text view is looked up again on each
        // bind.
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final DataObject place = items.get(position);
        ((TextView) holder.itemView.findViewById(R.id.location_suggestion_name)).setText(place.getString("name"));
        // The click listener is rebound on every bind, capturing the place for this position so a
        // recycled row reports its current item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPlaceSelected(place);
                }
            }
        });
    }
}
