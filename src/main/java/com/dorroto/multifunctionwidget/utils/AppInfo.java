package com.dorroto.multifunctionwidget.utils;

import android.graphics.Bitmap;

/**
 * One app in the clock and calendar chooser's lists.
 */
public class AppInfo {
    private Bitmap appIcon;
    private String appLabel;
    private String pkgName;
    private String className;
    private boolean clockOrCalendar;

    public Bitmap getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(Bitmap appIcon) {
        this.appIcon = appIcon;
    }

    public String getAppLabel() {
        return appLabel;
    }

    public void setAppLabel(String appLabel) {
        this.appLabel = appLabel;
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    /**
     * Marks an app that is itself a clock or calendar app.
     */
    public void setClockOrCalendar(boolean clockOrCalendar) {
        this.clockOrCalendar = clockOrCalendar;
    }
}
