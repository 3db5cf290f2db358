package app.main.core.features.offers;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fenroza.app.features.offers.OffersActivity;
import com.fenroza.app.features.offers.OffersListImageCardView;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import app.meetups.model.Offer;
import app.ui.list.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the offers and claimed-offers lists: one OffersListImageCardView per offer, then the
 * loader footer. A page's answer replaces the rows on page 1 and is appended after it.
 */
public class OffersAdapter extends BaseRecyclerAdapter {
    /** Offers the server sends per page; a shorter page is the last one. */
    public static final int PAGE_SIZE = 10;
    private static final int TYPE_OFFER = 0;
    private static final int TYPE_FOOTER = 1;

    private final List<Offer> offers;
    private final Context context;
    private View footer;

    public OffersAdapter(List<Offer> offers, Context context) {
        this.offers = offers;
        this.context = context;
        this.footer = null;
    }

    /** Reads the "data" list of an offers answer; an answer without one is an empty page. */
    public static List<Offer> parse(JsonElement body) {
        if (body == null || !body.isJsonObject()) return new ArrayList<>();
        JsonObject object = body.getAsJsonObject();
        if (!object.has("data") || !object.get("data").isJsonArray()) return new ArrayList<>();
        return new Gson().fromJson(object.get("data"), new TypeToken<List<Offer>>() {}.getType());
    }

    /** Shows one page's offers: page 1 replaces the list, later pages extend it. */
    public void setPage(int page, List<Offer> pageOffers) {
        if (page <= 1) offers.clear();
        offers.addAll(pageOffers);
        notifyDataSetChanged();
    }

    public List<Offer> getOffers() {
        return offers;
    }

    /** Keeps the loader footer, shown after the last offer. */
    @Override
    public void addFooter(View view) {
        super.addFooter(view);
        footer = view;
    }

    private View footerView() {
        return footer;
    }

    @Override
    public int getItemViewType(int position) {
        return position < offers.size() ? TYPE_OFFER : TYPE_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_OFFER) {
            String screen = context instanceof OffersActivity ? "OffersListActivity" : "ClaimedOffersActivity";
            view = new OffersListImageCardView(context, true, screen);
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            view = footerView();
            if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        }
        return new RecyclerView.ViewHolder(view) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder.itemView instanceof OffersListImageCardView) {
            ((OffersListImageCardView) holder.itemView).bindOffer(offers.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return offers.size() + (footerView() != null ? 1 : 0);
    }
}
