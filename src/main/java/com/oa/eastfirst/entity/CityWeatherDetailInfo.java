/*
 * Holds one station's observation, with name and date fixed at construction and the other values
 * filled through setters. It implements Parcelable, and writeToParcel and CREATOR must use the
 * same field order, or values would be read into the wrong fields.
 */
package com.oa.eastfirst.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One station's observation: its name, the time, one temperature (the high or the low, as the
 * ranking needs), the wind and the rain of the last 1, 3, 6 and 24 hours.
 */
public class CityWeatherDetailInfo implements Parcelable {
    private String cityName;
    private String date;
    private String temp;
    private String wind;
    private double rainOneHour;
    private double rainThreeHour;
    private double rainSixHour;
    private double rainDay;

    /**
     * Only name and date come from the constructor; temp and wind stay null and the rain totals 0
     * until set.
     */
    public CityWeatherDetailInfo(String cityName, String date) {
        this.cityName = cityName;
        this.date = date;
    }

    public String getCityName() {
        return cityName;
    }

    public String getDate() {
        return date;
    }

    public String getTemp() {
        return temp;
    }

    public void setTemp(String temp) {
        this.temp = temp;
    }

    public String getWind() {
        return wind;
    }

    public void setWind(String wind) {
        this.wind = wind;
    }

    public double getRainOneHour() {
        return rainOneHour;
    }

    public double getRainThreeHour() {
        return rainThreeHour;
    }

    public double getRainSixHour() {
        return rainSixHour;
    }

    public double getRainDay() {
        return rainDay;
    }

    /**
     * Sets all four rain totals together, so they always come from the same call.
     */
    public void setRain(double oneHour, double threeHour, double sixHour, double day) {
        rainOneHour = oneHour;
        rainThreeHour = threeHour;
        rainSixHour = sixHour;
        rainDay = day;
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(cityName);
        out.writeString(date);
        out.writeString(temp);
        out.writeString(wind);
        // The rain totals travel as one four-element array in the order 1, 3, 6 and 24 hours,
        // which createFromParcel unpacks by index 0 to 3.
        out.writeDoubleArray(new double[]{rainOneHour, rainThreeHour, rainSixHour, rainDay});
    }

    public static final Creator<CityWeatherDetailInfo> CREATOR = new Creator<CityWeatherDetailInfo>() {
        @Override
        public CityWeatherDetailInfo createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the first readString gives cityName and
            // the second gives date, as they were written.
            CityWeatherDetailInfo info = new CityWeatherDetailInfo(in.readString(), in.readString());
            // Assigned directly because the constructor takes neither; they are read in the same
            // order as written.
            info.temp = in.readString();
            info.wind = in.readString();
            double[] rain = in.createDoubleArray();
            info.setRain(rain[0], rain[1], rain[2], rain[3]);
            return info;
        }

        @Override
        public CityWeatherDetailInfo[] newArray(int size) {
            // Lets Android build typed arrays of this class when unparceling a list.
            return new CityWeatherDetailInfo[size];
        }
    };
}
