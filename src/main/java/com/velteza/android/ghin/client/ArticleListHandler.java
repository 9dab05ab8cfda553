/*
 * Downloads an association's article feed as XML and stores the parsed articles through the
 * content resolver. The constructor fills the association's gaId into the URL template and starts
 * an empty articles list. createParser builds the SAX handler whose listeners receive this
 * handler. save, which must run after that request completes, replaces the association's stored
 * non-home articles with the collected list. parseArticle and saveArticles are static, so other
 * callers can parse and store articles the same way without an instance.
 */
package com.velteza.android.ghin.client;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.sax.Element;
import android.sax.RootElement;
import android.util.Log;

import com.velteza.android.ghin.model.Article;
import com.velteza.android.ghin.model.Association;
import com.velteza.android.ghin.util.NetRequest;
import com.velteza.android.ghin.util.XmlRequest;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.xml.sax.Attributes;

public class ArticleListHandler {

    /**
     * Matches a weekday, day, month name, year, 12-hour time, AM/PM marker and zone offset, always
     * with English names because of Locale.US.
     */
    public static final SimpleDateFormat pubDateFormat = new SimpleDateFormat("EEE, dd MMM yyyy hh:mm a ZZZ", Locale.US);

    Article article;
    List articles;
    private String url;
    long associationId;

    public ArticleListHandler(String url, Association association) {
        // The URL is a format template whose first placeholder takes gaId; Locale.US keeps number
        // formatting independent of the device locale.
        this.url = String.format(Locale.US, url, association.gaId);
        associationId = association.assocId;
        articles = new ArrayList<Article>();
    }

    /**
     * Builds one Article from an article element's attributes. The format codes N, R and U map to
     * news, results and usga, and any other value leaves category unset. If pub cannot be parsed,
     * a warning is logged, date stays unset and pubDate still keeps the raw text.
     */
    public static Article parseArticle(Attributes attrs, long associationId, boolean homeScreen) {
        Article a = new Article();
        a.assocId = associationId;
        a.articleId = attrs.getValue("", "id");
        a.contentUrl = attrs.getValue("", "url");
        a.type = attrs.getValue("", "artType");
        String category = attrs.getValue("", "format");
        if("N".equals(category)) {
            a.category = "news";
        }
        else if("R".equals(category)) {
            a.category = "results";
        }
        else if("U".equals(category)) {
            a.category = "usga";
        }
        a.pubDate = attrs.getValue("", "pub");
        try {
            a.date = pubDateFormat.parse(a.pubDate);
        } catch (ParseException e) {
            Log.w("Ghin", "unable to parse article date", e);
        }
        a.fromHome = homeScreen;
        return a;
    }

    /**
     * Replaces the stored articles for one association and home flag. Matching rows are deleted
     * first and the list is then bulk inserted, so a refresh does not duplicate earlier rows. An
     * empty list still deletes and leaves no rows.
     */
    public static void saveArticles(Context context, List articles, long associationId, boolean fromHome) {
        // insert all of the articles in the list
        ContentResolver resolver = context.getContentResolver();

        // delete old articles for this association
        String[] filter = new String[] { Long.toString(associationId), fromHome ? "1" : "0" };
        // The home flag is stored as 1 or 0, so home-screen and feed articles for one association
        // are cleared independently of each other.
        resolver.delete(Article.contentUri, "article_assoc_id=? AND is_from_home=?", filter);

        // bulk insert new articles
        ContentValues[] values = new ContentValues[articles.size()];
        for(int i = 0; i < values.length; i++) {
            values[i] = new ContentValues();
            ((Article)articles.get(i)).toContentValues(values[i]);
        }
        resolver.bulkInsert(Article.contentUri, values);
    }

    public NetRequest createParser() {
        RootElement root = new RootElement("news");
        final Element item = root.getChild("article");
        item.setElementListener(new ListEntryListener(this));
        item.getChild("title").setEndTextElementListener(new ValueTextListener(this));
        return new XmlRequest(url, root.getContentHandler());
    }

    /**
     * Always passes fromHome false, so only this association's non-home articles are replaced.
     */
    public void save(Context context) {
        saveArticles(context, articles, associationId, false);
    }
}
