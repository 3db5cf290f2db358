/*
 * Binds five views of CreatePostRecoActivity by id: the visible-to and price containers, two text
 * labels and the price input. Each lookup throws if its id is missing from source or holds a view
 * of another class, so a layout without the price section fails at bind time. unbind does nothing,
 * so the fields keep their view references afterwards.
 */
package com.fenroza.app.features.posts.create;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ff21.community.R;

import butterknife.internal.Utils;

public class CreatePostRecoActivity_ViewBinding implements Unbinder {

  public CreatePostRecoActivity_ViewBinding(CreatePostRecoActivity target, View source) {
    target.visibleToContainer = Utils.castView(Utils.findRequiredView(source, R.id.visible_to_container, "field 'visibleToContainer'"), R.id.visible_to_container, "field 'visibleToContainer'", LinearLayout.class);
    target.priceContainer = Utils.castView(Utils.findRequiredView(source, R.id.price_container, "field 'priceContainer'"), R.id.price_container, "field 'priceContainer'", LinearLayout.class);
    target.textViewPriceInfoTitle = Utils.castView(Utils.findRequiredView(source, R.id.textView_price_info_title, "field 'textViewPriceInfoTitle'"), R.id.textView_price_info_title, "field 'textViewPriceInfoTitle'", TextView.class);
    target.textViewCurrencyType = Utils.castView(Utils.findRequiredView(source, R.id.textView_currency_type, "field 'textViewCurrencyType'"), R.id.textView_currency_type, "field 'textViewCurrencyType'", TextView.class);
    target.editText_Price = Utils.castView(Utils.findRequiredView(source, R.id.editText_Price, "field 'editText_Price'"), R.id.editText_Price, "field 'editText_Price'", EditText.class);
  }

  @Override
  public void unbind() {
    // Nothing to release.
  }
}
