/*
 * Shows a paged list of polls fetched for one user within one topic, with user, topic and post ids
 * read from the extras. loadNextPage loads the pages, called first from onCreate and then from an
 * endless-scroll listener. Answering a poll sets participated and rechecks participation for the
 * post, and while participated is set, onPause asks the server to start a people-network
 * computation. Back, from the button or the system, opens PostDetailActivity for postId and
 * finishes this screen.
 */
package com.fenroza.app.features.polls;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.drawer.SidePaneActivity;
import app.main.core.ui.listeners.EndlessScrollListener;
import com.app.core.features.polls.MatchAdapter;
import com.app.core.features.polls.ParticipationCallback;
import com.app.core.features.polls.TopicDetailsCallback;
import com.app.core.features.polls.UserDetailsCallback;
import app.network.interceptor.ApiCallback;
import app.prefs.AppUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.ff21.community.R;
import com.fenroza.app.features.posts.details.PostDetailActivity;
import com.fenroza.app.network.ServiceManager;

import retrofit2.Response;

public class PollsToImproveMatchActivity extends SidePaneActivity{

   public RecyclerView improveMatchList;
   public MatchAdapter matchAdapter;
   /**
    * Set from the argTopicID, argUserID and argPostID extras in onCreate.
    */
   public String topicId, userId, postId;
   public String userName, topicName;
   public String topicSubtitle;
   /**
    * endReached marks that the end item was added; participated is set on an answer and read in
    * onPause.
    */
   public boolean endReached, participated;
   public View progressFooter, matchFooter;

   public static final int initialPage = 0;
   /**
    * Number of pages requested so far; loadNextPage pre-increments it, so the first request asks
    * for page 1.
    */
   public int loadedPages = 0;


   @Override
   public void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);

       Bundle extras = getIntent().getExtras();

       if (null != extras) {
           topicId = extras.getString("argTopicID");
           userId = extras.getString("argUserID");
           postId = extras.getString("argPostID");
       }

       setContentView(R.layout.activity_user_topic_polls);

       setupSidePane("");


       improveMatchList = (RecyclerView) findViewById(R.id.improve_match_listview);

       RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayout.VERTICAL, false);
       improveMatchList.setLayoutManager(mLayoutManager);

       // Spacer view inflated with no parent and added as the adapter's first row.
       View fakeHeader = LayoutInflater.from(getBaseContext()).inflate(R.layout.view_fake_header_8, null);

       matchFooter = findViewById(R.id.imrove_match_footer);

       // Pagination
       matchAdapter = new MatchAdapter(this, new JsonArray(),new MatchAdapter.ActionListener() {
           @Override
           public void onAnswered(Long id) {

                   // Marks participation so that onPause starts the computation, then rechecks
                   // participation for the post.
                   participated = true;
                   ServiceManager.api.checkParticipationInPost(postId).enqueue(new ParticipationCallback( PollsToImproveMatchActivity.this));

           }

           @Override
           public void onSkipped(Long id) {

           }
       });

       matchAdapter.addHeader(fakeHeader);
       progressFooter = AppUtils.createLoaderFooter(this);


       // The listener's page number is not used; loadNextPage keeps its own count.
       improveMatchList.addOnScrollListener(new EndlessScrollListener((LinearLayoutManager) improveMatchList.getLayoutManager()) {
           @Override
           public void onLoadMore(int page, int totalItemsCount) {
               loadNextPage();
           }
       });

       findViewById(R.id.back_button).setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {

               Intent postDetailIntent = new Intent(getBaseContext(), PostDetailActivity.class);
               postDetailIntent.putExtra("argPostId", postId);
               startActivity(postDetailIntent);
               finish();
           }
       });

        improveMatchList.setAdapter(matchAdapter);

       // These requests run in parallel, and each callback is given this activity.
       ServiceManager.api.getUserDetails(userId).enqueue(new UserDetailsCallback(this));
       ServiceManager.api.getTopicDetailsFromTopicID(topicId).enqueue(new TopicDetailsCallback(this));

       loadNextPage();
       ServiceManager.api.checkParticipationInPost(postId).enqueue(new ParticipationCallback(this));

   }




   @Override
   public void onBackPressed() {
       // Skips super and opens the post's detail screen, then finishes, the same as the back
       // button.
       Intent postDetail = new Intent(getBaseContext(), PostDetailActivity.class);
       postDetail.putExtra("argPostId", postId);
       startActivity(postDetail);
       finish();
   }

   @Override
   public void onPause() {

       super.onPause();
       // Only while participated is set; the response is not used.
       if (participated) {
           ServiceManager.api.startPeopleNetworkComputation().enqueue(new ApiCallback<JsonElement>() {
               @Override
               public void onSuccess(JsonElement response, retrofit2.Response httpResponse) {

               }
           });
       }
   }

   public final void loadNextPage() {
       // Chosen by the count before the increment: the first call shows no footer, the second adds
       // the progress footer, and later calls leave it as it is.
       if (loadedPages == 0) {
           matchAdapter.removeFooter(progressFooter);
       } else if (loadedPages==1){
           matchAdapter.addFooter(progressFooter);
       }

       // With 0 pages loaded this requests page 1 and leaves the count at 1.
       ServiceManager.api.getPollsOfUsersInTopic(userId, topicId, ++loadedPages).enqueue(new ApiCallback<JsonElement>() {
           @Override
           public void onSuccess(JsonElement response, retrofit2.Response httpResponse) {
               JsonObject responseBody = response.getAsJsonObject();
               if (ServiceManager.isSuccessful(response, httpResponse)) {
                  JsonArray items = responseBody.getAsJsonArray("polls");
                   // An empty page adds one POLLS_END item only once. Further empty pages add
                   // nothing while endReached holds, and any non-empty page clears the flag.
                   if (items.size() == 0 && !endReached) {
                       JsonObject endItem = JsonParser.parseString("{\n" +
                               "    \"type\": \"POLLS_END\"\n" +
                               "}" +
                               "\n").getAsJsonObject();
                       items.add(endItem);
                       endReached = true;
                   } else if (items.size() > 0) {
                       endReached = false;
                   }

                   // Items are appended to the adapter's list, and the whole list is refreshed.
                   matchAdapter.polls.addAll(items);
                   matchAdapter.notifyDataSetChanged();

                   // The progress footer is removed once the end is reached.
                   if (endReached) {
                       PollsToImproveMatchActivity.this.matchAdapter.removeFooter(progressFooter);
                   }
               }
           }
       });
   }

}
