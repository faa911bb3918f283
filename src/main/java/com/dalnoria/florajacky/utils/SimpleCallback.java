/*
 * One-method callback interface that hands a response string to its implementer.
 */
package com.dalnoria.florajacky.utils;

public interface SimpleCallback {
    void response(String response);
}
