package com.cyratra.intercom.utils;

import android.text.TextUtils;

public class CallNameUtils {

    String[] chinaNumber = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};

    public static String nameToChinaNumber(String name) {
        if (!TextUtils.isEmpty(name)) {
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
                        chinaNumberName.append(temp);
                        break;
                }
            }
            return chinaNumberName.toString();
        }
        return null;
    }

    public static String nameToNumber(String name) {
        if (!TextUtils.isEmpty(name)) {
            String[] tempName = name.split("");
            StringBuilder chinaNumberName = new StringBuilder();
            for (String temp: tempName) {
                switch (temp) {
                    case "零":
                        chinaNumberName.append("0");
                        break;
                    case "一":
                        chinaNumberName.append("1");
                        break;
                    case "二":
                        chinaNumberName.append("2");
                        break;
                    case "三":
                        chinaNumberName.append("3");
                        break;
                    case "四":
                        chinaNumberName.append("4");
                        break;
                    case "五":
                        chinaNumberName.append("5");
                        break;
                    case "六":
                        chinaNumberName.append("6");
                        break;
                    case "七":
                        chinaNumberName.append("7");
                        break;
                    case "八":
                        chinaNumberName.append("8");
                        break;
                    case "九":
                        chinaNumberName.append("9");
                        break;
                    default:
                        chinaNumberName.append(temp);
                        break;
                }
            }
            return chinaNumberName.toString();
        }
        return null;
    }

}
