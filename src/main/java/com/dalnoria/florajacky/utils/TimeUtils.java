/*
 * Compares schedule strings of the form "start ~ end", and yyyy-MM-dd dates, against now or each
 * other. timeOut and timeStart both take the text before the first "~" as a yyyy-MM-dd HH:mm start
 * time. They reformat the current time to the same minute precision and count whole hours from now
 * to the start. isData compares two day strings. A parse failure is printed, and the method
 * returns its initial value: false, true or 0.
 */
package com.dalnoria.florajacky.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {
    /**
     * 判断开始时间距当前时间是否至少6小时
     *
     * @param time
     * @return isTimeOut
     */
    public static Boolean timeOut(String time) {
        Boolean isTimeOut = false;
        String time_start = getDate(time);//开始时间
        DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // Formatting now and parsing it back drops the seconds, so both sides are compared at
        // minute precision.
        String dd1 = simpleDateFormat.format(new Date());//系统时间

        try {
            Date d1 = simpleDateFormat.parse(dd1);
            Date d2 = simpleDateFormat.parse(time_start);
            long diff = d2.getTime() - d1.getTime();//得到2个时间相差的毫秒
            long days = diff / (1000 * 60 * 60 * 24);//求出相差天数
            // Days and leftover hours are both truncated toward zero, so days * 24 + hours is the
            // whole hours ahead; 5 h 59 min gives 5 and false, 6 h 0 min gives 6 and true, and a
            // start in the past gives a negative value and false.
            long hours = (diff - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);//求出相差小时
            if (days * 24 + hours >= 6) {
                isTimeOut = true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return isTimeOut;
    }

    /**
     * 比较第二个时间是否不早于设置时间（day）
     *
     */
    public static Boolean isData(String day, String secondtime) {
        Boolean f = true;
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date d1 = sdf.parse(day);
            Date d2 = sdf.parse(secondtime);
            long diff = d2.getTime() - d1.getTime();//得到2个时间相差的毫秒
            long days = diff / (1000 * 60 * 60 * 24);//求出相差天数
            // Returns false only when secondtime's day is before day's; equal days give 0 and
            // true.
            return f = days < 0 ? f = false : true;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return f;
    }

    /**
     * 取 "~" 之前的开始时间
     *
     * @param time
     * @return
     */
    private static String getDate(String time) {
        // A string without "~" makes indexOf return -1, and substring then throws
        // StringIndexOutOfBoundsException.
        String str = time.substring(0, time.indexOf("~"));
        return str.trim();
    }

    public static int timeStart(String time) {
        int state = 0;
        String time_start = getDate(time);//开始时间
        DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String dd1 = simpleDateFormat.format(new Date());//系统时间
        try {
            Date d1 = simpleDateFormat.parse(dd1);
            Date d2 = simpleDateFormat.parse(time_start);
            long diff = d2.getTime() - d1.getTime();//得到2个时间相差的毫秒
            long days = diff / (1000 * 60 * 60 * 24);//求出相差天数
            // Whole hours to the start, truncated toward zero, e.g. 4 h 50 min ahead counts as 4.
            long hours = days * 24 + (diff - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);//求出相差小时

            // More than 6 hours ahead gives 0, and 3 to 6 hours gives 1, with exactly 6 matching
            // this first branch; under 3 hours, including a start already passed, gives 2.
            if (hours <= 6 && hours >= 3) {
                state = 1;
            } else if (hours > 6) {
                state = 0;
            } else if (hours <= 6) {
                state = 2;

            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return state;
    }
}
