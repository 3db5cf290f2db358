/*
 * Shows a paged, endlessly scrolling list of polls filtered by the categories list. onCreateView
 * builds the list, scroll animation, adapter and loading page, resets the paging state, and
 * requests the first page. Each later page is requested by the endless scroll listener or by a
 * retry. loadPolls advances page before each request, and its callback appends results, tracks
 * endReached, and manages a single loader footer through headerView. The instance is retained
 * across configuration changes, so these fields outlive a recreated view.
 */
package app.wellato.polls;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.drawer.fragment.BaseFragment;
import app.main.core.ui.listeners.EndlessScrollListener;
import app.decoration.PaddingItemDecoration;
import app.view.polls.PollsAdapter;
import app.network.interceptor.ApiCallback;
import app.ui.list.animation.AnimatedScrollListener;
import app.ui.list.animation.ItemAnimationAdapter;
import app.prefs.AppUtils;
import app.prefs.UserPrefs;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.ff21.community.R;
import com.fenroza.app.custom.observablescrollview.ObservableRecyclerView;
import com.fenroza.app.custom.widgets.animationutil.ListAnimationHelper;
import com.fenroza.app.custom.widgets.animationutil.LoadingPage;
import com.fenroza.app.network.ServiceManager;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class PollsFragment extends BaseFragment {

    public View rootView;
    public ObservableRecyclerView pollsList;
    public AnimatedScrollListener animationHelper;
    /**
     * Set true once an empty page has added the end card, and cleared by any non-empty page.
     */
    public boolean endReached;
    public PollsAdapter pollsAdapter;
    /**
     * The loader footer view added to pollsAdapter; null until a successful non-empty page adds
     * it.
     */
    public View headerView;
    /**
     * Number of the last requested page; loadPolls increments it before requesting, so the first
     * request asks for page 1.
     */
    public int page = 0;
    public LoadingPage loadingPage;

    public List<String> categories = new ArrayList<>();
    /**
     * Holds 15, 30, 60 and 120 in that order, filled once when the class loads and shared by all
     * instances.
     */
    public static final ArrayList<Long> durationOptions = new ArrayList<>();
    static {
        durationOptions.add(15L);
        durationOptions.add(30L);
        durationOptions.add(60L);
        durationOptions.add(120L);
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        // Keeps this instance and its paging fields when the activity is recreated; onCreateView
        // then rebuilds the view.
        this.setRetainInstance(true);
    }

    public void loadPolls() {
        this.page += 1;
        // Hidden before each request so that an earlier empty state does not linger over new
        // results.
        this.rootView.findViewById(R.id.no_polls).setVisibility(View.GONE);

        ServiceManager.apiService.getPolls(this.categories, this.page).enqueue(new ApiCallback() {
            @Override
            public void onSuccess(Object jsonElement, Response response) {
                JsonObject featuredQuestionResponse = ((JsonElement) jsonElement).getAsJsonObject();
                // The loading page leaves its loading state on any successful callback, even when
                // the response is then judged invalid.
                loadingPage.showContent();
                if (ServiceManager.isValidResponse((JsonElement) jsonElement, response)) {
                    JsonArray featuredQuestions = featuredQuestionResponse.getAsJsonArray("polls");
                    // An empty first page means there are no polls at all: the empty message is
                    // shown and nothing is added, not even the footer.
                    if(featuredQuestions.size() == 0 && page == 1){
                        rootView.findViewById(R.id.no_polls).setVisibility(View.VISIBLE);
                        return;
                    }
                    // Example: page 3 comes back empty while endReached is false, so one POLLS_END
                    // card is appended and endReached becomes true; a further empty page then adds
                    // nothing.
                    if (featuredQuestions.size() == 0 && !endReached) {
                        JsonObject endCard = JsonParser.parseString("{\n" +
                                "    \"type\": \"POLLS_END\"\n" +
                                "}\n").getAsJsonObject();
                        featuredQuestions.add(endCard);
                        endReached = true;
                    } else if(featuredQuestions.size() > 0){
                        endReached = false;
                    }

                    // headerView stays set after removal, so the loader footer is added at most
                    // once per adapter (onCreateView clears it for a new adapter).
                    if(headerView == null) {
                        headerView = AppUtils.createLoaderFooter(getActivity());
                        pollsAdapter.addFooter(headerView);
                    }
                    // Once the end is reached the footer is removed, and this runs again on each
                    // later empty page.
                    if (endReached && headerView != null) {
                        pollsAdapter.removeFooter(headerView);
                    }
                    // New polls are appended after earlier pages, and notifyDataSetChanged redraws
                    // the whole list.
                    pollsAdapter.items.addAll(featuredQuestions);
                    pollsAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call call, Throwable throwable) {
                loadingPage.showError();
            }
        });

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        UserPrefs.getUserInfoMap().get("id").toString();

        rootView = inflater.inflate(R.layout.fragment_tab_polls, container, false);

        this.pollsList = rootView.findViewById(R.id.question_list);
        this.pollsList.setLayoutManager(new LinearLayoutManager(this.getContext()));
        this.pollsList.addItemDecoration(new PaddingItemDecoration((int)this.getResources().getDimension(R.dimen.vertical_margin_8dp)));
        this.pollsList.setFlingFactor(.5f);

        this.pollsList.addOnScrollListener(
                new EndlessScrollListener((LinearLayoutManager)
                        this.pollsList.getLayoutManager()) {
                    @Override
                    public void onLoadMore(int page, int totalItemsCount) {
                        // The listener's own page count is ignored, because loadPolls keeps its
                        // own counter.
                        loadPolls();
                    }
                });

        ItemAnimationAdapter animationAdapter = new ItemAnimationAdapter() {
            @Override
            public void animateItem(View view, int position, int direction, ViewPropertyAnimator animator) {
                animator.translationY(0);
            }

            @Override
            public void prepareItem(View view, int position, int direction) {
                // Items start 40% of their height away in the scroll direction, and animateItem
                // slides them back to zero; for example, a 200px row with direction 1 starts 80px
                // down.
                view.setTranslationY(view.getHeight() * .4f * direction);
            }
        };
        this.animationHelper = new AnimatedScrollListener(animationAdapter);
        ListAnimationHelper listAnimationHelper = this.animationHelper.listAnimationHelper;
        listAnimationHelper.delay = 600;
        listAnimationHelper.firstRowAnimationEnabled = false;
        listAnimationHelper.upwardsOnly = true;
        listAnimationHelper.footerAnimationEnabled = false;
        this.pollsList.addOnScrollListener(this.animationHelper);


        pollsAdapter = new PollsAdapter(this.getContext(), new JsonArray(), new PollsAdapter.PollListener() {
            @Override
            public void onPollSelected(Long id) {

            }

            @Override
            public void onPollRemoved(Long id) {

            }
        });

        loadingPage = rootView.findViewById(R.id.loading_page);
        loadingPage.setLoadingListener(new LoadingPage.LoadingListener() {
            @Override
            public void onRetry() {
                // A retry restarts at page 1: page goes to 0 because loadPolls increments it
                // first, and every loaded item is removed before the request.
                page = 0;
                while (pollsAdapter.items.size() > 0) {
                    pollsAdapter.items.remove(0);
                }
                pollsAdapter.notifyDataSetChanged();
                loadPolls();
            }
        });

        // The header text is added before the adapter is attached and before any poll arrives.
        pollsAdapter.addHeader(LayoutInflater.from(this.getContext()).inflate(R.layout.polls_list_header_text, null));

        // A retained instance keeps these values from its previous view, so they are reset before
        // the first request.
        this.page = 0;
        this.headerView = null;
        this.endReached = false;
        this.pollsList.setAdapter(pollsAdapter);
        this.loadPolls();

        return rootView;
    }

}
