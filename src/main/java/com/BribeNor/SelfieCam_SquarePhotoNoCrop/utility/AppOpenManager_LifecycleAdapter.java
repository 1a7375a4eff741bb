/*
 * Forwards process lifecycle events to AppOpenManager. Only a non-wildcard ON_START event calls
 * onStart, and a logger, when one is given, decides whether that call goes ahead.
 */
package com.BribeNor.SelfieCam_SquarePhotoNoCrop.utility;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AppOpenManager_LifecycleAdapter implements GeneratedAdapter {
    final AppOpenManager appOpenManager;

    AppOpenManager_LifecycleAdapter(AppOpenManager appOpenManager) {
        this.appOpenManager = appOpenManager;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            // Without a logger the call always runs. With a logger, approveCall decides by method
            // name and call kind.
            if (!hasLogger || logger.approveCall("onStart", 1)) {
                this.appOpenManager.onStart();
            }
        }
    }
}
