package app.drawer;

import app.network.interceptor.ApiCallback;
import app.prefs.UserPrefs;
import c.q.d.q_2;
import c.q.d.s_2;

import com.fenroza.app.network.ServiceManager;

import retrofit2.Response;

public class UserCreditsCallback extends ApiCallback {

    public final SidePaneActivity host;

    public UserCreditsCallback(SidePaneActivity host) {
        this.host = host;
    }

    @Override
    public void onSuccess(Object response, Response r) {
        q_2 data = (q_2)response;
        // Prefs and the label change only when the response passes isValidResponse; otherwise the
        // cached credits stay.
        if(ServiceManager.isValidResponse(data, r)) {
            s_2 object = data.g();
            int totalCredits = object.z("credits").e();
            int remainingCredits = object.z("remaining_credits").e();

            // Both totals are saved so setupSidePane can show remaining credits before the next
            // fetch.
            UserPrefs.editor.putInt("KEY_TOTAL_CREDITS", totalCredits);
            UserPrefs.editor.putInt("KEY_REMAINING_CREDITS", remainingCredits);
            UserPrefs.editor.commit();
            host.creditsCount.setText(String.valueOf(remainingCredits));
        }
    }
}
