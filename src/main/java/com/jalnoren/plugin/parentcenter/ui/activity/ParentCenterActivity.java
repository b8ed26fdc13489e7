package com.jalnoren.plugin.parentcenter.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.jalnoren.plugin.parentcenter.ui.fragment.BoonFragment;

/**
 * The parent centre; here it hosts the Boon (福利) screen.
 */
public class ParentCenterActivity extends FragmentActivity {
    private BoonFragment boonFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boonFragment = new BoonFragment();
        // Fills the activity's content view. commit runs later, so boonFragment is not yet added
        // when this returns.
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, boonFragment).commit();
    }

    /**
     * @return whether the Boon screen is the one on show
     */
    public boolean isBoonFragment() {
        // False until the fragment is added and shown, and again once it is hidden.
        return boonFragment.isVisible();
    }
}
