/*
 * Lazily creates one shared factory whose getCWWidgets builds a fresh list on each call, holding a
 * single CWWidget that pushes RemoteViews to AppWidgetManager for the given widget id.
 */
package com.dorroto.multifunctionwidget.common;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.widget.RemoteViews;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands out the CWWidgets that the built views go to: the FullWidget on the home screen.
 */
public class CWWidgetFactory {

    private static CWWidgetFactory instance;

    /**
     * synchronized so concurrent first calls cannot create two instances.
     */
    public static synchronized CWWidgetFactory getInstance() {
        if (instance == null) {
            instance = new CWWidgetFactory();
        }
        return instance;
    }

    public List<CWWidget> getCWWidgets(Context context) {
        final AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        List<CWWidget> widgets = new ArrayList<CWWidget>();
        widgets.add(new CWWidget() {
            @Override
            public void updateView(RemoteViews views, int widgetID) throws CWRemoteException {
                try {
                    // updateAppWidget replaces the widget's whole view tree with these views.
                    appWidgetManager.updateAppWidget(widgetID, views);
                } catch (RuntimeException e) {
                    // Runtime failures from the widget host become the checked CWRemoteException,
                    // so callers must handle them.
                    throw new CWRemoteException(e);
                }
            }
        });
        return widgets;
    }
}
