/*
 * Wraps a long, centered toast that shows a title above a message, with one method to show it and
 * one to cancel it. When no application context is available, no toast is built and both methods
 * do nothing.
 */
package com.melvalor.android.internal;

import static com.melvalor.android.LogLevel.INFO;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melvalor.android.internal.util.Logger;

class Alert {
    private static final String TAG = "Alert";

    @Nullable
    private Toast toast;

    @SuppressLint({})
    Alert(@NonNull String title, @NonNull String message) {
        Context appContext = DependencyManager.getAppContext();
        // Without an application context no toast can be made, so the null toast turns showView
        // and removeView into no-ops.
        if (appContext == null) {
            this.toast = null;
            return;
        }

        this.toast = Toast.makeText(appContext, title + "\n" + message, Toast.LENGTH_LONG);
        this.toast.setGravity(Gravity.CENTER, 0, 0);
        // Text toasts may have no view on newer platform versions
        View toastView = this.toast.getView();
        // When the platform still supplies the default text view, its text is centered as well as
        // the toast itself.
        TextView v = toastView == null ? null : (TextView) toastView.findViewById(android.R.id.message);
        if (v != null) {
            v.setGravity(Gravity.CENTER);
        }
    }

    void removeView() {
        if (this.toast == null) return;
        Logger.log(INFO, TAG, null, "Removing view");
        this.toast.cancel();
        // Dropping the reference means a removed alert cannot be shown again; a new Alert is
        // needed.
        this.toast = null;
    }

    void showView() {
        if (this.toast == null) return;
        Logger.log(INFO, TAG, null, "Showing view");
        this.toast.show();
    }
}
