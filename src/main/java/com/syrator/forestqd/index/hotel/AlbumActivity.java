/*
 * Shows a grid of image paths handed in through the "paths" extra, and opens a full-screen preview
 * when a cell is tapped. onCreate reads that list before initView runs, because initView gives the
 * same list to the grid adapter and to every preview intent. The pull-to-refresh grid listens in
 * both directions, but each handler only ends the refresh, so the grid never reloads. The back
 * icon finishes the activity, and the shared header's notice icon is hidden.
 */
package com.syrator.forestqd.index.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.syrator.forestqd.R;

import java.util.ArrayList;

public class AlbumActivity extends AppCompatActivity implements View.OnClickListener {

    ImageView imgBack,imgNotice;
    TextView txtTitl;
    private GridView mGridView;
    private PullToRefreshGridView productGrid;
    private ArrayList<String> paths;
    AlbumAdapter albumAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);
        // HotelDetailActivity always sends a list here, which is empty if its detail had not
        // loaded yet.
        paths=getIntent().getStringArrayListExtra("paths");
        initView();
    }

    private void initView() {
        txtTitl= (TextView) findViewById(R.id.search);
        txtTitl.setText("相册");
        imgBack= (ImageView) findViewById(R.id.img_back);
        imgNotice= (ImageView) findViewById(R.id.imag_notice);

        imgBack.setOnClickListener(this);

       imgNotice.setVisibility(View.GONE);
         /*
        上拉下拉刷新
         */
        productGrid= (PullToRefreshGridView) findViewById(R.id.pull_refresh_grid);
        // The inner GridView is kept, but the adapter and item clicks are set through the refresh
        // wrapper.
        mGridView=productGrid.getRefreshableView();

        productGrid.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Ends the spinner at once, so a pull only shows the animation and changes no
                // data.
                productGrid.onRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                productGrid.onRefreshComplete();
            }
        });

        productGrid.setScrollingWhileRefreshingEnabled(true);
        albumAdapter=new AlbumAdapter(AlbumActivity.this, R.layout.album_item);

        albumAdapter.setmProductBeans(paths);
        productGrid.setAdapter(albumAdapter);
        productGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // 大图浏览
                intent.setClass(AlbumActivity.this, PhotoAlbumPreActivity.class);
                // The tapped index goes with the whole list, so the preview gets both its starting
                // item and all items; tapping the third cell passes 2.
                intent.putExtra("extra_current_item", position);
                intent.putStringArrayListExtra("extra_photos", paths);
                startActivityForResult(intent, 99);
            }
        });
    }




    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_back:
                finish();
                break;
            default:
                break;
        }
    }
}
