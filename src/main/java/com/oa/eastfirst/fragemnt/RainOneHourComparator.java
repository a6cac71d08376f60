package com.oa.eastfirst.fragemnt;

import com.oa.eastfirst.entity.CityWeatherDetailInfo;

import java.util.Comparator;

/** Most rain in the last hour first; the other periods' comparators read their own amount. */
class RainOneHourComparator implements Comparator<CityWeatherDetailInfo> {
    final RainAmountFragment fragment;

    RainOneHourComparator(RainAmountFragment fragment) {
        this.fragment = fragment;
    }

    double amount(CityWeatherDetailInfo info) {
        return info.getRainOneHour();
    }

    @Override
    public int compare(CityWeatherDetailInfo lhs, CityWeatherDetailInfo rhs) {
        return Double.compare(amount(rhs), amount(lhs));
    }
}
