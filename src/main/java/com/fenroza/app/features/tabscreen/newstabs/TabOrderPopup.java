/*
 * Lets the user reorder news categories. open fetches the categories on an IO thread, builds
 * InterestItem objects with Gson on the main thread and shows the popup. The popup keeps its own
 * copy of the list in tabs, which the adapter both displays and changes through moveUp. save turns
 * that list into a comma-separated id string, stores it in preferences, sends it to the server and
 * closes at once. onSaved runs only when the server's answer is handled as a success; from open,
 * it recreates the activity.
 */
package com.fenroza.app.features.tabscreen.newstabs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.main.network.CategoryMapper;
import app.meetups.model.InterestItem;
import app.network.interceptor.ApiCallback;
import app.prefs.UserPrefs;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ff21.community.R;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import retrofit2.Response;

/**
 * Lets the user put the news tabs in their own order: each tab moves up one place at a tap, and
 * Done saves the order (on the server, and here for cached categories) and tells the caller.
 */
public class TabOrderPopup extends Dialog {

    public final List<InterestItem> tabs;
    private final Runnable onSaved;

    public TabOrderPopup(Context context, List<InterestItem> tabs, Runnable onSaved) {
        super(context);
        // A copy, so reordering never changes the caller's list.
        this.tabs = new ArrayList<>(tabs);
        this.onSaved = onSaved;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.popup_tab_order);
        RecyclerView list = findViewById(R.id.rv_tab_order);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(new NewsTabOrderListViewAdapter(this));
        findViewById(R.id.tv_tab_order_done).setOnClickListener(v -> save());
    }

    /**
     * Loads the news categories and offers them for reordering; once saved, the screen starts
     * again so its tabs follow the new order.
     */
    public static void open(final Context context) {
        ServiceManager.apiService.getNewsFeedCategoriesFromNetwork()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    JsonElement body = response.body();
                    // An unsuccessful response or a body without "categories" shows no popup,
                    // without any message.
                    if (!response.isSuccessful() || body == null || !body.getAsJsonObject().has("categories")) {
                        return;
                    }
                    List<InterestItem> categories = new ArrayList<>();
                    for (JsonElement category : body.getAsJsonObject().getAsJsonArray("categories")) {
                        categories.add(new Gson().fromJson(category, InterestItem.class));
                    }
                    new TabOrderPopup(context, categories, () -> {
                        if (context instanceof Activity) {
                            ((Activity) context).recreate();
                        }
                    }).show();
                }, error -> Log.w("TabOrderPopup", "news categories not loaded", error));
    }

    /** Moves the tab at position one place up. */
    public void moveUp(int position) {
        // Positions 0 and beyond the end are ignored; for [A, B, C], moveUp(2) removes C and
        // inserts it at 1, giving [A, C, B].
        if (position > 0 && position < tabs.size()) {
            tabs.add(position - 1, tabs.remove(position));
        }
    }

    /** The tabs' ids in their order, comma-separated. */
    public String order() {
        StringBuilder ids = new StringBuilder();
        for (InterestItem tab : tabs) {
            // The separator goes before every id but the first: ids 3, 7 and 9 give "3,7,9"; an
            // empty list gives "".
            ids.append(ids.length() > 0 ? "," : "").append(tab.getId());
        }
        return ids.toString();
    }

    private void save() {
        final String order = order();
        // The order is stored locally before the server call, whatever the call's outcome.
        UserPrefs.editor.putString(CategoryMapper.KEY_NEWS_CATEGORY_ORDER, order).commit();
        ServiceManager.apiService.saveNewsCategoryOrder(order).enqueue(new ApiCallback<JsonElement>() {
            @Override
            public void onSuccess(JsonElement body, Response<JsonElement> response) {
                if (ServiceManager.handleResponse(body, response) && onSaved != null) {
                    onSaved.run();
                }
            }
        });
        // The popup closes without waiting for the server; onSaved may run after it is gone.
        dismiss();
    }

    /** One row per tab: its name and a "move up" button. */
    public static class NewsTabOrderListViewAdapter extends RecyclerView.Adapter<NewsTabOrderListViewAdapter.TabOrderDialogViewHolder> {
        private final TabOrderPopup popup;

        public NewsTabOrderListViewAdapter(TabOrderPopup popup) {
            this.popup = popup;
        }

        @NonNull
        @Override
        public TabOrderDialogViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new TabOrderDialogViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_tab_order_row, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull final TabOrderDialogViewHolder holder, int position) {
            holder.title.setText(popup.tabs.get(position).getName());
            View moveUp = holder.itemView.findViewById(R.id.tv_tab_move_up);
            // The top row has nothing to move above, so its button is hidden but keeps its space.
            moveUp.setVisibility(position > 0 ? View.VISIBLE : View.INVISIBLE);
            moveUp.setOnClickListener(v -> {
                // The holder's current position is read at tap time, since earlier moves may have
                // shifted this row.
                int from = holder.getBindingAdapterPosition();
                popup.moveUp(from);
                notifyItemMoved(from, from - 1);
                // Rebinds both swapped rows, so the button visibility and click positions follow
                // their new places.
                notifyItemRangeChanged(from - 1, 2);
            });
        }

        @Override
        public int getItemCount() {
            return popup.tabs.size();
        }

        public static class TabOrderDialogViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.tab_header)
            public TextView title;

            public TabOrderDialogViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }
    }
}
