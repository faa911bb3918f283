package com.dalnoria.florajacky.bean;

import java.io.Serializable;

/**
 * 無內容的返回數據
 */

public class Bean implements Serializable {
}
