package app.meetups.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A page of a list answer: the items with the page number, page size and totals.
 */
public class ListResponseWrapper<T> extends ResponseWrapper<List<T>> {

    @SerializedName("page")
    private int page;

    @SerializedName("items_per_page")
    private int itemsPerPage;

    @SerializedName("total_count")
    private int totalCount;

    @SerializedName("total_users")
    private int totalUsers;

    public int getPage() {
        return page;
    }

    public int getItemsPerPage() {
        return itemsPerPage;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getTotalUsers() {
        return totalUsers;
    }
}
