// Stand-in for the rate-this-app dialog library's RateThisApp (com.kobakei.ratethisapp), written
// from this app's calls only. onCreate counts launches (and keeps the first launch's time) in its
// own SharedPreferences; showRateDialog shows an AlertDialog with the configured title and message
// and three buttons, each calling one method of the callback.
package com.kobakei.ratethisapp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

public class RateThisApp {

    private static final String PREFS = "rate_this_app";
    private static final String KEY_LAUNCH_COUNT = "launch_count";
    private static final String KEY_FIRST_LAUNCH = "first_launch";

    private static Config config = new Config();
    private static Callback callback;

    private RateThisApp() {
    }

    public static void onCreate(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        if (!prefs.contains(KEY_FIRST_LAUNCH)) {
            editor.putLong(KEY_FIRST_LAUNCH, System.currentTimeMillis());
        }
        editor.putInt(KEY_LAUNCH_COUNT, prefs.getInt(KEY_LAUNCH_COUNT, 0) + 1);
        editor.apply();
    }

    public static void init(Config config) {
        RateThisApp.config = config;
    }

    public static void setCallback(Callback callback) {
        RateThisApp.callback = callback;
    }

    public static void showRateDialog(Context context, int themeResId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, themeResId);
        if (config.titleId != 0) {
            builder.setTitle(config.titleId);
        }
        if (config.messageId != 0) {
            builder.setMessage(config.messageId);
        }
        builder.setPositiveButton("Rate now", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (callback != null) {
                    callback.onYesClicked();
                }
            }
        });
        builder.setNegativeButton("No, thanks", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (callback != null) {
                    callback.onNoClicked();
                }
            }
        });
        builder.setNeutralButton("Later", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (callback != null) {
                    callback.onCancelClicked();
                }
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (callback != null) {
                    callback.onCancelClicked();
                }
            }
        });
        builder.show();
    }

    public static class Config {
        private int titleId;
        private int messageId;

        public Config() {
        }

        public void setTitle(int stringId) {
            titleId = stringId;
        }

        public void setMessage(int stringId) {
            messageId = stringId;
        }
    }

    public interface Callback {
        void onYesClicked();

        void onNoClicked();

        void onCancelClicked();
    }
}
