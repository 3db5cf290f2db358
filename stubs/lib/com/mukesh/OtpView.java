// Stand-in for the OTP view of com.mukesh (not served): a digit field with a state-coloured line.
package com.mukesh;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.view.ViewCompat;

/**
 * A field for a six-digit code: digits only, at most six, underlined in the colour of the line
 * colour list for the field's state. Typing the sixth digit tells the completion listener.
 */
public class OtpView extends AppCompatEditText {
    private static final int ITEM_COUNT = 6;

    private OnOtpCompletionListener completionListener;

    public OtpView(Context context) {
        this(context, null);
    }

    public OtpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(ITEM_COUNT)});
        setLetterSpacing(0.5f);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == ITEM_COUNT && completionListener != null) {
                    completionListener.onOtpCompleted(s.toString());
                }
            }
        });
    }

    public void setLineColor(ColorStateList colors) {
        ViewCompat.setBackgroundTintList(this, colors);
    }

    public void setLineColor(int color) {
        setLineColor(ColorStateList.valueOf(color));
    }

    public void setOtpCompletionListener(OnOtpCompletionListener listener) {
        completionListener = listener;
    }
}
