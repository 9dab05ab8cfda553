/*
 * Carries one partner's identity, assigned tee and three computed stroke values for
 * PartnerHandicapTable. Equality is based on identity, so the table can find a returning partner
 * with indexOf.
 */
package com.velteza.android.ghin.client;

import com.velteza.android.ghin.model.Tee;

class PartnerRow {

    final PartnerHandicapTable owner;
    String firstName;
    String lastName;
    String gender;
    String handicapIndex;
    String ghinNumber;
    Tee tee;
    int handicapStrokes;
    int adjustedStrokes;
    int playingHandicap;

    public PartnerRow(PartnerHandicapTable owner) {
        this.owner = owner;

        // Starts all three values at the 999999 missing marker that the table checks for.
        resetScores();
    }

    public void resetScores() {
        this.handicapStrokes = 999999;
        this.adjustedStrokes = 999999;
        this.playingHandicap = 999999;
    }

    @Override
    public boolean equals(Object o) {
        boolean equals = true;

        if (this == o) {
            return true;
        }

        // Comparing classes means a subclass instance never equals a PartnerRow.
        if ((o == null) || (getClass() != o.getClass())) {
            equals = false;
        }
        else {
            PartnerRow that = (PartnerRow) o;
            // The handicap index and tee are left out, so a partner whose index changed still
            // matches. A null name, gender or number throws a NullPointerException here and in
            // hashCode.
            equals = (this.firstName.equals(that.firstName)) && (this.gender.equals(that.gender)) &&
                    (this.ghinNumber.equals(that.ghinNumber)) &&
                    (this.lastName.equals(that.lastName));
        }

        return equals;
    }

    @Override
    public int hashCode() {
        // Uses the same four fields as equals, so rows that are equal always hash alike.
        int result = this.firstName.hashCode();
        result = 31 * result + this.lastName.hashCode();
        result = 31 * result + this.gender.hashCode();
        result = 31 * result + this.ghinNumber.hashCode();

        return result;
    }
}
