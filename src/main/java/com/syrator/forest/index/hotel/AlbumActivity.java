/*
 * Shows a grid of album items inside a pull-to-refresh wrapper and reuses the shared header, whose
 * title is set to a fixed string, whose back button finishes the screen and whose notice icon is
 * hidden. The grid is filled by an AdapterOpen built on the album_item layout. Both pull gestures
 * only show a toast and end the refresh at once, so no data is reloaded.
 */
package com.syrator.forest.index.hotel;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.syrator.forest.R;
import com.syrator.forest.testclass.AdapterOpen;
import com.syrator.forest.util.ToastUtil;

public class AlbumActivity extends AppCompatActivity implements View.OnClickListener {
    ImageView imgBack,imgNotice;
    TextView txtTitl;
    private GridView mGridView;
    private PullToRefreshGridView productGrid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);
        initView();

    }

    private void initView() {
        txtTitl = findViewById(R.id.search);
        txtTitl.setText("酒店名");
        imgBack = findViewById(R.id.img_back);
        imgNotice = findViewById(R.id.imag_notice);
        imgBack.setOnClickListener(this);
        imgNotice.setVisibility(View.GONE);

        productGrid = (PullToRefreshGridView) findViewById(R.id.pull_refresh_grid);
        // The wrapper hosts the real GridView, and mGridView keeps a reference to that inner view.
        mGridView = productGrid.getRefreshableView();

        productGrid.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                ToastUtil.showMessage("Pull Down!");
                // Ending the refresh right after the toast returns the wrapper to its idle state;
                // without this call the refreshing indicator would stay shown.
                productGrid.onRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                ToastUtil.showMessage("Pull Up!");
                productGrid.onRefreshComplete();
            }
        });
        productGrid.setScrollingWhileRefreshingEnabled(true);
        productGrid.setAdapter(new AdapterOpen(AlbumActivity.this, R.layout.album_item));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_back:
                finish();
                break;
        }
    }
}
