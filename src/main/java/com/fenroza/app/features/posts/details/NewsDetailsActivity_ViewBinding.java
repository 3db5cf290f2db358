/*
 * Wires the news-details screen: given the activity and the view that holds its layout, the
 * constructor finds each required child view by its resource id. It assigns each one, cast to its
 * widget class, to the matching field of the activity. These fields must be filled this way before
 * the activity uses them, and unbind leaves them set.
 */
package com.fenroza.app.features.posts.details;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.ff21.community.R;
import com.fenroza.app.custom.widgets.animationutil.LoadingPage;
import com.fenroza.app.custom.widgets.news.NewsBasicDetailsCard;
import com.fenroza.app.custom.widgets.news.NewsCommentsCard;
import com.fenroza.app.custom.widgets.news.NewsDetailsNavigationCard;

import butterknife.internal.Utils;

public class NewsDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Each lookup uses findRequiredView, which throws if the id is absent from source, and castView,
   * which throws if the view is not of the named class; the quoted field text is what those error
   * messages report.
   */
  public NewsDetailsActivity_ViewBinding(NewsDetailsActivity target, View source) {
    target.loaderView = Utils.castView(Utils.findRequiredView(source, R.id.loading_page, "field 'loaderView'"), R.id.loading_page, "field 'loaderView'", LoadingPage.class);
    target.imageViewBackButton = Utils.castView(Utils.findRequiredView(source, R.id.imageView_back_button, "field 'imageViewBackButton'"), R.id.imageView_back_button, "field 'imageViewBackButton'", ImageView.class);
    target.newsBasicDetailsCard = Utils.castView(Utils.findRequiredView(source, R.id.layout_news_details_basic_card, "field 'newsBasicDetailsCard'"), R.id.layout_news_details_basic_card, "field 'newsBasicDetailsCard'", NewsBasicDetailsCard.class);
    target.newsCommentsCard = Utils.castView(Utils.findRequiredView(source, R.id.layout_news_details_comments_card, "field 'newsCommentsCard'"), R.id.layout_news_details_comments_card, "field 'newsCommentsCard'", NewsCommentsCard.class);
    target.newsDetailsNavigationCard = Utils.castView(Utils.findRequiredView(source, R.id.layout_news_details_navigation_card, "field 'newsDetailsNavigationCard'"), R.id.layout_news_details_navigation_card, "field 'newsDetailsNavigationCard'", NewsDetailsNavigationCard.class);
    target.rootLayout = Utils.castView(Utils.findRequiredView(source, R.id.news_details_main_container, "field 'rootLayout'"), R.id.news_details_main_container, "field 'rootLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Bindings are not cleared.
  }
}
