package app.core.common.ui.onboarding;

import android.view.View;

import com.fenroza.app.custom.widgets.ChipView;

/**
 * A tap on an interest chip picks or unpicks it.
 */
public final class ChipClickListener implements View.OnClickListener {
    public final ChipView chipView;

    public ChipClickListener(ChipView chipView) {
        this.chipView = chipView;
    }

    @Override
    public void onClick(View v) {
        chipView.toggle();
    }
}
