/*
 * Works out each golf partner's strokes on the chosen tees and turns them into display rows.
 * setTees builds tee lists and label lists per gender and drops every tee choice; updatePartners
 * replaces the partner list but keeps matching rows; selectTee sets one partner's tee. Each of
 * these ends in recalculate, which gives partners without a tee one matched to the reference tee
 * and then recomputes course strokes, rating-adjusted strokes and playing handicaps.
 * getDisplayRows only formats the stored numbers, so it reflects the last of those calls. The
 * value 999999 marks a missing handicap through every step.
 */
package com.velteza.android.ghin.client;

import android.text.TextUtils;

import com.velteza.android.ghin.parsing.RequestFactory;
import com.velteza.android.ghin.model.Tee;
import com.velteza.android.ghin.model.UserPartner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class PartnerHandicapTable {

    /**
     * Marker for "no handicap". PartnerRow.resetScores uses the same number, and every stage
     * checks for it instead of computing with it.
     */
    private static final int HANDICAP_MISSING = 999999;
    /**
     * Maps "U", "M" and "F" to lists of Tee. Mixed tees appear in both "M" and "F", and every tee
     * appears in "U".
     */
    private HashMap teesByGender;
    /**
     * Label lists under the same keys, kept in the same order as teesByGender, so index i of a
     * label list names tee i of the matching tee list.
     */
    private HashMap teeLabelsByGender;
    /**
     * Tee whose name and side are used to pick tees for partners; setTees never leaves it null.
     */
    private Tee referenceTee;
    /**
     * Picks how computeStrokes scales an index depending on whether it has the nine suffix.
     */
    private boolean doubleHandicap;
    private List partners = new ArrayList();

    /**
     * Seeds all three gender keys with empty lists so that lookups made before the first setTees
     * find a list.
     */
    public PartnerHandicapTable() {
        this.teesByGender = new HashMap();
        this.teesByGender.put("U", new ArrayList());
        this.teesByGender.put("M", new ArrayList());
        this.teesByGender.put("F", new ArrayList());

        this.teeLabelsByGender = new HashMap();
        this.teeLabelsByGender.put("U", new ArrayList());
        this.teeLabelsByGender.put("M", new ArrayList());
        this.teeLabelsByGender.put("F", new ArrayList());
    }

    /**
     * Turns an index string into course strokes for a tee slope. The index is first halved or
     * doubled to match doubleHandicap, then passed to RequestFactory.courseHandicap.
     */
    private int computeStrokes(String hcpIndex, int slope) {
        float index = RequestFactory.parseIndex(hcpIndex);

        // A parsed value of -10000 is treated as no index at all, giving HANDICAP_MISSING.
        if (-10000F == index) {
            return HANDICAP_MISSING;
        }
        if (!TextUtils.isEmpty(hcpIndex)) {
            boolean hasNineSuffix = RequestFactory.hasNineSuffix(hcpIndex);

            // Without doubleHandicap and without the suffix, the index is halved and rounded to
            // one decimal: 15.3 becomes 7.65, then 76.5 is rounded to 77, giving 7.7.
            if ((!doubleHandicap) && (!hasNineSuffix)) {
                index = Math.round(index / 2F * 10F) / 10F;
            }
            else if (doubleHandicap && hasNineSuffix) {
                index *= 2;
            }
        }

        return RequestFactory.courseHandicap(index, slope);
    }

    private PartnerRow toPartnerRow(UserPartner userPartner) {
        PartnerRow info = new PartnerRow(this);
        info.firstName = userPartner.firstName;
        info.lastName = userPartner.lastName;
        info.gender = userPartner.gender;
        info.handicapIndex = userPartner.hcpIndexDisplay;
        info.ghinNumber = userPartner.ghinNumber;

        return info;
    }

    /**
     * Missing shows as "--", and negative strokes show with a plus sign, so -3 becomes "+3" and 0
     * stays "0".
     */
    private String formatStrokes(int strokes) {
        return (strokes == HANDICAP_MISSING) ? "--" :
                (strokes < 0) ? ("+" + Integer.toString(strokes * -1)) : Integer.toString(strokes);
    }

    /**
     * Uses the reference tee unchanged when the partner's gender is "U" or equals the reference
     * tee's gender string. Otherwise it searches the partner's gender list, and an empty list
     * leaves the partner without a tee.
     */
    private void assignTee(PartnerRow info) {
        Tee tee = this.referenceTee;

        if (tee != null) {
            // from the partner's gender list, take the last tee with the reference tee's name
            // and side, or the first tee if none matches
            String gender = info.gender;
            if (!gender.equals("U") && !tee.gender.equals(gender)) {
                tee = null;
                for (Iterator iterator = ((List) this.teesByGender.get(gender)).iterator();
                        iterator.hasNext(); ) {
                    Tee candidate = (Tee) iterator.next();
                    // The first candidate is always taken while tee is still null. Later
                    // candidates replace it only on a match of name and side.
                    tee = ((tee == null) || (referenceTee.teeName.equals(candidate.teeName)
                            && (referenceTee.side == candidate.side))) ? candidate : tee;
                }
            }
        }
        info.tee = tee;
    }


    private PartnerDisplayRow toDisplayRow(PartnerRow info) {
        PartnerDisplayRow row = new PartnerDisplayRow();
        // For example, "Ann Lee - 12.4", built from the first name, last name and handicap index.
        row.title = info.firstName + ' ' + info.lastName + " - " + info.handicapIndex;
        row.handicapText = formatStrokes(info.handicapStrokes);
        // "NH" replaces the dashes only when a tee is set but no strokes could be computed, for
        // example when the index is unparsable. Without a tee the row keeps "--".
        row.handicapText = (info.tee != null && info.handicapStrokes == HANDICAP_MISSING) ? "NH" :
                row.handicapText;
        row.adjustedText = formatStrokes(info.adjustedStrokes);
        row.playingText = formatStrokes(info.playingHandicap);
        // This is the table's own label list rather than a copy, and its order matches the tee
        // list that selectTee indexes.
        row.teeOptions = (List) teeLabelsByGender.get(info.gender);

        List tees = (List) teesByGender.get(info.gender);
        // The selected index stays at 0 unless a tee in the partner's gender list matches the
        // assigned tee on id, crp id, side and gender.
        for (int i = 0, ii = tees.size(); i < ii; i++) {
            Tee tee = (Tee) tees.get(i);
            if (tee.teeId == info.tee.teeId && tee.crpTeeId == info.tee.crpTeeId &&
                    tee.side == info.tee.side && tee.gender.equals(info.tee.gender)) {
                row.selectedIndex = i;
                break;
            }
        }

        return row;
    }

    /**
     * Assigns a tee only to partners that have none, so tees picked through selectTee or kept by
     * updatePartners survive. Scores are reset and then fully recomputed.
     */
    private void recalculate() {
        for (Iterator iterator = partners.iterator(); iterator.hasNext(); ) {
            PartnerRow info = (PartnerRow) iterator.next();

            if (info.tee == null) {
                assignTee(info);
            }
            info.resetScores();
        }

        computePlayingHandicaps();
    }

    /**
     * Runs three passes in order, each needing every row to have finished the pass before: course
     * strokes, strokes adjusted by tee rating, then playing handicap relative to the lowest
     * adjusted value.
     */
    private void computePlayingHandicaps() {
        for (Iterator iterator = partners.iterator(); iterator.hasNext(); ) {
            PartnerRow info = (PartnerRow) iterator.next();
            info.handicapStrokes = HANDICAP_MISSING;
            if (info.tee != null) {
                info.handicapStrokes = computeStrokes(info.handicapIndex, info.tee.getSlope());
            }
        }

        // Lowest tee rating among partners that have strokes.
        float lowestDifferential = lowestDifferential();

        for (Iterator iterator = partners.iterator(); iterator.hasNext(); ) {
            PartnerRow info = (PartnerRow) iterator.next();
            if (info.handicapStrokes == HANDICAP_MISSING) {
                info.adjustedStrokes = HANDICAP_MISSING;
            }
            else {
                // With ratings 71.2 and 72.5 and strokes 10 and 14, the lowest rating is 71.2. The
                // first partner gets 0 + 10 = 10, and the second gets 1.3 + 14 = 15.3, which
                // rounds to 15.
                info.adjustedStrokes = Math.round((info.tee.getRating() - lowestDifferential) +
                        info.handicapStrokes);
            }
        }

        int lowestAdjusted = lowestAdjusted();

        for (Iterator iterator = partners.iterator(); iterator.hasNext(); ) {
            PartnerRow info = (PartnerRow) iterator.next();
            if (info.adjustedStrokes == HANDICAP_MISSING) {
                info.playingHandicap = HANDICAP_MISSING;
            }
            else {
                // Continuing the example, the lowest adjusted value is 10, so the playing
                // handicaps are 0 and 5.
                info.playingHandicap = info.adjustedStrokes - lowestAdjusted;
            }
        }
    }

    private float lowestDifferential() {
        // Rows with missing strokes are skipped. If no row has strokes, the start value of 999.99
        // is returned, but then no row uses it.
        float lowestDifferential = 999.99F;

        for (Iterator iterator = partners.iterator(); iterator.hasNext(); ) {
            PartnerRow info = (PartnerRow) iterator.next();
            lowestDifferential = (info.handicapStrokes == HANDICAP_MISSING) ? lowestDifferential :
                    (info.tee.getRating() < lowestDifferential) ? info.tee.getRating() :
                            lowestDifferential;
        }

        return lowestDifferential;
    }

    private int lowestAdjusted() {
        // The start value of 999 is below HANDICAP_MISSING, so missing rows never win and need no
        // separate check. An empty list or all-missing rows return 999.
        int lowestAdjusted = 999;

        for (Iterator iterator = partners.iterator(); iterator.hasNext(); ) {
            PartnerRow info = (PartnerRow) iterator.next();
            lowestAdjusted = (info.adjustedStrokes < lowestAdjusted) ? info.adjustedStrokes :
                    lowestAdjusted;
        }

        return lowestAdjusted;
    }

    /**
     * Called by setTees so that recalculate picks every partner's tee again from the new lists.
     */
    private void clearAssignedTees() {
        for (Iterator iterator = partners.iterator(); iterator.hasNext(); ) {
            PartnerRow info = (PartnerRow) iterator.next();
            info.tee = null;
        }
    }

    public List getDisplayRows() {
        List rows = new ArrayList();

        for (Iterator iterator = partners.iterator(); iterator.hasNext(); ) {
            PartnerRow info = (PartnerRow) iterator.next();
            rows.add(toDisplayRow(info));
        }

        return rows;
    }

    /**
     * selectedTee is a position in the partner's gender tee list, the same order as the row's
     * teeOptions labels.
     */
    public void selectTee(int partner, int selectedTee) {
        PartnerRow info = (PartnerRow) partners.get(partner);
        info.tee = (Tee) ((List) teesByGender.get(info.gender)).get(selectedTee);
        recalculate();
    }

    public void updatePartners(List userPartners) {
        // turn user partners into display info for quick comparison,
        // retain the old display info when they appear on the new list
        // so that existing tee assignments remain
        List updatedPartners = new ArrayList();

        for (Iterator iterator = userPartners.iterator(); iterator.hasNext(); ) {
            UserPartner userPartner = (UserPartner) iterator.next();
            PartnerRow info = toPartnerRow(userPartner);

            // indexOf relies on PartnerRow.equals, which compares names, gender and GHIN number.
            // Removing the match from the old list means a second identical entry in the new list
            // gets a fresh row instead of sharing one.
            int index = partners.indexOf(info);
            if (index >= 0) {
                PartnerRow retained = (PartnerRow) partners.remove(index);
                // Only the handicap index is refreshed on a kept row. Its tee stays, and partners
                // missing from the new list are dropped.
                retained.handicapIndex = userPartner.hcpIndexDisplay;
                updatedPartners.add(retained);
            }
            else {
                updatedPartners.add(info);
            }
        }

        this.partners = updatedPartners;

        recalculate();
    }

    /**
     * Rebuilds the per-gender tee and label lists from tees, where null counts as empty. It then
     * clears every partner's tee so recalculate assigns tees again against the new reference tee.
     */
    public void setTees(boolean doubleHandicap, List tees, Tee referenceTee, String mensLabel,
        String womensLabel) {
        this.doubleHandicap = doubleHandicap;
        this.teesByGender.clear();
        this.teeLabelsByGender.clear();
        // A missing reference tee is replaced by a new default Tee so that assignTee can read it.
        this.referenceTee = (referenceTee != null) ? referenceTee : new Tee();

        if (tees == null) {
            tees = new ArrayList();
        }

        List unknown = new ArrayList();
        List male = new ArrayList();
        List female = new ArrayList();

        List uLabels = new ArrayList();
        List mLabels = new ArrayList();
        List fLabels = new ArrayList();

        for (Iterator iterator = tees.iterator(); iterator.hasNext(); ) {
            Tee tee = (Tee) iterator.next();

            // Label is the tee name plus " - " and the men's or women's label for sides 1 and 2;
            // other sides get no suffix. For example, "Blue", side 1, "Men" gives "Blue - Men".
            StringBuilder label = new StringBuilder(tee.teeName);
            switch (tee.side) {
                case 1:
                    // The separator is added only when there is a name, so an empty name gives
                    // just "Men".
                    if (label.length() > 0) {
                        label.append(" - ");
                    }
                    label.append(mensLabel);
                    break;

                case 2:
                    if (label.length() > 0) {
                        label.append(" - ");
                    }
                    label.append(womensLabel);
                    break;
            }

            // Mixed tees go to both gender lists without a gender mark. "Male" tees get " (M)".
            // Any other gender, including null, is filed as female with " (F)".
            if ("Mixed".equals(tee.gender)) {
                male.add(tee);
                female.add(tee);
                mLabels.add(label.toString());
                fLabels.add(label.toString());
            }
            else if ("Male".equals(tee.gender)) {
                label.append(" (M)");
                male.add(tee);
                mLabels.add(label.toString());
            }
            else {
                label.append(" (F)");
                female.add(tee);
                fLabels.add(label.toString());
            }

            // Every tee goes into the "U" list with its final label, so "Blue - Men (M)" appears
            // there too.
            unknown.add(tee);
            uLabels.add(label.toString());
        }

        this.teesByGender.put("U", unknown);
        this.teesByGender.put("M", male);
        this.teesByGender.put("F", female);

        this.teeLabelsByGender.put("U", uLabels);
        this.teeLabelsByGender.put("M", mLabels);
        this.teeLabelsByGender.put("F", fLabels);

        clearAssignedTees();
        recalculate();
    }

}
