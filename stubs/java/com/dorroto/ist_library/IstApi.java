// Stand-in for the maker's install-tracking library entry point (com.dorroto.ist_library.IstApi).
// It is a stand-in only: onAppStarted does nothing.
package com.dorroto.ist_library;

import android.content.Context;

public class IstApi {

    public IstApi() {
    }

    public void onAppStarted(Context context) {
    }
}
