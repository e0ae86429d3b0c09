/*
 * Queues styled broadcast messages and shows them one at a time as scrolling text children of this
 * frame. In normal state the frame slides down into view when a message arrives, and slides back
 * up when resume finds the queue empty. In fullscreen state it does not slide, and pause shows the
 * next message directly. showNext hands each message and this widget to a new ScrollTextView. The
 * queue and the busy and paused flags are the state these methods share.
 */
package com.dy.live.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import java.util.LinkedList;

public class SystemBroadcastWidget extends FrameLayout {
    
	protected Context context;
	
	public static final int STATE_NORMAL = 1;
	public static final int STATE_FULLSCREEN = 2;
	
	protected boolean busy;
	protected boolean paused;
	private boolean autoScroll = true;
	
	/**
	 * Starts at 0, which is neither constant, so the first setState call with either value takes
	 * effect. Until then autoScroll keeps its true default and showNext builds a plain
	 * ScrollTextView.
	 */
	private int state;
	private Animation inAnimation;
	private Animation outAnimation;
	
	protected LinkedList<SpannableStringBuilder> styledInfoList = new LinkedList<SpannableStringBuilder>();
	
	public LinkedList<SpannableStringBuilder> getStyledInfoList() {
		return styledInfoList;
	}

	public SystemBroadcastWidget(Context context) {
	    super(context);
	    this.context = context;
    }

	public SystemBroadcastWidget(Context context, AttributeSet attrs) {
	    super(context, attrs);
	    this.context = context;
    }
	
	/**
	 * Switching to STATE_FULLSCREEN turns autoScroll off, and switching to STATE_NORMAL turns it
	 * back on. The state also decides which scroll view class showNext creates.
	 */
	public void setState(int newState){
		if (state != newState){
			state = newState;
			switch (state) {
			case STATE_FULLSCREEN:
				autoScroll = false;
				break;

			case STATE_NORMAL:
				autoScroll = true;
				break;

			default:
				break;
			}
		}
	}
	
	public boolean isBusy(){
		return busy;
	}

	/**
	 * A null message is ignored; any other message is always queued. With autoScroll on, a
	 * slide-out still in progress is dropped and busy is cleared so the frame slides back in;
	 * while busy, the message only waits in the queue. With autoScroll off, the first message
	 * switches to the paused state and is shown at once, and later ones only queue until resume.
	 */
	public void showBroadcast(SpannableStringBuilder styledInfo){
		if (styledInfo != null){
			getStyledInfoList().offer(styledInfo);
			
			if (autoScroll){
				if(!isOutAnimationFinished()){
					outAnimation = null;
					busy = false;
				}
				
				if (!busy){
					setVisibility(View.VISIBLE);
					startInAnimation();
				}
			}else{
				if (!paused){
					pause();
				}
			}
		}
	}

	/**
	 * Slides from one own height above (y -1.0 relative to self) down into place over 1000 ms;
	 * startOutAnimation runs the reverse.
	 */
	protected void startInAnimation() {
		inAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, -1.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0f);
		inAnimation.setDuration(1000);
		inAnimation.setAnimationListener(new ShowAnimationListener(this));
		startAnimation(inAnimation);
	}
	
	protected void startOutAnimation() {
		outAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f,
				TranslateAnimation.RELATIVE_TO_SELF, -1.0f);
		outAnimation.setDuration(1000);
		outAnimation.setAnimationListener(new HideAnimationListener(this));
		startAnimation(outAnimation);
	}
	
	/**
	 * Marks the widget paused and shows the next queued message, if there is one.
	 */
	public void pause(){
		paused = true;
		showNext();
	}
	
	/**
	 * When the queue is empty, this ends the paused state and, in autoScroll mode, slides the
	 * frame out. Otherwise it shows the next message and stays paused.
	 */
	public void resume(){
		boolean bEmpty = styledInfoList.isEmpty();
		if(bEmpty){
			paused = false;
			if (autoScroll){
				startOutAnimation();
			}
		}else{
			showNext();
		}
	}
	
	/**
	 * Takes one message from the head of the queue, tags the new view with it and starts its
	 * scroll. Returns false, changing nothing, when the queue is empty.
	 */
	public boolean showNext(){
		boolean hasNext = !styledInfoList.isEmpty();
		if (hasNext){
			
			SpannableStringBuilder styledInfo = styledInfoList.poll();
			ScrollTextView scrollTextView;
			
			if (state == STATE_FULLSCREEN){
				scrollTextView = new MobileScrollTextView(context);
			}else{
				scrollTextView = new ScrollTextView(context);
			}
			
			scrollTextView.setTag(styledInfo);
			scrollTextView.show(styledInfo, this);
			addView(scrollTextView);
			scrollTextView.startScroll();
		}
		return hasNext;
	}
	public boolean isOutAnimationFinished(){
		return outAnimation == null || outAnimation.hasEnded();
	}
	
}
