/*
 * Holds the ready-made texts and tee choices for one partner's row, as filled by
 * PartnerHandicapTable.
 */
package com.velteza.android.ghin.client;

import java.util.ArrayList;
import java.util.List;

public class PartnerDisplayRow {

    public List teeOptions = new ArrayList();
    public int selectedIndex;
    public String title;
    public String handicapText;
    public String adjustedText;
    public String playingText;
}
