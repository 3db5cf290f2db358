package client.app.core.ui.onboarding;

import android.content.Intent;

import com.fenroza.app.features.onboarding.CollectSchoolActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Fills the intent of the search by district: its VIEW_TYPE is the school step's mode. */
public class SearchResultCallback implements Function1<Intent, Unit> {
    private final CollectSchoolActivity activity;

    public SearchResultCallback(CollectSchoolActivity activity) {
        this.activity = activity;
    }

    @Override
    public Unit invoke(Intent intent) {
        intent.putExtra("VIEW_TYPE", activity.viewType);
        return Unit.INSTANCE;
    }
}
