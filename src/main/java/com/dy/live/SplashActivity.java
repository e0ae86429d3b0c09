/*
 * Entry screen that sends the user onward and can show a swipeable guide. onCreate reads the
 * first-launch flag from UserSession. On first launch it clears the flag and opens
 * GuideVideoActivity; otherwise it opens the login screen. Both paths finish this activity.
 * loadGifts turns the guideImages resource ids into full-screen ImageViews for GuidePagerAdapter
 * and puts a click listener on the last one only.
 */
package com.dy.live;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;

import com.dy.live.base.BaseActivity;
import com.dy.live.manager.UserSession;

import java.util.ArrayList;
import java.util.Timer;

/**
 * 启动页
 */
public class SplashActivity extends BaseActivity
{
    /**
     * Assigned only in initViews, and onCreate and onDestroy both read it, so initViews must have
     * run before either of them.
     */
    private UserSession session;
    @Bind(R.id.splashViewPager)
    ViewPager mViewPager;

    /**
     * Empty, so loadGifts builds no pages and the pager shows nothing; each id added here becomes
     * one page.
     */
    int[] guideImages = new int[] {};

    /* package */int selectedIndex;

    Timer timer = new Timer();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        setContentView(R.layout.activity_splash);
        super.onCreate(savedInstanceState);

        // Runs after super.onCreate and needs session to have been set by initViews by then;
        // otherwise this line throws.
        if(session.isFirstLauncher())
        {
            // 第一次安装
            session.setFirstLauncher(false);
            startActivity(new Intent(this, GuideVideoActivity.class));
            finish();
        }
        else
        {
            // 非第一次安装
            if(!session.isFirstLauncher())
            {
                openNextPage();
                finish();
            }
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if(timer != null)
        {
            timer.cancel();
        }
        // Clears the flag on every destroy, so the next start takes the login path even if the
        // first-launch branch did not finish.
        session.setFirstLauncher(false);
    }

    @Override
    protected void initViews()
    {
        session = UserSession.getInstance();
    }

    @Override
    protected void initData()
    {
        mViewPager.setOnPageChangeListener(new SplashPageChangeListener(this));
    }

    @Override
    protected void loadGifts()
    {
        ArrayList<ImageView> imageViews = new ArrayList<ImageView>();
        ImageView view = null;
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        for(int i = 0; i < guideImages.length; i++)
        {
            view = new ImageView(this);
            view.setLayoutParams(params);
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            view.setImageResource(guideImages[i]);
            // Only the last page gets the listener; with three ids, for example, that is the page
            // at index 2.
            if(i == guideImages.length - 1)
            {
                view.setOnClickListener(new SplashNextClickListener(this));
            }
            imageViews.add(view);
        }

        mViewPager.setAdapter(new GuidePagerAdapter(imageViews));
    }

    /** Opens the login screen. */
    void openNextPage()
    {
        startActivity(new Intent(this, LoginActivity.class));
    }

    /** Opens the main screen, which sends a user who is not logged in on to login. */
    void goToMain()
    {
        startActivity(new Intent(this, MainActivity.class));
    }

    /**
     * ViewPager适配器
     */
    private class GuidePagerAdapter extends PagerAdapter
    {
        private ArrayList<ImageView> pages;
        
        public GuidePagerAdapter(ArrayList<ImageView> pages)
        {
            this.pages = pages;
        }
        
        @Override
        public int getCount()
        {
            // A null list counts as zero pages.
            return pages == null ? 0 : pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object)
        {
            // instantiateItem returns the ImageView itself, so a page matches its key only when
            // they are the same object.
            return view == object;
        }

        @Override
        public void destroyItem(View container, int position, Object object)
        {
            ((ViewPager) container).removeView(pages.get(position));
        }

        @Override
        public Object instantiateItem(View container, int position)
        {
            ((ViewPager) container).addView(pages.get(position), 0);
            // The same view was just added at index 0 of the pager, and it is also the key that
            // ViewPager keeps for this position.
            return pages.get(position);
        }
    }
}
