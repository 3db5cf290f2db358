package com.fenroza.app.features.posts.create;

import android.os.Bundle;
import android.view.View;

import com.ff21.community.R;

import app.drawer.BaseActivity;

/**
 * "Your news is submitted": tells the reporter the report went for review. Done (or back) returns
 * RESULT_OK to the form, which then closes too.
 */
public class SubmitNewsSuccessActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_news_success);
        findViewById(R.id.submit_news_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        finish();
    }
}
