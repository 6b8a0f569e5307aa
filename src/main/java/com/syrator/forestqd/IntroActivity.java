package com.syrator.forestqd;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrator.forestqd.widgit.CircleIndicator;

/**
 * First-run pages, opened by LauncherActivity while the "first" setting is not "1". The user
 * swipes through a few pages; the start button on the last page, or skip on any page, stores
 * "first" = "1" (so later launches go straight to MainActivity) and opens MainActivity.
 */
public class IntroActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * One entry per page: picture, title and text share the index.
     */
    private final int[] pageImages = {R.mipmap.plant_banner, R.mipmap.sale_banner, R.mipmap.img_froest_travel};
    private final String[] pageTitles = {"认养一片森林", "应季预售 产地直供", "走进森林"};
    private final String[] pageTexts = {"在线认养林地，随时查看成长记录",
            "当季好物预售，新鲜直达餐桌",
            "森林旅游、户外培训与森林人物，尽在发现"};

    ViewPager viewPager;
    CircleIndicator indicator;
    Button btnStart;
    TextView txtSkip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        indicator = (CircleIndicator) findViewById(R.id.indicator);
        btnStart = (Button) findViewById(R.id.btn_start);
        txtSkip = (TextView) findViewById(R.id.txt_skip);
        btnStart.setOnClickListener(this);
        txtSkip.setOnClickListener(this);

        viewPager.setAdapter(new IntroPagerAdapter());
        indicator.setViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showStart(position);
            }
        });
        showStart(0);
    }

    /**
     * The start button shows only on the last page.
     */
    private void showStart(int position) {
        btnStart.setVisibility(position == pageImages.length - 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_start:
            case R.id.txt_skip:
                enterMain();
                break;
            default:
                break;
        }
    }

    /**
     * Marks the intro as seen and opens the tab host.
     */
    private void enterMain() {
        AppApplication.getInstance().config.putString("first", "1");
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    class IntroPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pageImages.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = LayoutInflater.from(IntroActivity.this).inflate(R.layout.intro_page_item, container, false);
            ((ImageView) page.findViewById(R.id.img_intro)).setImageResource(pageImages[position]);
            ((TextView) page.findViewById(R.id.txt_intro_title)).setText(pageTitles[position]);
            ((TextView) page.findViewById(R.id.txt_intro_text)).setText(pageTexts[position]);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
