package com.fenroza.start;

import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobWorkItem;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowJobScheduler;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * The start's job scheduler: keeps the work the app enqueues (JobIntentService), which Robolectric's
 * scheduler drops, so that the start (and a test) can run it as the device's scheduler would.
 */
@Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
public class StartJobScheduler extends ShadowJobScheduler.ShadowJobSchedulerImpl {
    static final List<Object[]> enqueued = new ArrayList<>();

    @Override
    @Implementation
    public int enqueue(JobInfo job, JobWorkItem work) {
        enqueued.add(new Object[]{job, work});
        return super.enqueue(job, work);
    }

    /** Runs the first work item kept in a new instance of its job service, as the device's scheduler would. */
    public static void runNext() throws Exception {
        Object[] job = enqueued.remove(0);
        Class<?> service = Class.forName(((JobInfo) job[0]).getService().getClassName());
        Object running = Robolectric.buildService(service.asSubclass(Service.class)).create().get();
        Method work = service.getDeclaredMethod("onHandleWork", Intent.class);
        work.setAccessible(true);
        work.invoke(running, ((JobWorkItem) job[1]).getIntent());
    }
}
