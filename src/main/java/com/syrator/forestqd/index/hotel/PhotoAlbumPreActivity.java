package com.syrator.forestqd.index.hotel;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrator.forestqd.R;
import com.syrator.forestqd.util.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Full-screen preview of photos, one per page. The callers hand over the photos as the
 * string-list extra "extra_photos" and the index of the one to show first as the int extra
 * "extra_current_item". The title shows the place, e.g. "2/5"; a tap on the photo or on back
 * closes the preview.
 */
public class PhotoAlbumPreActivity extends AppCompatActivity implements View.OnClickListener {

    ImageView imgBack;
    TextView txtTitle;
    ViewPager mViewPager;
    ArrayList<String> paths;
    int currentItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_photo_album_pre);
        paths = getIntent().getStringArrayListExtra("extra_photos");
        if (paths == null) {
            paths = new ArrayList<>();
        }
        currentItem = getIntent().getIntExtra("extra_current_item", 0);
        // An index outside the list starts at the first photo.
        if (currentItem < 0 || currentItem >= paths.size()) {
            currentItem = 0;
        }
        initView();
    }

    private void initView() {
        imgBack = (ImageView) findViewById(R.id.img_back);
        imgBack.setOnClickListener(this);
        txtTitle = (TextView) findViewById(R.id.txt_title);

        mViewPager = (ViewPager) findViewById(R.id.vp_photos);
        mViewPager.setAdapter(new PhotoPagerAdapter());
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTitle(position);
            }
        });
        mViewPager.setCurrentItem(currentItem, false);
        updateTitle(currentItem);
    }

    /**
     * Shows the 1-based place of the photo among all, e.g. "3/4"; nothing when there are none.
     */
    void updateTitle(int position) {
        if (paths.isEmpty()) {
            txtTitle.setText("");
        } else {
            txtTitle.setText((position + 1) + "/" + paths.size());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * One ImageView per photo, made when the pager needs the page and dropped when it leaves.
     */
    class PhotoPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return paths.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(PhotoAlbumPreActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            ImageLoader.getInstance().displayImage(AlbumAdapter.toUri(paths.get(position)), imageView, ImageLoaderUtils.getOptions());
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
