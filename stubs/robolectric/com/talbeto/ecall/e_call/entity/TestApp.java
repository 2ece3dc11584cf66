/*
 * The host's part of starting the app under Robolectric (not app code): Android creates the manifest's content
 * providers before Application.onCreate, Robolectric does not. Robolectric uses this class in place of App.
 */
package com.talbeto.ecall.e_call.entity;

import android.content.pm.ProviderInfo;

import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.WorkManagerInitializer;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;

public class TestApp extends App {
    @Override
    public void onCreate() {
        // a new application per run: forget the WorkManager of the run before
        for (String name : new String[] {"sDelegatedInstance", "sDefaultInstance"}) {
            try {
                Field field = WorkManagerImpl.class.getDeclaredField(name);
                field.setAccessible(true);
                field.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        // and the LeakCanary (install is once per process) and the EventBus (its subscribers) of the run before
        com.squareup.leakcanary.internal.LeakCanaryInternals.installedRefWatcher = null;
        try {
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        ProviderInfo info = new ProviderInfo();
        info.authority = getPackageName() + ".workmanager-init";
        Robolectric.buildContentProvider(WorkManagerInitializer.class).create(info);
        super.onCreate();
    }
}
