/*
 * Stand-in for the listener of the SlideDateTimePicker library, which no registry serves:
 * only the members that Add_new calls.
 */
package com.github.jjobes.slidedatetimepicker;

import java.util.Date;

/**
 * An interface here, so both methods must be implemented; the library makes onDateTimeCancel
 * optional.
 */
public interface SlideDateTimeListener {

    void onDateTimeSet(Date date);

    void onDateTimeCancel();
}
