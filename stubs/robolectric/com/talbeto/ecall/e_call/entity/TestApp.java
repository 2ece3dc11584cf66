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
import org.robolectric.util.ReflectionHelpers;

public class TestApp extends App {
    @Override
    public void onCreate() {
        // a new process per run: forget what the run before left in statics
        ReflectionHelpers.setStaticField(WorkManagerImpl.class, "sDelegatedInstance", null);
        ReflectionHelpers.setStaticField(WorkManagerImpl.class, "sDefaultInstance", null);
        ReflectionHelpers.setStaticField(CountryNumDatabase.class, "instance", null);
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        LeakCanaryInternals.installedRefWatcher = null;
        App.map = null;
        ProviderInfo info = new ProviderInfo();
        info.authority = getPackageName() + ".workmanager-init";
        Robolectric.buildContentProvider(WorkManagerInitializer.class).create(info);
        super.onCreate();
    }

}
