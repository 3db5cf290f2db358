/*
 * Copies the views of a pending-due card layout into the matching fields of a DuePendingCard,
 * looking each one up under the given root view by resource id and casting it to the field's type.
 * All nine fields are filled in the constructor, so the target can use them as soon as this object
 * exists.
 */
package com.fenroza.app.features.paydues;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import com.ff21.community.R;
import com.fenroza.app.custom.widgets.theme.ThemeFrameLayout;

import butterknife.internal.Utils;

public final class DuePendingCard_ViewBinding implements Unbinder {
  /**
   * findRequiredView throws when the root has no view with the id, and castView throws when the
   * view has another type. The quoted field text goes into that error message, so a layout missing
   * any of these ids fails here rather than leaving a null field.
   */
  public DuePendingCard_ViewBinding(DuePendingCard target, View view) {
    target.card = (CardView) Utils.castView(Utils.findRequiredView(view, R.id.payment_due_card, "field 'card'"), R.id.payment_due_card, "field 'card'", CardView.class);
    target.descriptionTv = (TextView) Utils.castView(Utils.findRequiredView(view, R.id.tv_RentalDescription, "field 'descriptionTv'"), R.id.tv_RentalDescription, "field 'descriptionTv'", TextView.class);
    target.titleTv = (TextView) Utils.castView(Utils.findRequiredView(view, R.id.tv_RentalTitle, "field 'titleTv'"), R.id.tv_RentalTitle, "field 'titleTv'", TextView.class);
    target.invoiceNumTv = (TextView) Utils.castView(Utils.findRequiredView(view, R.id.tv_InvoiceNum, "field 'invoiceNumTv'"), R.id.tv_InvoiceNum, "field 'invoiceNumTv'", TextView.class);
    target.docLabelTv = (TextView) Utils.castView(Utils.findRequiredView(view, R.id.tv_doc_label, "field 'docLabelTv'"), R.id.tv_doc_label, "field 'docLabelTv'", TextView.class);
    target.totalAmountTv = (TextView) Utils.castView(Utils.findRequiredView(view, R.id.tv_total_amount, "field 'totalAmountTv'"), R.id.tv_total_amount, "field 'totalAmountTv'", TextView.class);
    target.dueDateTv = (TextView) Utils.castView(Utils.findRequiredView(view, R.id.tv_DueDate, "field 'dueDateTv'"), R.id.tv_DueDate, "field 'dueDateTv'", TextView.class);
    target.payDueLayout = (ThemeFrameLayout) Utils.castView(Utils.findRequiredView(view, R.id.tfl_PayDue, "field 'payDueLayout'"), R.id.tfl_PayDue, "field 'payDueLayout'", ThemeFrameLayout.class);
    target.dueAmountTV = (TextView) Utils.castView(Utils.findRequiredView(view, R.id.tv_DueAmount, "field 'dueAmountTV'"), R.id.tv_DueAmount, "field 'dueAmountTV'", TextView.class);
  }

  /**
   * Nothing is cleared here; the target keeps its view references after unbind.
   */
  public void unbind() {
  }
}
