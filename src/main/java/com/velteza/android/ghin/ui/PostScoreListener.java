package com.velteza.android.ghin.ui;

import java.util.Date;

/** Interface to pass captured score details back to the post score controller, or to
 * return to the previous step in the post score process.
 */
public interface PostScoreListener {
	/**
	 * Callback to indicate score details have been captured successfully.
	 * 
	 * @param date - the date of this score.
	 * @param adjGrossScore - the adjusted gross (ESC) score.
	 * @param scoreType - the type if score (Home, Away, Tournament)
	 */
	void setScoreDetails(Date date, int adjGrossScore, String scoreType);

	/**
	 * click listener to remove the working tee and go back
	 * a step in the flow.
	 */
	void removeTee();
}
