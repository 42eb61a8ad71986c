package com.dorroto.multifunctionwidget.dateAndDB;

import android.content.Context;

import com.dorroto.multifunctionwidget.common.R;

import java.util.Locale;

/**
 * The holiday of one date, from the holiday table in resources: items "MM-dd=Name" for fixed
 * dates and "M-n-w=Name" for the n-th weekday w (0 is Sunday) of month M.
 */
public class DateUtil {

    private final Context context;
    private final int month;
    private final int day;
    private final int weekDay;

    /**
     * month from 1 to 12, weekDay from 0 (Sunday) to 6.
     */
    public DateUtil(Context context, int year, int month, int day, int weekDay) {
        this.context = context;
        this.month = month;
        this.day = day;
        this.weekDay = weekDay;
    }

    /**
     * The holiday's name, "" when the date has none.
     */
    public String getHolidayStr() {
        String fixedDate = String.format(Locale.US, "%02d-%02d", month, day);
        String nthWeekday = month + "-" + ((day - 1) / 7 + 1) + "-" + weekDay;
        for (String item : context.getResources().getStringArray(R.array.holidays)) {
            int separator = item.indexOf('=');
            String date = item.substring(0, separator);
            if (date.equals(fixedDate) || date.equals(nthWeekday)) {
                return item.substring(separator + 1);
            }
        }
        return "";
    }
}
