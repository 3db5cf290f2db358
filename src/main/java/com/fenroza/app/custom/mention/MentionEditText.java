package com.fenroza.app.custom.mention;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

import androidx.appcompat.widget.ListPopupWindow;

import app.client.core.input.mention.Mention;
import app.common.listener.ListScrollListener;

import com.fenroza.app.custom.widgets.MonitoringEditText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * An EditText with @-mentions. Typing "@" at the start of a word tells the MentionDetectCallback
 * that a mention started; each further character of that word reports the word, "@" included, as
 * the query. The screen fills the popup returned by getPopupWindow with an adapter of Mention
 * items and shows it. Picking one replaces the "@query" word with the mention's text (its
 * toString()) and a space, and highlights it; getMentions returns the mentions still whole in the
 * text, in text order. Editing inside a mention drops it. Scrolling the popup list to its last row
 * asks the ListScrollListener for more, passing the number of rows loaded so far.
 */
public class MentionEditText extends MonitoringEditText {

    /**
     * Told about the mention being typed.
     */
    public interface MentionDetectCallback {
        /** The word being typed, "@" included, starts at start and is count characters long. */
        void onMentionDetected(CharSequence mention, int start, int count);

        /** A lone "@" was typed at atPosition; the query is still empty. */
        void onMentionStarted(MentionEditText editText, int atPosition);
    }

    /** The most characters the field takes; 0 means no limit. */
    public int maxCharCount = 0;

    private final MentionPopup popupWindow;
    private MentionDetectCallback mentionDetectCallback;
    private ListScrollListener listScrollListener;
    private int maxMentionsDisplayInList = 0;
    private int mentionStart = -1;

    public MentionEditText(Context context) {
        super(context);
        popupWindow = new MentionPopup(context);
        init();
    }

