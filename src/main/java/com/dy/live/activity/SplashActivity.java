/*
 * Routes the app launch. A launcher intent arriving when this activity is not its task's root
 * finishes at once, so the existing task is shown instead. Otherwise the first launch clears the
 * first-launch flag and opens the guide video, and later launches open login; both paths finish
 * this activity. It also builds a ViewPager of full-screen images from pageImageIds, with a click
 * listener only on the last page, and cancels its Timer on destroy.
 */
package com.dy.live.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dy.live.LoginActivity;
import com.dy.live.R;
import com.dy.live.config.AccountManager;
import com.dy.live.utils.ActivityNavigator;

import java.util.ArrayList;
import java.util.Timer;

public class SplashActivity extends BaseActivity {
    private ViewPager viewPager;
    Timer timer;
    int[] pageImageIds = new int[] {};
    int pageIndex;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a MAIN action with LAUNCHER category triggers the early finish, so other intents
        // that start this activity mid-task go on to routing.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action != null && action.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }

        // The flag is cleared before navigating, so the guide video is shown only on the first
        // launch.
        if (AccountManager.getInstance().isFirstLaunch()) {
            AccountManager.getInstance().setFirstLaunch(false);
            ActivityNavigator.start(this, GuideVideoActivity.class);
            finish();
        } else {
            navigateToLogin();
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is created in initData and may be missing, so it is null-checked; cancelling
        // it stops its background thread.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    protected void initData() {
        timer = new Timer();
    }

    @Override
    protected void initViews() {
        viewPager = (ViewPager) findViewById(R.id.splashViewPager);
        viewPager.setOnPageChangeListener(new SplashPageChangeListener(this));
    }

    @Override
    protected void loadData() {
        ArrayList<ImageView> images = new ArrayList<ImageView>();
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        ImageView img = null;

        // Each image fills the page and is stretched with FIT_XY; only the image at the last index
        // gets the enter listener.
        for (int i = 0; i < pageImageIds.length; i++) {
            img = new ImageView(this);
            img.setLayoutParams(lp);
            img.setScaleType(ImageView.ScaleType.FIT_XY);
            img.setImageResource(pageImageIds[i]);
            if (i == pageImageIds.length - 1) {
                img.setOnClickListener(new SplashEnterListener(this));
            }
            images.add(img);
        }

        viewPager.setAdapter(new PageAdapter(images));
    }

    private class PageAdapter extends PagerAdapter {

        private ArrayList<ImageView> images;

        public PageAdapter(ArrayList<ImageView> images) {
            this.images = images;
        }

        @Override
        public int getCount() {
            // A null list reports zero pages rather than throwing.
            return images == null ? 0 : images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            // Pages are the ImageView objects themselves, so a page matches its view by identity.
            return view == obj;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(images.get(position));
        }

        /**
         * Each position adds its stored ImageView to the pager and returns it as the page key;
         * destroyItem removes the same view by position.
         */
        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(images.get(position), 0);
            return images.get(position);
        }
    }

    /**
     * Starts login without finishing; onCreate calls finish after it.
     */
    public void navigateToLogin() {
        Intent login = new Intent(this, LoginActivity.class);
        startActivity(login);
    }
}
