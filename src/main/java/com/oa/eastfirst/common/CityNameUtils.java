package com.oa.eastfirst.common;

/**
 * City names as the alert areas name them.
 */
public class CityNameUtils {

    /** The area name of a city or district: its name without 市, 区, 县 or 新区, as "浦东" for "浦东新区". */
    public static String toAreaName(String city) {
        if (city == null) {
            return "";
        }
        String[] suffixes = {"新区", "市", "区", "县"};
        for (String suffix : suffixes) {
            if (city.length() > suffix.length() + 1 && city.endsWith(suffix)) {
                return city.substring(0, city.length() - suffix.length());
            }
        }
        return city;
    }
}
