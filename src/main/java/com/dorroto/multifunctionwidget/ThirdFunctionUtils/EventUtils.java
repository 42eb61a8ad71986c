package com.dorroto.multifunctionwidget.ThirdFunctionUtils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.format.DateUtils;

import com.dorroto.multifunctionwidget.common.Preferences;

public class EventUtils {

    /**
     * How far ahead the next event is looked for.
     */
    private static final long LOOK_AHEAD = 30 * DateUtils.DAY_IN_MILLIS;

    private final Context context;

    public EventUtils(Context context) {
        this.context = context;
    }

    /**
     * Stores the title and start of the next calendar event that has not started yet; "" when
     * there is none. Without calendar access, what is stored stays.
     */
    public void setEvent() {
        long now = System.currentTimeMillis();
        Uri.Builder builder = CalendarContract.Instances.CONTENT_URI.buildUpon();
        ContentUris.appendId(builder, now);
        ContentUris.appendId(builder, now + LOOK_AHEAD);
        String title = "";
        long begin = 0;
        try (Cursor cursor = context.getContentResolver().query(builder.build(),
                new String[]{CalendarContract.Instances.TITLE, CalendarContract.Instances.BEGIN},
                CalendarContract.Instances.BEGIN + " >= ?", new String[]{String.valueOf(now)},
                CalendarContract.Instances.BEGIN + " ASC")) {
            if (cursor != null && cursor.moveToFirst()) {
                title = cursor.getString(0);
                begin = cursor.getLong(1);
            }
        } catch (SecurityException e) {
            e.printStackTrace();
            return;
        }
        Preferences.setEvent(context, title, begin);
    }
}
