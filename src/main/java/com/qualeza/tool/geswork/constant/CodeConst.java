/*
 * Response codes, a network error message and user type codes, all compared as strings.
 */
package com.qualeza.tool.geswork.constant;

public class CodeConst {
    public static final String CODE = "0";
    public static final String ERROR = "404";
    public static final String ERROR_NETWORK = "网络错误";

    public static final String USER_QUALEZA = "gjw";
    public static final String USER_QUALEZA_WORK = "2";
    public static final String USER_ADVISER = "cys";
    public static final String USER_SUPER = "4S";
}
