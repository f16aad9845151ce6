// Stand-in for Android-PickerView's TimePickerView (com.bigkoo.pickerview.view): the platform DatePickerDialog,
// reporting the confirmed date, each change of the shown date, and cancel.
package com.bigkoo.pickerview.view;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {
    private final DatePickerDialog dialog;

    public TimePickerView(Context context, Calendar date, OnTimeSelectListener timeSelectListener,
                          OnTimeSelectChangeListener timeSelectChangeListener, View.OnClickListener cancelListener) {
        dialog = new DatePickerDialog(context, (picker, year, month, day) -> timeSelectListener.onTimeSelect(toDate(year, month, day), picker),
                date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        if (timeSelectChangeListener != null) {
            dialog.getDatePicker().setOnDateChangedListener((picker, year, month, day) ->
                    timeSelectChangeListener.onTimeSelectChanged(toDate(year, month, day)));
        }
        if (cancelListener != null) {
            dialog.setOnCancelListener(d -> cancelListener.onClick(dialog.getButton(DialogInterface.BUTTON_NEGATIVE)));
        }
    }

    private static Date toDate(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day);
        return calendar.getTime();
    }

    public void show() {
        dialog.show();
    }

    public Dialog getDialog() {
        return dialog;
    }

    /** The view the picker's content sits in. */
    public ViewGroup getDialogContainerLayout() {
        // Returns the DatePicker itself, whereas the library returns the container that wraps the
        // whole picker, so views added to it land inside the date widget here.
        return dialog.getDatePicker();
    }
}
