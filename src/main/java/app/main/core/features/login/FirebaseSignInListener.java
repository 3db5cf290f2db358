package app.main.core.features.login;

import androidx.annotation.NonNull;

import com.fenroza.app.features.login.PhoneNumberLoginActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.auth.AuthResult;

/**
 * The end of a Firebase phone sign-in: the signed-in user's ID token is traded for a session on
 * the code step; a rejected code is marked there.
 */
public class FirebaseSignInListener implements OnCompleteListener<AuthResult> {
    public final PhoneNumberLoginActivity activity;

    public FirebaseSignInListener(PhoneNumberLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(@NonNull Task<AuthResult> task) {
        if (!task.isSuccessful()) {
            fail();
            return;
        }
        task.getResult().getUser().getIdToken(true).addOnCompleteListener(TaskExecutors.MAIN_THREAD, tokenTask -> {
            if (tokenTask.isSuccessful()) {
                activity.otpFragment.loginWithToken(tokenTask.getResult().getToken());
            } else {
                fail();
            }
        });
    }

    private void fail() {
        if (activity.otpFragment == null || !activity.otpFragment.isAdded()) {
            return;
        }
        activity.otpFragment.showOtpError();
        activity.showLoader(false);
    }
}
