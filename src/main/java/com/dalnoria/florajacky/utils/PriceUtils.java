/*
 * Formats a numeric string with grouping and exactly two decimals, e.g. "1234567.5" becomes
 * "1,234,567.50"; non-numeric input throws NumberFormatException.
 */
package com.dalnoria.florajacky.utils;

import java.text.DecimalFormat;

/**
 * Description:添加千符
 */

public class PriceUtils {
    public static String addComma(String str){

        DecimalFormat df = new DecimalFormat();

        String style = ",##0.00";

        df.applyPattern(style);
        double number = Double.parseDouble(str);
        return df.format(number);
    }

}
