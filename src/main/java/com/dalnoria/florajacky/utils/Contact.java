/*
 * Shared constants: two int codes, an extra key, and one status value given both as a String and
 * as an int.
 */
package com.dalnoria.florajacky.utils;

public class Contact {
    // 请求码
    public static final int REQUEST_CODE_SCAN = 30011;
    public static final String Status = "1";
    public static final int STATUS = 1;
    // 返回码
    public static final int CODE_SCAN = 2210;
    // 识别码
    public static final String DECODED_CONTENT_KEY = "coid";
}
