package com.fenroza.app.custom.widgets.animationutil;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.ff21.community.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import androidx.appcompat.app.AppCompatActivity;

@RunWith(RobolectricTestRunner.class)
public class LoadingPageTest {
    private int retries;

    @Test
    public void errorRetryAndReloadGoBackToLoading() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LoadingPage page = new LoadingPage(activity);
        page.setLoadingListener(() -> retries++);

        page.showError();
        assertEquals(View.VISIBLE, page.findViewById(R.id.loading_page_error).getVisibility());
        page.findViewById(R.id.loading_page_retry).performClick();
        assertEquals(1, retries);
        assertEquals(View.GONE, page.findViewById(R.id.loading_page_error).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.loading_page_loading).getVisibility());

        page.showError();
        page.hideLoading();
        assertEquals(View.GONE, page.getVisibility());
        page.setVisibility(View.VISIBLE);
        assertEquals(View.VISIBLE, page.findViewById(R.id.loading_page_loading).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.loading_page_error).getVisibility());
    }
}
