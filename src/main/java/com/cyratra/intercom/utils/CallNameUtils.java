/*
 * Two static converters rewrite a string one character at a time between the ASCII digits 0 to 9
 * and the Chinese numerals 零 to 九, copying every other character unchanged. Both return null for a
 * null or empty input.
 */
package com.cyratra.intercom.utils;

import android.text.TextUtils;

public class CallNameUtils {

    String[] chinaNumber = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};

    public static String nameToChinaNumber(String name) {
        if (!TextUtils.isEmpty(name)) {
            // Splitting on the empty pattern yields one-character strings, each matched against a
            // digit; for example A12 becomes A一二 and 305 becomes 三零五. An empty element, if one is
            // produced, appends nothing.
            String[] tempName = name.split("");
            StringBuilder chinaNumberName = new StringBuilder();
            for (String temp: tempName) {
                switch (temp) {
                    case "0":
                        chinaNumberName.append("零");
                        break;
                    case "1":
                        chinaNumberName.append("一");
                        break;
                    case "2":
                        chinaNumberName.append("二");
                        break;
                    case "3":
                        chinaNumberName.append("三");
                        break;
                    case "4":
                        chinaNumberName.append("四");
                        break;
                    case "5":
                        chinaNumberName.append("五");
                        break;
                    case "6":
                        chinaNumberName.append("六");
                        break;
                    case "7":
                        chinaNumberName.append("七");
                        break;
                    case "8":
                        chinaNumberName.append("八");
                        break;
                    case "9":
                        chinaNumberName.append("九");
                        break;
                    default:
                        // Letters, spaces and all other characters are kept as they are, so the
                        // output has the same length as the input.
                        chinaNumberName.append(temp);
                        break;
                }
            }
            return chinaNumberName.toString();
        }
        return null;
    }

    /**
     * Only the ten single numerals are mapped, digit for digit, with no place values: 三零一 becomes
     * 301, while 十 is not mapped, so 十二 becomes 十2.
     */
    public static String nameToNumber(String name) {
        if (!TextUtils.isEmpty(name)) {
            String[] tempName = name.split("");
            StringBuilder numberName = new StringBuilder();
            for (String temp: tempName) {
                switch (temp) {
                    case "零":
                        numberName.append("0");
                        break;
                    case "一":
                        numberName.append("1");
                        break;
                    case "二":
                        numberName.append("2");
                        break;
                    case "三":
                        numberName.append("3");
                        break;
                    case "四":
                        numberName.append("4");
                        break;
                    case "五":
                        numberName.append("5");
                        break;
                    case "六":
                        numberName.append("6");
                        break;
                    case "七":
                        numberName.append("7");
                        break;
                    case "八":
                        numberName.append("8");
                        break;
                    case "九":
                        numberName.append("9");
                        break;
                    default:
                        // Arabic digits already in the input also pass through, so mixed text such
                        // as 1号三 becomes 1号3.
                        numberName.append(temp);
                        break;
                }
            }
            return numberName.toString();
        }
        return null;
    }

}
