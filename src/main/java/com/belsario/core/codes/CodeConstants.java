/*
 * Holds dictionary codes as static string fields and sorts an incoming code string into one of
 * four groups, with group four split further into even and odd halves. Each check calls String
 * methods on the argument against these fields, so callers pass the raw code text; for example,
 * isGroupFour("04") is false because "04".equals("4") fails. The methods share only the static
 * fields and can be called in any order.
 */
package com.belsario.core.codes;

/**
 * 返回字典代码的类
 * 
 * 
 */
public final class CodeConstants {
    // 第一组
    public static String CODE_14 = "14";
    public static String CODE_15 = "15";
    public static String CODE_16 = "16";
    public static String CODE_17 = "17";
    public static String CODE_32 = "32";
    public static String CODE_33 = "33";

    // 第二组
    public static String CODE_0 = "0";
    public static String CODE_18 = "18";
    public static String CODE_19 = "19";
    public static String CODE_20 = "20";
    public static String CODE_21 = "21";
    public static String CODE_22 = "22";
    public static String CODE_23 = "23";
    public static String CODE_25 = "25";
    public static String CODE_27 = "27";
    public static String CODE_28 = "28";
    public static String CODE_29 = "29";
    public static String CODE_30 = "30";
    public static String CODE_31 = "31";
    public static String CODE_26 = "26";
    // 与 CODE_32 同值，不参与任何分组判断
    public static String CODE_32_SECOND = "32";

    // 第三组
    public static String CODE_1 = "1";
    public static String CODE_12 = "12";
    public static String CODE_13 = "13";

    // 第四组：2，4，6，8，10 为偶数组，3，5，7，9，11 为奇数组
    public static String CODE_2 = "2";
    public static String CODE_3 = "3";
    public static String CODE_4 = "4";
    public static String CODE_5 = "5";
    public static String CODE_6 = "6";
    public static String CODE_7 = "7";
    public static String CODE_8 = "8";
    public static String CODE_9 = "9";
    public static String CODE_10 = "10";
    public static String CODE_11 = "11";

    /**
     * This code belongs to none of the four groups; only isCode24 tests for it.
     */
    public static String CODE_24 = "24";

    // 校园圈页面标题
    public static String communityName = "校园圈";

    /**
     * Returns true for the six first-group codes. The argument must be non-null, because equals is
     * called on it and a null throws NullPointerException.
     */
    public static boolean isGroupOne(String value) {
        if (value.equals(CODE_14) || value.equals(CODE_15) || value.equals(CODE_16)
                || value.equals(CODE_17) || value.equals(CODE_32) || value.equals(CODE_33)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Group two includes "0", so a zero code is classified here and not in group three with "1".
     */
    public static boolean isGroupTwo(String value) {
        if (value.equals(CODE_0) || value.equals(CODE_18) || value.equals(CODE_19)
                || value.equals(CODE_20) || value.equals(CODE_21) || value.equals(CODE_22)
                || value.equals(CODE_23) || value.equals(CODE_25) || value.equals(CODE_27)
                || value.endsWith(CODE_28) || value.equals(CODE_29) || value.equals(CODE_30)
                || value.equals(CODE_31) || value.endsWith(CODE_26)) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isGroupThree(String value) {
        // Each comparison is exact, so "1" does not also match "12" or "13".
        if (value.equals(CODE_1) || value.equals(CODE_12) || value.equals(CODE_13)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Accepts exactly the union of the even and odd checks below, so a value true here is true in
     * only one of them; for example, "6" passes the even check and fails the odd one.
     */
    public static boolean isGroupFour(String value) {
        if (value.equals(CODE_2) || value.equals(CODE_3) || value.equals(CODE_4)
                || value.equals(CODE_5) || value.equals(CODE_6) || value.equals(CODE_7)
                || value.equals(CODE_8) || value.equals(CODE_9) || value.equals(CODE_10)
                || value.equals(CODE_11)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Covers the even half of group four: "2", "4", "6", "8" and "10".
     */
    public static boolean isEvenGroupFour(String value) {
        if (value.equals(CODE_2) || value.equals(CODE_4) || value.equals(CODE_6)
                || value.equals(CODE_8) || value.equals(CODE_10)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Covers the odd half of group four: "3", "5", "7", "9" and "11".
     */
    public static boolean isOddGroupFour(String value) {
        if (value.equals(CODE_3) || value.equals(CODE_5) || value.equals(CODE_7)
                || value.equals(CODE_9) || value.equals(CODE_11)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Like the group checks, this throws NullPointerException for a null argument.
     */
    public static boolean isCode24(String value) {
        return value.equals(CODE_24);
    }
}
