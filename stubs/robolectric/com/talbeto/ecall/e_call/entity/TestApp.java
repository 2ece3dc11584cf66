/*
 * The host's part of starting the app under Robolectric (not app code): Android creates the manifest's content
 * providers before Application.onCreate, Robolectric does not. Robolectric uses this class in place of App.
 */
package com.talbeto.ecall.e_call.entity;

import android.content.pm.ProviderInfo;

import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.WorkManagerInitializer;

import com.squareup.leakcanary.internal.LeakCanaryInternals;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;

public class TestApp extends App {
    @Override
    public void onCreate() {
        // a new process per run: forget what the run before left in statics
        clear(WorkManagerImpl.class, "sDelegatedInstance");
        clear(WorkManagerImpl.class, "sDefaultInstance");
        clear(CountryNumDatabase.class, "instance");
        clear(EventBus.class, "defaultInstance");
        LeakCanaryInternals.installedRefWatcher = null;
        App.map = null;
        ProviderInfo info = new ProviderInfo();
        info.authority = getPackageName() + ".workmanager-init";
        Robolectric.buildContentProvider(WorkManagerInitializer.class).create(info);
        super.onCreate();
    }

    private static void clear(Class<?> type, String name) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
