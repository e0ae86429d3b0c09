/*
 * WebView that draws its own 2 dp horizontal progress bar as a child view and drives it from its
 * own WebChromeClient.
 */
package com.dy.live.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.dy.live.R;
import com.dy.live.util.DensityUtil;

public class ProgressWebView extends WebView {
    
	ProgressBar progressBar;

	public ProgressWebView(Context context, AttributeSet attrs) {
	    super(context, attrs);
	    
	    progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // AbsoluteLayout params give the bar an explicit x and y, which onScrollChanged rewrites
        // on every scroll.
        progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(context, 2.0F), 0, 0));
        
        Drawable barDrawable = context.getResources().getDrawable(R.drawable.web_progress_bar);
        progressBar.setProgressDrawable(barDrawable);
        addView(progressBar);
        // Setting a different chrome client on this view would stop the bar from updating.
        setWebChromeClient(new ProgressChromeClient());
    }
	
	/**
	 * Child views scroll with the page content, so the bar is moved to the new scroll offset to
	 * stay at the top edge of the visible area. For example, after scrolling down 300 px, y
	 * becomes 300.
	 */
	@Override
    protected void onScrollChanged(int l,
    		int t, int oldl, int oldt) {
        AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) progressBar.getLayoutParams();
        lp.x = l;
        lp.y = t;
        progressBar.setLayoutParams(lp);
        super.onScrollChanged(l, t, oldl, oldt);
    }

	public class ProgressChromeClient extends WebChromeClient{
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// At 100 the bar is filled and then hidden 500 ms later by HideProgressTask. Below 100
			// the bar is made visible again if an earlier load hid it, and then updated.
			if (newProgress == 100){
				progressBar.setProgress(newProgress);
				progressBar.postDelayed(new HideProgressTask(this), 500);
				
			}else{
				if (progressBar.getVisibility() == View.GONE){
					progressBar.setVisibility(View.VISIBLE);
				}
				progressBar.setProgress(newProgress);
			}
    		
    		super.onProgressChanged(view, newProgress);
		}

		ProgressWebView getWebView() {
			return ProgressWebView.this;
		}
	}
}
