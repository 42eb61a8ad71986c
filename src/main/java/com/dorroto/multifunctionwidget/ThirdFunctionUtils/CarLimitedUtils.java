package com.dorroto.multifunctionwidget.ThirdFunctionUtils;

import android.content.Context;

import com.dorroto.multifunctionwidget.common.Preferences;
import com.dorroto.multifunctionwidget.common.R;

import java.util.Arrays;
import java.util.Calendar;

/**
 * Driving restrictions by the plate's last digit, in the cities that have them.
 */
public class CarLimitedUtils {

    /**
     * Restricted tail numbers from Monday to Friday; none at weekends.
     */
    private static final String[] WEEKDAY_NUMBERS = {"1/6", "2/7", "3/8", "4/9", "5/0"};

    /**
     * Today's restricted tail numbers in the widget's located city, "" when none; kept for the
     * widget to show.
     */
    public static String getTodayLimiteNum(Context context, int widgetID) {
        String numbers = "";
        String city = Preferences.getLocatedCity(context, widgetID);
        if (Arrays.asList(context.getResources().getStringArray(R.array.car_limited_cities)).contains(city)) {
            int weekday = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - Calendar.MONDAY;
            if (weekday >= 0 && weekday < WEEKDAY_NUMBERS.length) {
                numbers = WEEKDAY_NUMBERS[weekday];
            }
        }
        Preferences.setCarLimitNum(context, widgetID, numbers);
        return numbers;
    }
}
