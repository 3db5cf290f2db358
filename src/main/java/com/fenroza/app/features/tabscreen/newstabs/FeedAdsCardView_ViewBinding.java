package com.fenroza.app.features.tabscreen.newstabs;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.ff21.community.R;

import butterknife.internal.Utils;

public class FeedAdsCardView_ViewBinding implements Unbinder {
  private FeedAdsCardView target;

  public FeedAdsCardView_ViewBinding(FeedAdsCardView target, View source) {
    this.target = target;
    // The only field bound here. The id iv_ad_image has to be present under source as an
    // ImageView.
    target.adImageView = Utils.castView(Utils.findRequiredView(source, R.id.iv_ad_image, "field 'adImageView'"), R.id.iv_ad_image, "field 'adImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    FeedAdsCardView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.adImageView = null;
  }
}
