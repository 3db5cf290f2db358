/*
 * Passes a user-data request's result to BaseActivity.handleUserDataResponse, along with the
 * forceRefresh flag and source given at construction. On success it unwraps the response's data
 * item and message. On failure it passes null data, message and source but keeps forceRefresh, so
 * the handler receives both outcomes through one call and must accept nulls.
 */
package app.drawer;

import app.meetups.model.MeetupsItem;
import app.meetups.model.MeetupsResponse;
import app.network.interceptor.ApiCallback;

import retrofit2.Call;
import retrofit2.Response;

public class UserDataCallback extends ApiCallback {

    public final BaseActivity host;
    public final boolean forceRefresh;
    public final String source;

    public UserDataCallback(final BaseActivity host, final boolean forceRefresh, final String source) {
        this.host = host;
        this.forceRefresh = forceRefresh;
        this.source = source;
    }

    @Override
    public void onSuccess(Object response, Response r) {
        final MeetupsResponse meetupsResponse = (MeetupsResponse)response;
        final MeetupsItem data = (MeetupsItem)meetupsResponse.getData();
        final String message = meetupsResponse.getMessage();
        BaseActivity.handleUserDataResponse(host, data, message, forceRefresh, source);
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        BaseActivity.handleUserDataResponse(host, null, null, forceRefresh, null);
    }
}
