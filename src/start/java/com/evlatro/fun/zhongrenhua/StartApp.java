package com.evlatro.fun.zhongrenhua;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/**
 * The app's start: the server stand-in listens on this machine, the app starts from its launcher
 * with the phone permissions granted, and each screen that opens is printed with its texts.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        StandInServer.start();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_SMS,
                Manifest.permission.READ_CALL_LOG);
        Activity screen = Driver.open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        while (screen != null) {
            System.out.println("== " + screen.getClass().getSimpleName() + "\n"
                    + Driver.texts(screen.getWindow().getDecorView()));
            screen = Driver.next(3000);
        }
    }
}
