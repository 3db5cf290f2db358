package app.widgets.spinner;

import android.content.Context;

import com.jaredrummler.materialspinner.MaterialSpinnerAdapter;

import java.util.List;

/** A MaterialSpinner adapter over a list; subclasses draw the rows of their items. */
public class SpinnerListAdapter<T> extends MaterialSpinnerAdapter<T> {

    public SpinnerListAdapter(Context context, List<T> items) {
        super(context, items);
    }
}
