package com.fenroza.app.features.tabscreen.newstabs;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.ff21.community.R;

import n.b.a;

public class FeedAdsCardView_ViewBinding implements Unbinder {
  public FeedAdsCardView_ViewBinding(FeedAdsCardView target, View source) {
    // The only field bound here. The id iv_ad_image has to be present under source as an
    // ImageView.
    target.adImageView = a.a(a.b(source, R.id.iv_ad_image, "field 'adImageView'"), R.id.iv_ad_image, "field 'adImageView'", ImageView.class);
  }
}
