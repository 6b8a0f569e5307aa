package com.syrator.forestqd.util;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the paged list screens: the page to load next, whether the answer replaces the list
 * (a refresh) or is added to it (loading more), and the screen's context and waiting dialog,
 * which each screen sets in onCreate.
 */
public class MyBaseActivity extends AppCompatActivity {

    protected int pageNo = 1;
    protected boolean isRefresh = true;
    protected Context mContext;
    protected Dialog mDialog;
}
