package com.fenroza.app.popup;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.ff21.community.R;

/**
 * A small dialog with an icon, a message and two buttons, such as "swap to this meetup?". The
 * positive button calls the listener's onPositiveClick and the negative one onNegativeClick; both
 * close the dialog.
 */
public class GenericPopup extends DialogFragment {

    /** Told which of the two buttons was pressed. */
    public interface GenericPopupListener {
        void onPositiveClick(GenericPopup popup);

        void onNegativeClick(GenericPopup popup);
    }

    public GenericPopupListener listener;

    public static GenericPopup newInstance(int iconRes, String message, String positive, String negative,
                                           GenericPopupListener listener) {
        GenericPopup popup = new GenericPopup();
        Bundle args = new Bundle();
        args.putInt("icon", iconRes);
        args.putString("message", message);
        args.putString("positive", positive);
        args.putString("negative", negative);
        popup.setArguments(args);
        popup.listener = listener;
        return popup;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A popup the system recreated (e.g. after a rotation) has lost its listener, which
        // belonged to a card of the old screen, so it is closed instead of offering buttons
        // that would do nothing.
        if (listener == null) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        View view = inflater.inflate(R.layout.generic_popup, container, false);
        Bundle args = getArguments();
        ((ImageView) view.findViewById(R.id.generic_popup_icon)).setImageResource(args.getInt("icon"));
        ((TextView) view.findViewById(R.id.generic_popup_message)).setText(args.getString("message"));
        TextView positive = view.findViewById(R.id.generic_popup_positive);
        TextView negative = view.findViewById(R.id.generic_popup_negative);
        positive.setText(args.getString("positive"));
        negative.setText(args.getString("negative"));
        positive.setOnClickListener(v -> {
            dismiss();
            if (listener != null) listener.onPositiveClick(this);
        });
        negative.setOnClickListener(v -> {
            dismiss();
            if (listener != null) listener.onNegativeClick(this);
        });
        return view;
    }
}
