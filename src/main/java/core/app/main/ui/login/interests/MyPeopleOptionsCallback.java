package core.app.main.ui.login.interests;

import com.fenroza.app.features.login.interestselection.PreferenceSelectionActivity;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import app.meetups.model.InterestItem;
import app.meetups.model.ResponseWrapper;
import app.network.interceptor.ApiCallback;
import app.prefs.AppConfig;
import retrofit2.Call;
import retrofit2.Response;

/**
 * The user's options with their picks marked: the picks, in rank order, fill the picker's strip,
 * and the whole list is kept as the user's options. Once all options are in too, the two lists are
 * joined and shown. Without an answer the strip starts empty.
 */
public final class MyPeopleOptionsCallback extends ApiCallback<ResponseWrapper<List<InterestItem>>> {
    public final PreferenceSelectionActivity activity;

    public MyPeopleOptionsCallback(PreferenceSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseWrapper<List<InterestItem>> body, Response<ResponseWrapper<List<InterestItem>>> response) {
        List<InterestItem> picks = new ArrayList<>();
        if (response.isSuccessful() && body != null && body.isSuccess() && body.getData() != null) {
            AppConfig.userOptions = new Gson().toJsonTree(body.getData()).getAsJsonArray();
            for (InterestItem option : body.getData()) {
                if (option.isFollowing()) {
                    picks.add(option);
                }
            }
            picks.sort(Comparator.comparingInt(InterestItem::getRank));
        }
        show(picks);
    }

    @Override
    public void onFailure(Call<ResponseWrapper<List<InterestItem>>> call, Throwable t) {
        super.onFailure(call, t);
        show(new ArrayList<>());
    }

    private void show(List<InterestItem> picks) {
        if (activity.isFinishing()) {
            return;
        }
        activity.selectedInterests = picks;
        if (activity.allInterests != null) {
            PreferenceSelectionActivity.syncInterestLists(activity);
        }
    }
}
