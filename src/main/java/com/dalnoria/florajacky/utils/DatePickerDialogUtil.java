/*
 * Opens a themed date picker at the given calendar's date and passes the chosen date, formatted as
 * yyyy-MM-dd, to the one-method DatePickerClak callback, which is the only way the result leaves
 * the dialog.
 */
package com.dalnoria.florajacky.utils;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.dalnoria.florajacky.R;

import java.util.Calendar;

public class DatePickerDialogUtil {

    /**
     * 日期选择
     */
    public static void showDatePickerDialog(Activity context, DatePickerClak pickerClak, Calendar calendar) {

        new DatePickerDialog(context, R.style.MyDatePickerDialogTheme, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                // Picker months are zero-based, so one is added; month and day are zero-padded to
                // two digits, e.g. month index 2 and day 7 become "03" and "07".
                int month = (monthOfYear + 1);
                String M_month = month < 10 ? ("0" + month) : ("" + month);
                String M_day = dayOfMonth < 10 ? ("0" + dayOfMonth) : ("" + dayOfMonth);
                String date = year + "-" + M_month + "-" + M_day;
                pickerClak.getdate(date);
            }
        }, calendar.get(Calendar.YEAR), calendar
                .get(Calendar.MONTH), calendar
                .get(Calendar.DAY_OF_MONTH)).show();
    }
    public interface DatePickerClak {
        void getdate(String date);
    }
}
