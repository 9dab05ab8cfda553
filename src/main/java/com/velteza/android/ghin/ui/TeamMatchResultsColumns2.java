/*
 * Lists the query columns for team results, followed by each column's index. Each index must match
 * its column's position in projection; for example, points is at position 5.
 */
package com.velteza.android.ghin.ui;

interface TeamMatchResultsColumns2 {
    
    String[] projection = {
            "_id",
            "team",
            "section",
            "wins",
            "losses",
            "points"
    };
    
    int team     = 1;
    int section  = 2;
    int wins     = 3;
    int losses   = 4;
    int points   = 5;
}
