/*
 * Shows the title highlight image while the watched field has focus and hides it when focus
 * leaves. The image is looked up through the complaints activity on each change rather than held
 * in a field.
 */
package app.createpost.ui;

import android.view.View;
import android.widget.ImageView;

import com.ff21.community.R;
import com.fenroza.app.features.posts.create.CreateComplaintsActivity;

public final class FocusHighlightListener implements View.OnFocusChangeListener {
    public final CreateComplaintsActivity activity;

    public FocusHighlightListener(CreateComplaintsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        ImageView highlightImage = (ImageView) activity.findViewById(R.id.imageview_title_highlight);
        if (hasFocus) {
            highlightImage.setVisibility(View.VISIBLE);
        } else {
            highlightImage.setVisibility(View.GONE);
        }
    }
}
