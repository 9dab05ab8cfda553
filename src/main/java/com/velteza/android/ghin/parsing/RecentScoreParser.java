/*
 * Builds a list of RecentScore objects from Score elements by attaching one SAX listener per child
 * element to an android.sax Element tree. The listeners share the parser's currentScore:
 * ScoreElementListener creates it at each Score start and adds it to scores at the end, while the
 * text listeners fill its fields in between. bind must run before parsing starts, and
 * getRootElement binds a standalone tree whose root is Score itself.
 */
package com.velteza.android.ghin.parsing;

import android.sax.Element;
import android.sax.RootElement;

import com.velteza.android.ghin.model.RecentScore;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RecentScoreParser {
  static final SimpleDateFormat dateFormat =
      new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
  String ghinNumber;
  List scores;
  RecentScore currentScore;
  private RootElement rootElement;

  public RecentScoreParser(String ghinNumber) {
    this.ghinNumber = ghinNumber;
    this.scores = new ArrayList();
  }

  public List getScores() {
    return scores;
  }

  public void bind(Element root) {
    Element score;
    // A null root makes Score the document root; otherwise Score is a child of the given element,
    // which lets ScoreHistoryRequest bind two parsers under different parents.
    if (root == null) {
      rootElement = new RootElement("GHPOnline.DataServices", "Score");
      score = rootElement;
    } else {
      score = root.getChild("GHPOnline.DataServices", "Score");
    }
    score.setElementListener(new ScoreElementListener(this));

    score
        .getChild("GHPOnline.DataServices", "ScoreValue")
        .setEndTextElementListener(new ScoreValueListener(this));

    score
        .getChild("GHPOnline.DataServices", "CR")
        .setEndTextElementListener(new CourseRatingListener(this));

    score
        .getChild("GHPOnline.DataServices", "Slope")
        .setEndTextElementListener(new SlopeListener(this));

    score
        .getChild("GHPOnline.DataServices", "Diff")
        .setEndTextElementListener(new DifferentialListener(this));

    score
        .getChild("GHPOnline.DataServices", "DatePlayed")
        .setEndTextElementListener(new DatePlayedListener(this));

    score
        .getChild("GHPOnline.DataServices", "Type")
        .setEndTextElementListener(new ScoreTypeListener(this));

    score
        .getChild("GHPOnline.DataServices", "CourseName")
        .setEndTextElementListener(new CourseNameListener2(this));

    score
        .getChild("GHPOnline.DataServices", "Used")
        .setEndTextElementListener(new UsedListener(this));
  }

  public RootElement getRootElement() {
    bind(null);
    return rootElement;
  }
}
