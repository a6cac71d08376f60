package com.oa.eastfirst.fragemnt;

import com.oa.eastfirst.entity.CityWeatherDetailInfo;

/** Most rain in the last 24 hours first. */
class RainDayComparator extends RainOneHourComparator {
    RainDayComparator(RainAmountFragment fragment) {
        super(fragment);
    }

    @Override
    double amount(CityWeatherDetailInfo info) {
        return info.getRainDay();
    }
}
