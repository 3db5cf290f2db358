/*
 * Handles the result of an interests request for a LikeMindedInterestFragment. A successful
 * wrapped response hands its data list to the fragment, and a failed call switches the fragment's
 * loading page to its error state.
 */
package app.wellato.polls;

import app.meetups.model.ResponseWrapper;
import app.network.interceptor.ApiCallback;

import com.fenroza.app.features.wellato.LikeMindedInterestFragment;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class InterestLoadCallback extends ApiCallback {
    public final LikeMindedInterestFragment fragment;
    public InterestLoadCallback(LikeMindedInterestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object employeeObject, Response response) {
        // The body is cast to ResponseWrapper, and a wrapper that reports no success leaves the
        // fragment unchanged.
        ResponseWrapper requestWrapper = (ResponseWrapper) employeeObject;
        if (requestWrapper.isSuccess()) {
            this.fragment.showFollowingInterests((List) requestWrapper.getData());
        }
    }

    @Override
    public void onFailure(Call call, Throwable throwable) {
        this.fragment.loadingPage.showError();
    }
}
