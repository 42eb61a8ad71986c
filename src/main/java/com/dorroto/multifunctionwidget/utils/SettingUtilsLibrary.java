/*
 * Builds lists of launcher apps that leave out the packages answering either a calendar-edit
 * intent or a set-alarm intent. Both list builders query launcher activities, load each label and
 * icon, scale the icon to the system app icon size through drawableToBitmap and
 * resizeDrawableBitmap, and insert each entry at its sorted position by label. Each builder first
 * replaces its own static package-name set, so that set reflects only the latest call of that
 * builder.
 */
package com.dorroto.multifunctionwidget.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.provider.AlarmClock;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SettingUtilsLibrary {

    /**
     * Replaced with a fresh set each time getAllAppListExceptCalendar runs.
     */
    private static Set<String> calendarPkgNames;

    /**
     * Resolves activities that accept an edit of a calendar event item. The title and description
     * extras take no part in intent resolution, which matches on action, type and category.
     * MATCH_UNINSTALLED_PACKAGES also returns packages that were removed with their data kept.
     */
    public static List<ResolveInfo> getCalendarResolveInfos(Context context) {
        Intent intent = new Intent(Intent.ACTION_EDIT);
        intent.setType("vnd.android.cursor.item/event");
        intent.putExtra("title", "Some title");
        intent.putExtra("description", "Some description");
        return context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_UNINSTALLED_PACKAGES);
    }

    /**
     * Same query as getCalendarResolveInfos, reduced to package names. Several activities from
     * one package collapse into one entry, and an empty result gives an empty set, never null.
     */
    public static Set<String> loadCalendarPkgName(Context context) {
        // This local set shadows the static field of the same name; only
        // getAllAppListExceptCalendar stores the result into the field.
        Set<String> calendarPkgNames = new HashSet<>();
        Intent intent = new Intent(Intent.ACTION_EDIT);
        intent.setType("vnd.android.cursor.item/event");
        intent.putExtra("title", "Some title");
        intent.putExtra("description", "Some description");
        List<ResolveInfo> resInfo = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_UNINSTALLED_PACKAGES);
        int resInfoSize = resInfo.size();
        for (int i = 0; i < resInfoSize; i++) {
            String packageName = resInfo.get(i).activityInfo.packageName;
            calendarPkgNames.add(packageName);
        }
        return calendarPkgNames;
    }


    /**
     * Returns one ResolveInfo per launcher activity, so a package with two launcher entries shows
     * up twice in the callers' lists.
     */
    public static List<ResolveInfo> getAllAppResolveInfos(Context context) {
        PackageManager pm = context.getPackageManager();
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        return pm.queryIntentActivities(mainIntent, PackageManager.MATCH_UNINSTALLED_PACKAGES);
    }

    /**
     * Always returns a BitmapDrawable, which is what lets both list builders cast the result and
     * take its bitmap.
     */
    public static Drawable resizeDrawable(Drawable drawable, int w, int h) {
        return new BitmapDrawable(resizeDrawableBitmap(drawable, w, h));
    }

    /**
     * Draws at the drawable's intrinsic size first, then scales with filtering to exactly w by h.
     * For example, a 192 by 192 icon asked for at 144 by 144 is drawn at 192 and then filtered
     * down.
     */
    public static Bitmap resizeDrawableBitmap(Drawable drawable, int w, int h) {
        return Bitmap.createScaledBitmap(drawableToBitmap(drawable), w, h, true);
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        // Non-opaque drawables get ARGB_4444 to keep an alpha channel; opaque ones use RGB_565,
        // which has none.
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_4444
                : Bitmap.Config.RGB_565;
        // Intrinsic sizes of zero or -1, as for drawables with no natural size, are raised to 1
        // because createBitmap rejects non-positive dimensions.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(drawable.getIntrinsicWidth(), 1),
                Math.max(drawable.getIntrinsicHeight(), 1), config);
        Canvas canvas = new Canvas(bitmap);
        // Bounds must be set before draw, since a drawable paints only inside its bounds; matching
        // them to the intrinsic size fills the bitmap.
        drawable.setBounds(new Rect(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()));
        drawable.draw(canvas);
        return bitmap;
    }


    /**
     * Returns launcher entries sorted by label, with every package that answers the calendar-edit
     * query left out. Those entries are still built and flagged with setClockOrCalendar, but they
     * are never added to the list.
     */
    public static List<AppInfo> getAllAppListExceptCalendar(Context context) {

        // getDimension returns pixels for the current density, and the cast drops any fraction.
        int iconSize = (int) context.getResources().getDimension(android.R.dimen.app_icon_size);
        calendarPkgNames = loadCalendarPkgName(context);
        List<ResolveInfo> resolveInfos = getAllAppResolveInfos(context);
        PackageManager pm = context.getPackageManager();
        List<AppInfo> allAppsList = new ArrayList<AppInfo>();
        for (ResolveInfo rInfo : resolveInfos) {
            String pkgName = rInfo.activityInfo.packageName;
            String appLabel = rInfo.loadLabel(pm).toString();
            String className = rInfo.activityInfo.name;
            AppInfo appInfo = new AppInfo();
            Drawable drawable = rInfo.loadIcon(pm);
            appInfo.setAppIcon(((BitmapDrawable) resizeDrawable(drawable, iconSize, iconSize)).getBitmap());
            appInfo.setAppLabel(appLabel);
            appInfo.setPkgName(pkgName);
            appInfo.setClassName(className);
            final Collator sCollator = Collator.getInstance();
            // Binary search over the entries added so far finds where this label belongs under the
            // locale's collation, so the list stays sorted without a final sort. With equal labels
            // it returns one matching index, and the new entry goes beside the match.
            int index = Collections.binarySearch(allAppsList, appInfo,
                    new Comparator<AppInfo>() {
                        public final int compare(AppInfo o1, AppInfo o2) {
                            return sCollator.compare(o1.getAppLabel(), o2.getAppLabel());
                        }
                    });
            if (index < 0) {
                // A miss returns -(insertion point) - 1. For the list Camera, Maps and the label
                // Clock, the search returns -2, and this line turns it into 1, between the two.
                index = -(index + 1);
            }
            // Membership is checked by package, so every launcher activity of a calendar package
            // is dropped.
            if (calendarPkgNames != null && calendarPkgNames.contains(appInfo.getPkgName())) {
                appInfo.setClockOrCalendar(true);
            } else {
                allAppsList.add(index, appInfo);
            }
        }
        return allAppsList;
    }

    /**
     * Resolves activities that accept the set-alarm intent; the message, hour and minute extras do
     * not affect which activities match.
     */
    public static List<ResolveInfo> getClockResolveInfos(Context context) {
        Intent intent = new Intent(AlarmClock.ACTION_SET_ALARM);
        intent.putExtra(AlarmClock.EXTRA_MESSAGE, "New Alarm");
        intent.putExtra(AlarmClock.EXTRA_HOUR, 10);
        intent.putExtra(AlarmClock.EXTRA_MINUTES, 30);
        return context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_UNINSTALLED_PACKAGES);
    }

    /**
     * Replaced with a fresh set each time getAllAppListExceptClock runs.
     */
    private static Set<String> clockPkgNames;

    /**
     * Same as getAllAppListExceptCalendar, but leaves out packages that can set an alarm.
     */
    public static List<AppInfo> getAllAppListExceptClock(Context context) {
        int iconSize = (int) context.getResources().getDimension(android.R.dimen.app_icon_size);
        clockPkgNames = loadAlarmPkgName(context);
        List<ResolveInfo> resolveInfos = getAllAppResolveInfos(context);
        PackageManager pm = context.getPackageManager();
        List<AppInfo> allAppsList = new ArrayList<AppInfo>();
        for (ResolveInfo rInfo : resolveInfos) {
            String pkgName = rInfo.activityInfo.packageName;
            String appLabel = rInfo.loadLabel(pm).toString();
            String className = rInfo.activityInfo.name;
            AppInfo appInfo = new AppInfo();
            Drawable drawable = rInfo.loadIcon(pm);
            appInfo.setAppIcon(((BitmapDrawable) resizeDrawable(drawable, iconSize, iconSize)).getBitmap());
            appInfo.setAppLabel(appLabel);
            appInfo.setPkgName(pkgName);
            appInfo.setClassName(className);
            final Collator sCollator = Collator.getInstance();
            int index = Collections.binarySearch(allAppsList, appInfo,
                    new Comparator<AppInfo>() {
                        public final int compare(AppInfo o1, AppInfo o2) {
                            return sCollator.compare(o1.getAppLabel(), o2.getAppLabel());
                        }
                    });
            if (index < 0) {
                index = -(index + 1);
            }
            // Clock packages are skipped outright, without the setClockOrCalendar flag that the
            // calendar variant sets on its skipped entries.
            if (clockPkgNames != null && clockPkgNames.contains(appInfo.getPkgName())) {
                continue;
            } else {
                allAppsList.add(index, appInfo);
            }
        }
        return allAppsList;
    }


    /**
     * Collects package names from the set-alarm query, with duplicates merged by the set; an empty
     * result gives an empty set.
     */
    public static Set<String> loadAlarmPkgName(Context context) {
        Set<String> clockPkgNames = new HashSet<>();
        Intent intent = new Intent(AlarmClock.ACTION_SET_ALARM);
        intent.putExtra(AlarmClock.EXTRA_MESSAGE, "New Alarm");
        intent.putExtra(AlarmClock.EXTRA_HOUR, 10);
        intent.putExtra(AlarmClock.EXTRA_MINUTES, 30);
        List<ResolveInfo> resInfo = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_UNINSTALLED_PACKAGES);
        int resInfoSize = resInfo.size();
        for (int i = 0; i < resInfoSize; i++) {
            String packageName = resInfo.get(i).activityInfo.packageName;
            clockPkgNames.add(packageName);
        }
        return clockPkgNames;
    }


}
