package com.syrator.forestqd.index;

import android.os.Bundle;

import com.syrator.forestqd.R;
import com.syrator.forestqd.find.CampaignListFragment;
import com.syrator.forestqd.newstruct.BaseActivity;

/**
 * The activities (outdoor training) list of the home menu, as a screen of its own: it holds a
 * CampaignListFragment (API.CAMPAGIN_LIST with type filter and sorting; a row opens
 * CampaignDetailActivity2). With the "type" extra "1" (the business cooperation entry) the list
 * is the business one: CampaignListFragment.business = 1 hides the type row and fixes the type
 * filter.
 */
public class HealthActivity extends BaseActivity {

    /**
     * The "type" extra value of the business cooperation entry.
     */
    public static final String TYPE_BUSINESS = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health);
        boolean business = TYPE_BUSINESS.equals(getIntent().getStringExtra("type"));
        mToolbarLayout.setTitle(business ? "商务合作" : "户外培训");
        // Read by the fragment's initView, so it is set before the fragment is added.
        CampaignListFragment.business = business ? 1 : 0;
        // After a restart the FragmentManager has re-added the list itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.health_content, CampaignListFragment.newInstance())
                    .commit();
        }
    }
}
