/*
 * Stand-in for the SlideDateTimePicker library, which no registry serves: only the members that
 * Add_new calls. It shows the platform's date picker dialog through the given FragmentManager and
 * hands the picked date, or the cancel, to the listener.
 */
package com.github.jjobes.slidedatetimepicker;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Date;

public class SlideDateTimePicker {

    private static final String TAG = "slideDateTimePicker";

    private final FragmentManager fragmentManager;
    private final SlideDateTimeListener listener;
    private final Date initialDate;

    private SlideDateTimePicker(Builder builder) {
        fragmentManager = builder.fragmentManager;
        listener = builder.listener;
        initialDate = builder.initialDate;
    }

    public void show() {
        DateDialogFragment fragment = new DateDialogFragment();
        fragment.listener = listener;
        fragment.initialDate = initialDate;
        fragment.show(fragmentManager, TAG);
    }

    public static class Builder {
        private final FragmentManager fragmentManager;
        private SlideDateTimeListener listener;
        private Date initialDate = new Date();

        public Builder(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
        }

        public Builder setListener(SlideDateTimeListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setInitialDate(Date initialDate) {
            this.initialDate = initialDate;
            return this;
        }

        public SlideDateTimePicker build() {
            return new SlideDateTimePicker(this);
        }
    }

    public static class DateDialogFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        SlideDateTimeListener listener;
        Date initialDate;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(initialDate);
            // The stub shows the platform's plain date dialog, not the library's sliding dialog
            // with date and time tabs.
            return new DatePickerDialog(getActivity(), this, calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            // Clearing first leaves the time at local midnight, because no time of day is picked
            // here, while the library also passes the chosen hour and minute.
            calendar.set(year, month, dayOfMonth);
            listener.onDateTimeSet(calendar.getTime());
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            super.onCancel(dialog);
            listener.onDateTimeCancel();
        }
    }
}
