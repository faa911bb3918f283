/*
 * Turns week numbers or yyyy-MM-dd strings into Chinese weekday names. The two methods number days
 * differently: getWeek maps 0 to Sunday through 6 to Saturday, while getXWeek reads
 * Calendar.DAY_OF_WEEK, where Sunday is 1 and Saturday is 7.
 */
package com.dalnoria.florajacky.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class WeekUtils {

    public static String getWeek(String week) {
        // Non-numeric input leaves number at 1, so it returns Monday's name; numbers outside 0 to
        // 6 return an empty string.
        int number = 1;
        try {
            number = Integer.parseInt(week);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        String week_c = "";
        switch (number) {
            case 0:
                week_c = "星期日";
                break;
            case 1:
                week_c = "星期一";
                break;
            case 2:
                week_c = "星期二";
                break;
            case 3:
                week_c = "星期三";
                break;
            case 4:
                week_c = "星期四";
                break;
            case 5:
                week_c = "星期五";
                break;
            case 6:
                week_c = "星期六";
                break;
            default:
                break;

        }
        return week_c;
    }

    //***============指定日期为星期几
    public static String getXWeek(String timeString) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        try {
            // If parsing fails, the calendar keeps the current time, so today's weekday is
            // returned.
            c.setTime(sdf.parse(timeString));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int mydate = c.get(Calendar.DAY_OF_WEEK);
        String wek = "";
        switch (mydate) {
            case 1:
                wek = "星期日";
                break;
            case 2:
                wek = "星期一";
                break;
            case 3:
                wek = "星期二";
                break;
            case 4:
                wek = "星期三";
                break;
            case 5:
                wek = "星期四";
                break;
            case 6:
                wek = "星期五";
                break;
            case 7:
                wek = "星期六";
                break;
        }
        return wek;
    }


}
