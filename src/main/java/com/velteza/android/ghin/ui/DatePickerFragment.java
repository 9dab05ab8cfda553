package com.velteza.android.ghin.ui;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.widget.DatePicker;

import com.velteza.android.ncga.R;

import java.util.Calendar;

/**
 * Shows a {@link android.app.DatePickerDialog} to the user and delivers the
 * event to {@link android.app.DatePickerDialog.OnDateSetListener} set with
 * {@link #setOnDateSetListener(DatePickerDialog.OnDateSetListener)} or an
 * enclosing activity. If no listener is defined, the enclosing activity must
 * implement {@link DatePickerDialog.OnDateSetListener} to be notified of the
 * date selection.
 * <p/>
 * Any date part missing from the arguments defaults to the current day.
 */
public class DatePickerFragment
	extends DialogFragment
	implements DatePickerDialog.OnDateSetListener
{
	/**
	 * Kept only in this field, not in the arguments. While it is null, dates go to the host if it
	 * implements the listener.
	 */
	private DatePickerDialog.OnDateSetListener listener;

	/**
	 * Default constructor required by {@link android.support.v4.app.Fragment}.
	 * Use {@link #newInstance(int, int, int)} to create an instance with a
	 * default date.
	 */
	public DatePickerFragment() {
	}

	/**
	 * Creates a new DatePickerFragment with the specified default day, month
	 * and year, which will then be provided with the appropriate arguments.
	 * The first month (January) is 0, and the last (December) is 11.
	 */
	public static DatePickerFragment newInstance(int year, int month, int day) {
		// Month is zero-based like Calendar's, so March is passed as 2.
		DatePickerFragment fragment = new DatePickerFragment();
		Bundle args = new Bundle();
		args.putInt("year", year);
		args.putInt("month", month);
		args.putInt("day", day);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Sets a listener which will be notified when a date is set in the
	 * {@link android.app.DatePickerDialog}.
	 */
	public void setOnDateSetListener(DatePickerDialog.OnDateSetListener listener) {
		this.listener = listener;
	}

	@Override public Dialog onCreateDialog(Bundle savedInstanceState) {
		Calendar calendar = Calendar.getInstance();

		Bundle args = getArguments();
		// Each part falls back on its own. Arguments holding only a year still open on the current
		// month and day. Defaults use the device's default time zone.
		int year = args.getInt("year", calendar.get(Calendar.YEAR));
		int month = args.getInt("month", calendar.get(Calendar.MONTH));
		int day = args.getInt("day", calendar.get(Calendar.DAY_OF_MONTH));

		return new DatePickerDialog(getActivity(), R.style.Ghin_AlertDialog, this, year, month, day);
	}

	@Override public void onDateSet(DatePicker view, int year, int month, int day) {
		// If a listener has been set, use it.. otherwise, check if the parent activity is a
		// DatePickerDialog.OnDateSetListener and dispatch the event.
		if (listener != null) {
			listener.onDateSet(view, year, month, day);
		} else {
			FragmentActivity parent = getActivity();
			// With no listener set and a host that doesn't implement the interface, the selected
			// date is dropped.
			if (parent instanceof DatePickerDialog.OnDateSetListener) {
			    ((DatePickerDialog.OnDateSetListener)parent).onDateSet(view, year, month, day);
			}
		}
	}
}
