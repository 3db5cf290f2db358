package com.fenroza.start;

import android.app.job.JobInfo;
import android.app.job.JobWorkItem;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowJobScheduler;

import java.util.ArrayList;
import java.util.List;

/**
 * The start's job scheduler: keeps the work the app enqueues (JobIntentService), which Robolectric's
 * scheduler drops, so that the start can run it as the device's scheduler would.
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
}
