/*
 * This ordering ranks cities by their six-hour rain amount, largest first, reusing the parent's
 * descending compare.
 */
package com.oa.eastfirst.fragemnt;

import com.oa.eastfirst.entity.CityWeatherDetailInfo;

/** Most rain in the last 6 hours first. */
class RainSixHourComparator extends RainOneHourComparator {
    RainSixHourComparator(RainAmountFragment fragment) {
        super(fragment);
    }

    @Override
    double amount(CityWeatherDetailInfo info) {
        // The parent's compare calls this override.
        return info.getRainSixHour();
    }
}
