package com.dorroto.multifunctionwidget.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.dorroto.multifunctionwidget.common.R;

/**
 * The "more styles" screen: its button opens the store's listing of more widgets.
 */
public class MoreWidgetActivity extends Activity {

    public static final String MORE_WIDGETS_URI = "market://search?q=multifunction%20widget";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_widget);
        findViewById(R.id.more_widget_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a store app nothing handles the market scheme; that is only printed.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(MORE_WIDGETS_URI)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
