package app.common.view;

import android.content.Context;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The last row of a list that has no more results: a centred, muted message such as "No more
 * people".
 */
public class EndMessageView extends AppCompatTextView {

    public EndMessageView(Context context) {
        super(context);
        int padding = Math.round(16 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        setGravity(Gravity.CENTER);
        setTextColor(0xFF757575);
    }

    public void setResultEndMessage(int messageRes) {
        setText(messageRes);
    }
}
