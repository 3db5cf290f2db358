/*
 * Lists a post's documents in a RecyclerView, one inflated row per JSON object in documents, with
 * the row's document_name view showing its name. A tap reports the holder's current adapter
 * position to the listener, which looks the document up again; urlOf is static so that lookup
 * reads the same keys.
 */
package app.main.core.feed.posts.cards;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ff21.community.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/** The documents attached to a post, one row each (its name); a tap goes to the listener. */
public class DocumentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Told which document was tapped. */
    public interface DocumentListener {
        void onDocumentClick(int position);
    }

    public final Context context;
    public JsonArray documents = new JsonArray();
    public DocumentListener listener;

    public DocumentsAdapter(Context context) {
        this.context = context;
    }

    /** The document's address: "document", else "url". */
    public static String urlOf(JsonObject document) {
        // Keys are tried in the order document, url, link, and the first one that is present and
        // not JSON null wins, so a document with both url and link opens its url.
        for (String key : new String[]{"document", "url", "link"}) {
            if (document.has(key) && !document.get(key).isJsonNull()) {
                return document.get(key).getAsString();
            }
        }
        return "";
    }

    /** The shown name: "name", else the last part of its address. */
    public static String nameOf(JsonObject document) {
        if (document.has("name") && !document.get("name").isJsonNull()) {
            return document.get("name").getAsString();
        }
        // Without a name, the address's last path segment is shown, so an address ending in
        // /files/guide.pdf shows guide.pdf; an address with no path gives an empty name.
        String last = Uri.parse(urlOf(document)).getLastPathSegment();
        return last == null ? "" : last;
    }

    @Override
    public int getItemCount() {
        return documents.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(context).inflate(R.layout.item_post_document, parent, false);
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView.findViewById(R.id.document_name)).setText(nameOf(documents.get(position).getAsJsonObject()));
        // The position is read at tap time rather than taken from binding, so a row that has moved
        // since it was bound reports where it is now.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onDocumentClick(holder.getAdapterPosition());
            }
        });
    }
}
