package com.fenroza.app.features.posts.create;

import static org.junit.Assert.assertEquals;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import com.fenroza.app.service.UploadMultiMediaService;
import com.fenroza.testing.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;

/** J48: a complete report with a photo goes to the multi-media upload service on submit. */
public class CreateCitizenNewsActivityTest extends ServerTest {

    @Test
    public void submitWithAPhotoStartsTheUpload() throws Exception {
        CreateCitizenNewsActivity activity = Robolectric.buildActivity(CreateCitizenNewsActivity.class).setup().get();
        File photo = new File(activity.getCacheDir(), "flood.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        activity.mediaAdapter.mediaSelection.addUri(activity.mediaAdapter.mediaItems, Uri.fromFile(photo), "flood.png");
        activity.editTextDescription.setText("Water up to the knees on 5th street");
        activity.editTextIncidentPlace.setText("5th street");
        activity.editTextTimeOfOccurrence.setText("5 Mar 2024, 2:30 pm");

        activity.submitButton.performClick();
        settle();

        int uploads = 0;
        for (JobInfo job : ((JobScheduler) activity.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs()) {
            if (job.getService().getClassName().equals(UploadMultiMediaService.class.getName())) uploads++;
        }
        assertEquals(1, uploads);
    }
}
