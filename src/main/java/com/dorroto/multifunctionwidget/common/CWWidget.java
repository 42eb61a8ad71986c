package com.dorroto.multifunctionwidget.common;

import android.widget.RemoteViews;

/**
 * Something that shows the views built for one widget.
 */
public interface CWWidget {

    void updateView(RemoteViews views, int widgetID) throws CWRemoteException;
}