    public MentionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        popupWindow = new MentionPopup(context);
        init();
    }

    public MentionEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        popupWindow = new MentionPopup(context);
        init();
    }

    private void init() {
        popupWindow.setAnchorView(this);
        popupWindow.setModal(false);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object item = parent.getItemAtPosition(position);
                if (item instanceof Mention) {
                    insertMention((Mention) item);
                }
                popupWindow.dismiss();
            }
        });
        InputFilter[] filters = getFilters();
        InputFilter[] withLimit = Arrays.copyOf(filters, filters.length + 1);
        withLimit[filters.length] = new MaxCharCountFilter();
        setFilters(withLimit);
        addTextChangedListener(new MentionWatcher());
    }

    public void setMentionDetectCallback(MentionDetectCallback callback) {
        this.mentionDetectCallback = callback;
    }

    public void setOnListScrollListener(ListScrollListener listener) {
        this.listScrollListener = listener;
    }

    /** The popup shows at most this many rows at once and scrolls for the rest; 0 shows all. */
    public void setMaxMentionsDisplayInList(int max) {
        this.maxMentionsDisplayInList = max;
    }

    public ListPopupWindow getPopupWindow() {
        return popupWindow;
    }

    /** The view the mention popup drops down from; this field until set. */
    public void setAnchorView(View anchor) {
        popupWindow.setAnchorView(anchor);
    }

    public List<Mention> getMentions() {
        final Editable text = getText();
        MentionHighlightSpan[] spans = text.getSpans(0, text.length(), MentionHighlightSpan.class);
        Arrays.sort(spans, new Comparator<MentionHighlightSpan>() {
            @Override
            public int compare(MentionHighlightSpan a, MentionHighlightSpan b) {
                return Integer.compare(text.getSpanStart(a), text.getSpanStart(b));
            }
        });
        List<Mention> mentions = new ArrayList<>();
        for (MentionHighlightSpan span : spans) {
            mentions.add(span.mention);
        }
        return mentions;
    }

    /** The field's text as a plain string, mentions as their shown text. */
    public String getMentionText() {
        return getText().toString();
    }

    /** Puts mention in place of the "@word" being typed, as picking it from the list does. */
    public void insertMention(Mention mention) {
        Editable text = getText();
        int end = getSelectionEnd();
        if (mentionStart < 0 || mentionStart >= end) {
            return;
        }
        String label = mention.toString();
        int start = mentionStart;
        int keptLength = text.length() - (end - start);
        text.replace(start, end, label + " ");
        if (text.length() - keptLength >= label.length()) {
            text.setSpan(new MentionHighlightSpan(mention, label, getLinkTextColors().getDefaultColor()),
                    start, start + label.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setSelection(Math.min(start + label.length() + 1, text.length()));
    }

    /**
     * Finds the "@word" that ends at the cursor: "@" at the text start or after a space, followed
     * by no space, and not inside a mention already made. Returns its start, or -1.
     */
    private int findMentionStart(Editable text, int cursor) {
        int i = cursor - 1;
        while (i >= 0 && text.charAt(i) != '@' && !Character.isWhitespace(text.charAt(i))) {
            i--;
        }
        if (i < 0 || text.charAt(i) != '@') {
            return -1;
        }
        if (i > 0 && !Character.isWhitespace(text.charAt(i - 1))) {
            return -1;
        }
        if (text.getSpans(i, i + 1, MentionHighlightSpan.class).length > 0) {
            return -1;
        }
        return i;
    }

    private final class MentionWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable text) {
            // A mention whose text was edited is no longer a mention.
            for (MentionHighlightSpan span : text.getSpans(0, text.length(), MentionHighlightSpan.class)) {
                int spanStart = text.getSpanStart(span);
                int spanEnd = text.getSpanEnd(span);
                if (!span.label.contentEquals(text.subSequence(spanStart, spanEnd))) {
                    text.removeSpan(span);
                }
            }
            int cursor = getSelectionEnd();
            mentionStart = cursor < 0 ? -1 : findMentionStart(text, cursor);
            if (mentionStart < 0) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                return;
            }
            if (mentionDetectCallback != null) {
                if (cursor - mentionStart == 1) {
                    mentionDetectCallback.onMentionStarted(MentionEditText.this, mentionStart);
                } else {
                    mentionDetectCallback.onMentionDetected(text.subSequence(mentionStart, cursor),
                            mentionStart, cursor - mentionStart);
                }
            }
        }
    }

    private final class MaxCharCountFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (maxCharCount <= 0) {
                return null;
            }
            int room = maxCharCount - (dest.length() - (dend - dstart));
            if (room >= end - start) {
                return null;
            }
            if (room <= 0) {
                return "";
            }
            int keep = start + room;
            if (Character.isHighSurrogate(source.charAt(keep - 1))) {
                keep--;
            }
            return keep == start ? "" : source.subSequence(start, keep);
        }
    }

    /**
     * The popup list. Showing it limits its height to maxMentionsDisplayInList rows and reports
     * scroll states and the end of the list to the ListScrollListener.
     */
    private final class MentionPopup extends ListPopupWindow {

        private ListAdapter adapter;
        private int lastEndCount = -1;
        private boolean scrolling = false;

        MentionPopup(Context context) {
            super(context);
        }

        @Override
        public void setAdapter(ListAdapter adapter) {
            super.setAdapter(adapter);
            this.adapter = adapter;
            lastEndCount = -1;
        }

        @Override
        public void show() {
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            if (adapter != null && maxMentionsDisplayInList > 0 && adapter.getCount() > maxMentionsDisplayInList) {
                View row = adapter.getView(0, null, new FrameLayout(MentionEditText.this.getContext()));
                row.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                height = row.getMeasuredHeight() * maxMentionsDisplayInList;
            }
            setHeight(height);
            super.show();
            getListView().setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    scrolling = scrollState != SCROLL_STATE_IDLE;
                    if (listScrollListener == null) {
                        return;
                    }
                    if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                        listScrollListener.onScrollStart();
                    } else if (scrollState == SCROLL_STATE_FLING) {
                        listScrollListener.onScrolling();
                    } else {
                        listScrollListener.onScrollIdle();
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // Asked once per list size, and only for a scroll by the user.
                    if (scrolling && listScrollListener != null && totalItemCount > 0
                            && firstVisibleItem + visibleItemCount >= totalItemCount
                            && totalItemCount != lastEndCount) {
                        lastEndCount = totalItemCount;
                        listScrollListener.onScrollEnd(totalItemCount, visibleItemCount);
                    }
                }
            });
        }
    }

    private static final class MentionHighlightSpan extends ForegroundColorSpan {
        final Mention mention;
        final String label;

        MentionHighlightSpan(Mention mention, String label, int color) {
            super(color);
            this.mention = mention;
            this.label = label;
        }
    }
}
