/*
 * Shows one due from a JSON object and, when the pay area is tapped, opens that due's payment page
 * in BrowserActivity. The constructor inflates the layout and binds the views. setDue fills the
 * text fields and keeps the object, which onClick later reads for the URL and title, so setDue
 * must run before the card is tapped. Missing or JSON-null keys read as empty text through the
 * string helper.
 */
package com.fenroza.app.features.paydues;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.prefs.AppUtils;

import com.ff21.community.R;
import com.fenroza.app.common.activity.BrowserActivity;
import com.fenroza.app.custom.widgets.theme.ThemeFrameLayout;

/**
 * One unpaid due: title, description, invoice number, due date, total and a pay button. Paying
 * happens on the billing service's payment page (payment_url), opened in the in-app browser; the
 * due stays unpaid here until the billing service says otherwise.
 */
public class DuePendingCard extends FrameLayout implements View.OnClickListener {
    @BindView(R.id.payment_due_card)
    public CardView card;
    @BindView(R.id.tv_RentalDescription)
    public TextView descriptionTv;
    @BindView(R.id.tv_RentalTitle)
    public TextView titleTv;
    @BindView(R.id.tv_InvoiceNum)
    public TextView invoiceNumTv;
    @BindView(R.id.tv_doc_label)
    public TextView docLabelTv;
    @BindView(R.id.tv_total_amount)
    public TextView totalAmountTv;
    @BindView(R.id.tv_DueDate)
    public TextView dueDateTv;
    @BindView(R.id.tfl_PayDue)
    public ThemeFrameLayout payDueLayout;
    @BindView(R.id.tv_DueAmount)
    public TextView dueAmountTV;

    /**
     * The due last passed to setDue; null until then, and onClick reads its payment_url and title
     * from it.
     */
    public JsonObject due;

    public DuePendingCard(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.cardview_due_pending, this);
        // Binding must follow inflation, because the annotated fields are looked up among the
        // inflated children; payDueLayout is null until then.
        ButterKnife.bind(this, this);
        payDueLayout.setOnClickListener(this);
    }

    public void setDue(JsonObject due) {
        this.due = due;
        titleTv.setText(string(due, "title"));
        descriptionTv.setText(string(due, "description"));
        invoiceNumTv.setText(string(due, "invoice_no"));
        // The raw due_date goes through AppUtils.formatDateOnly before it is placed in the
        // due_date format string.
        dueDateTv.setText(getContext().getString(R.string.due_date, AppUtils.formatDateOnly(string(due, "due_date"))));
        totalAmountTv.setText(string(due, "total_amount"));
        // The button text is the pay_now string, a space and the raw amount, so an amount of "500"
        // ends the text with " 500".
        dueAmountTV.setText(getContext().getString(R.string.pay_now) + " " + string(due, "amount"));
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(getContext(), BrowserActivity.class);
        intent.putExtra("keyWebUrl", string(due, "payment_url"));
        intent.putExtra("title", string(due, "title"));
        getContext().startActivity(intent);
    }

    private static String string(JsonObject object, String key) {
        JsonElement value = object.get(key);
        // Absent and JSON null both give "", so a due without a description shows an empty field
        // instead of failing; any other value is read with getAsString.
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
