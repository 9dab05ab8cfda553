/*
 * Requests a player's score history for an association and parses a ScoreReturn document whose
 * ScoreHistory and TScores sections each feed their own RecentScoreParser. createContentHandler
 * must run before buildResult, which returns the result it creates; ScoreHistoryEndListener merges
 * both score lists into that result when the root closes.
 */
package com.velteza.android.ghin.parsing;

import android.net.Uri;
import android.sax.Element;
import android.sax.RootElement;

import org.xml.sax.ContentHandler;

public class ScoreHistoryRequest extends GhinRequest {
  /**
   * Null until createContentHandler runs; filled by ScoreHistoryEndListener.
   */
  RequestResult result;
  RecentScoreParser historyParser;
  RecentScoreParser tScoresParser;
  private String ghinNumber;
  private long association;

  public ScoreHistoryRequest(RequestFactory factory, String ghinNumber, long association) {
    super(factory);
    historyParser = new RecentScoreParser(ghinNumber);
    tScoresParser = new RecentScoreParser(ghinNumber);
    this.ghinNumber = ghinNumber;
    this.association = association;
  }

  @Override
  public RequestResult buildResult() {
    return result;
  }

  @Override
  public String buildUrl() {
    Uri.Builder builder =
        Uri.parse(getFactory().getBaseUrl())
            .buildUpon()
            .appendPath("scoremethods.asmx")
            .appendPath("ScoreHistory")
            .appendQueryParameter("userName", getUsername())
            .appendQueryParameter("password", getPassword())
            .appendQueryParameter("ghinNumber", RequestFactory.padGhinNumber(ghinNumber))
            .appendQueryParameter("association", Long.toString(association));

    return builder.build().toString();
  }

  @Override
  public ContentHandler createContentHandler() {
    result = new RequestResult();
    RootElement root = new RootElement("GHPOnline.DataServices", "ScoreReturn");
    root.setEndElementListener(new ScoreHistoryEndListener(this));
    Element historyElement = root.getChild("GHPOnline.DataServices", "ScoreHistory");
    Element tscoresElement = root.getChild("GHPOnline.DataServices", "TScores");
    // Both parsers bind the same Score child name under different parents, so each collects only
    // the scores of its own section.
    historyParser.bind(historyElement);
    tScoresParser.bind(tscoresElement);
    return root.getContentHandler();
  }
}
