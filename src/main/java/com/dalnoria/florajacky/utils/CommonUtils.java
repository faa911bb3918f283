/*
 * Static helpers for time strings, hashing, dp conversion and decoding. Each date method builds a
 * fresh SimpleDateFormat per call. Most of them catch parse failures and return null or a fallback
 * value, while getDateTimeStamp lets ParseException reach the caller. SHA1 and dateToStamp are the
 * pieces RequestParamsUtil uses to build its timestamp and signature parameters.
 */
package com.dalnoria.florajacky.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

public class CommonUtils {

    /**
     * These three pattern fields are public and not final, so any caller can reassign them;
     * getDateTimeStamp reads DEFAULT_DATETIME_FORMAT each time it runs.
     */
    public static String DEFAULT_DATETIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    public static String DEFAULT_DATE_SERVER_FORMAT = "yyyy-MM-dd";
    public static String DEFAULT_DATE_FORMAT = "yyyy/MM/dd";

    public static String getSimpleUUID() {
        // Removing the four hyphens from the 36-character UUID text leaves 32 hex characters.
        String uuid = UUID.randomUUID().toString();
        return uuid.replace("-", "");
    }

    @SuppressLint("SimpleDateFormat")
    public static String changeDateFormat(String date, String from, String to) {
        String changeDate = null;
        SimpleDateFormat formatFrom = new SimpleDateFormat(from);
        SimpleDateFormat formatTo = new SimpleDateFormat(to);
        try {
            Date d = formatFrom.parse(date);
            changeDate = formatTo.format(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return changeDate;
    }


    @SuppressLint("SimpleDateFormat")
    public static String getDateTime(String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(new Date(System.currentTimeMillis()));
    }

    @SuppressLint("SimpleDateFormat")
    public static String getDateTimeStamp(String time) throws ParseException {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DEFAULT_DATETIME_FORMAT);
        return String.valueOf(simpleDateFormat.parse(time).getTime());
    }

    @SuppressLint("SimpleDateFormat")
    // localTime：yyyy-MM-dd HH:mm:ss 格式的时间字符串，为空时取当前时间   newDateFormat： 新时间格式
    public static String getDateTime(String localTime, String newDateFormat) {
        SimpleDateFormat oldDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d;
        String date = null;
        SimpleDateFormat newTime = new SimpleDateFormat(newDateFormat);
        try {
            // A null localTime falls back to now, but a string that fails to parse makes the
            // method return null rather than the current time.
            if (localTime == null) {
                d = new Date(System.currentTimeMillis());
            } else {
                d = oldDateFormat.parse(localTime);
            }
            date = newTime.format(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    @SuppressLint("SimpleDateFormat")
    public static String getDateEN(String date1) {// 规范为日期格式：2012-12-11 16:54:21，解析失败时返回当前时间
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date2;
        try {
            Date date = sdf.parse(date1);
            // Parsing and reformatting with the same pattern normalises whatever the lenient
            // parser accepts, such as a month of 13 rolling into the next year; a null date1 also
            // lands in the catch and yields the current time.
            date2 = sdf.format(date);
        } catch (Exception e) {
            date2 = sdf.format(new Date());
        }
        return date2;
    }

    /**
     * 比较时间判断时间戳是否在之后制定的分钟内
     */
    public static boolean compareWithMinutes(long value, int minutes) {
        // True when value, in epoch milliseconds, is earlier than now plus the given minutes; a
        // negative minutes moves the cutoff into the past.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MINUTE, minutes);
        return calendar.getTimeInMillis() > value;
    }

    /**
     * SHA1加密
     */
    public static String SHA1(String temp) {
        try {
            // Hashes the default-charset bytes of temp; a null temp throws NullPointerException,
            // which this catch does not handle.
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            digest.update(temp.getBytes());
            byte[] messageDigest = digest.digest();
            // Create Hex String
            StringBuffer hexString = new StringBuffer();
            // 字节数组转换为 十六进制 数
            for (int i = 0; i < messageDigest.length; i++) {
                // Masking with 0xFF maps the signed byte to 0..255, so byte -1 becomes "ff";
                // values under 16 get a leading zero, giving 40 hex characters in all.
                String shaHex = Integer.toHexString(messageDigest[i] & 0xFF);
                if (shaHex.length() < 2) {
                    hexString.append(0);
                }
                hexString.append(shaHex);
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only when SHA-1 is unavailable.
        return "";
    }

    /**
     * 将dip或dp值转换为px值
     */
    public static int dp2px(float dipValue, Context context) {
        // densityDpi / 160 gives the density scale; e.g. at 480 dpi, 10 dp gives 10 * 3 + 0.5 =
        // 30.5, truncated to 30, so the + 0.5 rounds positive values to nearest.
        final float scale = context.getResources().getDisplayMetrics().densityDpi / 160.0f;
        return (int) (dipValue * scale + 0.5f);
    }


    /**
     * 比较系统当前时间是否超过正传的时间戳 间隔为day
     */
    public static boolean compareDateNowAndAddDays(long long_time, int day) {
        // True when the given timestamp is before now plus day days; the second calendar only
        // converts long_time back to milliseconds.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, day);

        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(new Date(long_time));
        return calendar.getTimeInMillis() > calendar1.getTimeInMillis();
    }


    public static String invoiceDetailDecode(String urlEncodeStr) {
        String decodeBytes = "";
        try {
            // URL-decodes first, then Base64-decodes the result into a default-charset string;
            // malformed Base64 makes Base64.decode throw IllegalArgumentException, which this
            // catch does not handle.
            urlEncodeStr = URLDecoder.decode(urlEncodeStr, "UTF-8");
            decodeBytes = new String(Base64.decode(urlEncodeStr.getBytes(), Base64.DEFAULT));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return decodeBytes;
    }

    public static String dateToStamp() {
        // Current epoch milliseconds as a decimal string, used as the t value in
        // RequestParamsUtil.
        long t = System.currentTimeMillis();
        return String.valueOf(t);
    }

}
