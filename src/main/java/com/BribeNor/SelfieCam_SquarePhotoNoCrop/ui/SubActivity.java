package com.BribeNor.SelfieCam_SquarePhotoNoCrop.ui;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.BribeNor.SelfieCam_SquarePhotoNoCrop.R;
import com.BribeNor.SelfieCam_SquarePhotoNoCrop.activity.BaseActivity;

/**
 * Hosts one editor fragment for a result (BaseActivity.startSubActivity): the intent action is the
 * fragment's class name, also its tag, and the extras are its arguments. The fragment sets the
 * result and finishes this activity itself; Back or the home arrow finish it with no result.
 */
public class SubActivity extends BaseActivity {
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        initToolbar();
        // After a re-creation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            replaceFragment(getIntent().getAction(), null, getIntent().getExtras());
        }
    }

    public void initToolbar() {
        setSupportActionBar(toolbar);
    }

    public void showToolbar() {
        getSupportActionBar().show();
    }

    public void setToolbarTitle(String title) {
        getSupportActionBar().setTitle(title);
    }

    public void setBackButtonVisible(boolean visible) {
        getSupportActionBar().setDisplayHomeAsUpEnabled(visible);
    }

    /**
     * Done is the toolbar's one action, so both setters act on it. Before the menu exists they do
     * nothing (see setDoneVisible), and the menu starts with Done shown.
     */
    public void setDoneButtonVisible(boolean visible) {
        setDoneVisible(visible);
    }

    public void setActionVisible(boolean visible) {
        setDoneVisible(visible);
    }
}
