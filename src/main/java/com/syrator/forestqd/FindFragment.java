package com.syrator.forestqd;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.syrator.forestqd.find.CampaignFragment;
import com.syrator.forestqd.find.InfoFragment;
import com.syrator.forestqd.find.TravelFragment;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link FindFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class FindFragment extends Fragment implements View.OnClickListener {
    private Context mContext;
    private FragmentManager fragmentManager;
    private Button btnCampaign;
    private Button btnTravel;
    private Button btnInfo;

    /**
     * Each tab fragment is created on its first selection and afterwards only hidden or shown, so
     * it keeps its state while another tab is visible.
     */
    CampaignFragment campaignFragment;
    TravelFragment travelFragment;
    InfoFragment infoFragment;

    /**
     * The sub-tab (0 campaign, 1 travel, 2 info) that the find page shows when it opens or is shown
     * again. Other screens set it before switching the main screen to the find page; select keeps it
     * equal to the sub-tab last chosen here.
     */
    public static int currentSelect = 1;
    /**
     * The sub-tab now shown, or -1 before the first selection.
     */
    private int shownSelect = -1;

    public static FindFragment newInstance() {
        FindFragment fragment = new FindFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_find, container,
                false);
        // The tabs are nested in this fragment, so they use the child manager. It must be set
        // before select() runs.
        fragmentManager = getChildFragmentManager();
        // After recreation the child manager restores the tab fragments; reuse them.
        campaignFragment = (CampaignFragment) fragmentManager.findFragmentByTag("campaign");
        travelFragment = (TravelFragment) fragmentManager.findFragmentByTag("travel");
        infoFragment = (InfoFragment) fragmentManager.findFragmentByTag("info");
       initView(contentView);
        // The view opens on the sub-tab named by currentSelect (travel unless another screen set it).
        select(currentSelect);
        return contentView;

    }

    /**
     * The main screen hides and shows its pages, so a page switch to this fragment lands here. A
     * sub-tab asked for through currentSelect while the fragment was hidden is selected now.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && btnCampaign != null && currentSelect != shownSelect) {
            select(currentSelect);
        }
    }

    private void initView(View contentView) {
            btnCampaign = (Button) contentView.findViewById(R.id.btn_campaign);
         btnTravel = (Button) contentView.findViewById(R.id.btn_travel);
       btnInfo = (Button) contentView.findViewById(R.id.btn_info);
        btnCampaign.setOnClickListener(this);
        btnTravel.setOnClickListener(this);
        btnInfo.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_campaign:
                select(0);
                break;
            case R.id.btn_travel:
                select(1);
                break;
            case R.id.btn_info:
                select(2);
                break;
        }
    }

    /**
     * tag 0, 1 and 2 select the campaign, travel and info tabs; any other value hides all tabs and
     * highlights none. All buttons are reset first so only the chosen one keeps the highlight
     * colour. All created fragments are hidden before the chosen one is added or shown, so exactly
     * one is visible.
     */
    private void select(int tag) {
        currentSelect = tag;
        shownSelect = tag;
        clearSelection();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        hideFragments(fragmentTransaction);
        switch (tag){
            case 0:
                btnCampaign.setBackgroundColor( getResources().getColor( R.color.mine_txt_color));
                // 如果Fragment为空，则创建一个并添加到界面上
                if (campaignFragment == null) {
                    campaignFragment = CampaignFragment.newInstance();
                    fragmentTransaction.add(R.id.find_content, campaignFragment, "campaign");
                } else {
                    // 如果Fragment不为空，则直接将它显示出来
                    fragmentTransaction.show(campaignFragment);
                }
                break;
            case 1:
                btnTravel.setBackgroundColor( getResources().getColor( R.color.mine_txt_color));

                if (travelFragment == null) {
                    travelFragment = TravelFragment.newInstance();
                    fragmentTransaction.add(R.id.find_content, travelFragment, "travel");
                } else {
                    // 如果Fragment不为空，则直接将它显示出来
                    fragmentTransaction.show(travelFragment);
                }
                break;
            case 2:
                btnInfo.setBackgroundColor( getResources().getColor( R.color.mine_txt_color));

                if (infoFragment == null) {
                    infoFragment = InfoFragment.newInstance();
                    fragmentTransaction.add(R.id.find_content, infoFragment, "info");
                } else {
                    // 如果Fragment不为空，则直接将它显示出来
                    fragmentTransaction.show(infoFragment);
                }
                break;
        }
        fragmentTransaction.commit();
    }

    private void clearSelection() {
        btnCampaign.setBackgroundResource(R.drawable.find_btn_shape);
        btnTravel.setBackgroundResource(R.drawable.find_btn_shape);
        btnInfo.setBackgroundResource(R.drawable.find_btn_shape);
    }

        /**
         * Only fragments created so far are hidden. A null one has never been added.
         */
        private void hideFragments(FragmentTransaction transaction){
    if (  campaignFragment != null) {
        transaction.hide(campaignFragment);
   }
    if (travelFragment != null) {
        transaction.hide(travelFragment);
    }
    if (infoFragment != null) {
        transaction.hide(infoFragment);
    }
}
}
