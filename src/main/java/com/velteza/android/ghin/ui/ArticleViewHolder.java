/*
 * Dashboard card showing one article's relative date and title, plus a feed button whose label and
 * icon depend on the category. bindViews wires the card button to open the article and the more
 * button to open its feed, both through listener. bindArticle must run before either button is
 * tapped, because both click handlers read the stored article.
 */
package com.velteza.android.ghin.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.velteza.android.ghin.model.Article;
import com.velteza.android.ncga.R;

public class ArticleViewHolder extends DashItemView {

    private TextView dateView;

    private TextView titleView;

    private Button moreButton;

    /**
     * Last bound article, read by both click handlers.
     */
    Article article;

    ArticleListener listener;

    public ArticleViewHolder(ViewGroup parent) {
        super(parent, R.layout.dash_item_article);
    }

    @Override
    protected void bindViews(View view) {
        dateView = (TextView) view.findViewById(R.id.dash_item_article_date);
        titleView = (TextView) view.findViewById(R.id.dash_item_article_title);
        moreButton = (Button) view.findViewById(R.id.dash_item_article_more_button);
        moreButton.setOnClickListener(new ArticleMoreClickListener(this));
        view.findViewById(R.id.dash_item_article_button).setOnClickListener(new ArticleButtonClickListener(this));
    }

    /**
     * A textId of 0 keeps the button's current text, as the usga case does. Bounds are set
     * explicitly because setCompoundDrawables draws with the bounds as given. Alpha 64 out of 255
     * dims the icon.
     */
    private void setLabelAndIcon(int textId, int drawableId) {
        Context ctx = getView().getContext();
        if (textId > 0)
            moreButton.setText(ctx.getString(textId).toUpperCase());
        Drawable drawable = ctx.getResources().getDrawable(drawableId);
        drawable.setBounds(0,0,drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight());
        drawable.setAlpha(64);
        moreButton.setCompoundDrawables(drawable,null,null,null);
    }

    public void bindArticle(Article article) {
        this.article = article;
        // Shows the date relative to now at minute granularity, in upper case.
        dateView.setText(DateUtils.getRelativeTimeSpanString(article.date.getTime(),
                System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS).toString().toUpperCase());
        titleView.setText(article.title);
        // Any other category leaves the label and icon as they were from the layout or from the
        // previous bind.
        if ("news".equals(article.category)) {
            setLabelAndIcon(R.string.dashboard_label_news, R.drawable.shortcut_news);
        } else if ("results".equals(article.category)) {
            setLabelAndIcon(R.string.dashboard_label_results, R.drawable.shortcut_results);
        } else if ("usga".equals(article.category)) {
            setLabelAndIcon(0, R.drawable.usga_logo);
        }
    }

    public void setListener(ArticleListener listener) {
        this.listener = listener;
    }
}
