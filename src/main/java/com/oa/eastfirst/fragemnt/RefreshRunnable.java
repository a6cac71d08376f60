package com.oa.eastfirst.fragemnt;

/**
 * The delayed first load of the pages after the first one, which loads at once.
 */
class RefreshRunnable implements Runnable {
    final WeatherDetailFragment fragment;

    RefreshRunnable(WeatherDetailFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        if (fragment.currentIndex != 0) {
            fragment.loadWeather(fragment.cityCode, false);
        }
    }
}
