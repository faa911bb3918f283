/*
 * Declares an empty public class with no fields, methods or constructors.
 */
package com.dalnoria.florajacky.utils;

public class TampUtils {

}
