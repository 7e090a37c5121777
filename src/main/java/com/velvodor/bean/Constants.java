/*
 * Three shared string values named for login success, exit success and login.
 */
package com.velvodor.bean;

public class Constants {
    public static final String LOGINSUCCESS = "loginsuccess";
    public static final String EXITSUCCESS = "exitsuccess";
    public static final String LOGIN = "login";
}
