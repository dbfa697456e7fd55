/*
 * Holds three public static integer codes; none is final, so each can be reassigned.
 */
package com.calnevel.common;

public class RequestCodeType {
    public static int SLT_MAINTAIN_SITE = 1001;
    public static int SLT_MY_ADDRESS = 1002;
    public static int SLT_BRAND_MODEL = 2001;
}
