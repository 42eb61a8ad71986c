package com.dorroto.multifunctionwidget.common;

/**
 * A widget's views could not be put on the home screen.
 */
public class CWRemoteException extends Exception {

    public CWRemoteException(Throwable cause) {
        super(cause);
    }
}
