/*
 * Republishes a set of R.id values as static constants of one Java class, each holding the same id
 * as its R.id counterpart. The private constructor keeps the class from being instantiated, so it
 * only serves as a holder of these constants.
 */
package app.core.main;

import com.ff21.community.R;

/** View ids the Kotlin screens look up by name. */
public final class ViewIds {
    public static final int tv_skip = R.id.tv_skip;
    public static final int header_back_button = R.id.header_back_button;
    public static final int header_text = R.id.header_text;
    public static final int spinner_district = R.id.spinner_district;
    public static final int spinner_blocks = R.id.spinner_blocks;
    public static final int spinner_schools = R.id.spinner_schools;
    public static final int ll_next_action = R.id.ll_next_action;
    public static final int section_title = R.id.section_title;
    public static final int edit_my_interests = R.id.edit_my_interests;
    public static final int widget_card_view = R.id.widget_card_view;
    public static final int news_view_pager = R.id.news_view_pager;
    public static final int tab_layout_news = R.id.tab_layout_news;
    public static final int layout_footer_banner = R.id.layout_footer_banner;

    private ViewIds() {
    }
}
