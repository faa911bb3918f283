package com.dalnoria.florajacky.bean;

/**
 * 类别
 */

public class CateListInfos {
}
