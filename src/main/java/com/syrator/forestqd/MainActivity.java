package com.syrator.forestqd;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

/**
 * The tab host: five pages under one bottom bar, 0 home (IndexFragmentNewNew), 1 mall
 * (MallFragment), 2 find (FindFragment), 3 business (InvestBusinessFragment) and 4 mine
 * (MineFragmentNew). Each page is created on its first selection and afterwards only hidden or
 * shown, so it keeps its state while another tab is visible. The pages switch tabs through
 * select(int), e.g. ((MainActivity) getActivity()).select(1).
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    public static final int TAB_HOME = 0;
    public static final int TAB_MALL = 1;
    public static final int TAB_FIND = 2;
    public static final int TAB_BUSINESS = 3;
    public static final int TAB_MINE = 4;

    private static final String STATE_TAB = "tab";
    /**
     * Fragment tags, indexed like the tabs. After a restart the FragmentManager re-adds the pages
     * itself; the tags let onCreate find them again instead of adding copies.
     */
    private static final String[] TAGS = {"tab_home", "tab_mall", "tab_find", "tab_business", "tab_mine"};

    private final Fragment[] fragments = new Fragment[TAGS.length];
    private TextView[] tabViews;
    private int current = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tabViews = new TextView[]{
                (TextView) findViewById(R.id.txt_tab_home),
                (TextView) findViewById(R.id.txt_tab_mall),
                (TextView) findViewById(R.id.txt_tab_find),
                (TextView) findViewById(R.id.txt_tab_business),
                (TextView) findViewById(R.id.txt_tab_mine)};
        for (TextView tab : tabViews) {
            tab.setOnClickListener(this);
        }
        int tab = TAB_HOME;
        if (savedInstanceState != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            for (int i = 0; i < TAGS.length; i++) {
                fragments[i] = fragmentManager.findFragmentByTag(TAGS[i]);
            }
            tab = savedInstanceState.getInt(STATE_TAB, TAB_HOME);
        }
        select(tab);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_TAB, current);
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < tabViews.length; i++) {
            if (tabViews[i] == v) {
                select(i);
                return;
            }
        }
    }

    /**
     * Shows tab index (0 home, 1 mall, 2 find, 3 business, 4 mine) and hides the others. An index
     * outside 0-4 is ignored. The find page reads FindFragment.currentSelect when it is created or
     * shown again, so callers set it before select(2).
     */
    public void select(int index) {
        if (index < 0 || index >= fragments.length) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (i != index && fragments[i] != null) {
                transaction.hide(fragments[i]);
            }
        }
        if (fragments[index] == null) {
            fragments[index] = createFragment(index);
            transaction.add(R.id.main_content, fragments[index], TAGS[index]);
        } else {
            transaction.show(fragments[index]);
        }
        // A tab switch can come from a response that arrives after onSaveInstanceState; the
        // selection is saved in the state anyway.
        transaction.commitAllowingStateLoss();
        current = index;
        for (int i = 0; i < tabViews.length; i++) {
            tabViews[i].setSelected(i == index);
            tabViews[i].setTextColor(getResources().getColor(i == index ? R.color.colorPrimary : R.color.txt_color_gray));
        }
        if (fragments[TAB_MINE] instanceof MineFragmentNew) {
            ((MineFragmentNew) fragments[TAB_MINE]).select = index == TAB_MINE;
        }
    }

    private Fragment createFragment(int index) {
        switch (index) {
            case TAB_MALL:
                return MallFragment.newInstance();
            case TAB_FIND:
                return FindFragment.newInstance();
            case TAB_BUSINESS:
                return InvestBusinessFragment.newInstance();
            case TAB_MINE:
                return MineFragmentNew.newInstance();
            case TAB_HOME:
            default:
                return IndexFragmentNewNew.newInstance();
        }
    }
}
