/*
 * Shows the assist home screen, where the danmu and lucky helper cards are enabled only while the
 * cached room's state is STATE_LIVING. loadGifts first draws the cards from the room cached in
 * SoraApplication, then shows a notice and starts an AssistIndexRoomLoadThread to reload the room.
 * handleMessage redraws the cards and closes the dialogs on MSG_REFRESH_VIEW. Clicks on the
 * room-dependent cards retry that load while roomLoadFailed is true; otherwise they open the
 * matching helper screen. Each card click also reports a timed event against the room id, except
 * the history entry.
 */
package com.dy.helper;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dy.dot.DotManager;
import com.dy.live.R;
import com.dy.live.base.BaseActivity;
import com.dy.live.base.SoraApplication;
import com.dy.live.bean.RoomBean;
import com.dy.live.manager.UserSession;

public class AssistIndexActivity extends BaseActivity {

	/**
	 * Compared against roomBean.getState(); only STATE_LIVING enables the cards, and any other
	 * value, including STATE_IDLE and STATE_ENDED, grays them out.
	 */
	private static final String STATE_IDLE = "0";
	private static final String STATE_LIVING = "1";
	private static final String STATE_ENDED = "2";
	/**
	 * Handled in handleMessage, which re-applies the card state from roomBean and then dismisses
	 * any open dialogs.
	 */
	private static final int MSG_REFRESH_VIEW = 100;
	private TextView titleView;

	private ImageView danmuIcon;
	private TextView danmuDesc;
	private LinearLayout danmuCard;

	private LinearLayout luckyCard;
	private TextView luckyDesc;
	private ImageView luckyIcon;

	/**
	 * When this is null, refreshCards closes the screen and reportEvent sends nothing.
	 */
	RoomBean roomBean;
	/**
	 * While true, the danmu, lucky and history clicks call fetchRoomInfo again instead of opening
	 * their screens; nothing in this class sets it.
	 */
	boolean roomLoadFailed= false;
	private String pageName;
	/**
	 * Set once in initData and passed with the click time to DotManager.trackTimedEvent, so each
	 * event carries the time spent on this screen.
	 */
	private long enterTime;

	@Override protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_assist_index);
		super.onCreate(savedInstanceState);
	}

	/**
	 * Runs the base handling first, then reacts only to MSG_REFRESH_VIEW and ignores every other
	 * code.
	 */
	@Override public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			case MSG_REFRESH_VIEW:
				refreshCards();
				dismissAll();
				break;
			default:
				break;
		}

	}

	/**
	 * Sets both cards the same way: with a non-living state, such as "2", each card becomes
	 * unclickable with a gray background, a not-on-live text and a gray icon; in the living state
	 * each gets its own selector background, description and logo.
	 */
	private void refreshCards(){
		if (roomBean == null) {
			showToast(getResources().getString(R.string.toast_mRoomBean_null));
			// Without a room there is nothing to show, so the toast is followed by closing the
			// activity.
			finish();
		} else {
			if(!roomBean.getState().equals(STATE_LIVING)){
				danmuCard.setClickable(false);
				danmuCard.setBackgroundResource(R.drawable.gray_card);
				danmuDesc.setText(getResources().getString(R.string.index_not_onLive));
				danmuIcon.setImageResource(R.drawable.danmu_helper_logo_gray);

				luckyCard.setClickable(false);
				luckyDesc.setText(getResources().getString(R.string.index_not_onLive));
				luckyCard.setBackgroundResource(R.drawable.gray_card);
				luckyIcon.setImageResource(R.drawable.danmu_helper_logo_gray);
			}else{
				danmuCard.setClickable(true);
				danmuDesc.setText(getResources().getString(R.string.index_danmuHelper_des));
				danmuCard.setBackgroundResource(R.drawable.selector_index_danmu);
				danmuIcon.setImageResource(R.drawable.gift_helper_logo);

				luckyCard.setClickable(true);
				luckyDesc.setText(getResources().getString(R.string.index_lottery_des));
				luckyCard.setBackgroundResource(R.drawable.selector_index_lucky);
				luckyIcon.setImageResource(R.drawable.luck_helper_logo);
			}
		}
	}

	/**
	 * pageName and enterTime are only read by reportEvent.
	 */
	@Override protected void initData() {
		pageName = "ac_assistIndex";
		enterTime = System.currentTimeMillis();
	}

	@Override protected void initViews() {
		titleView = (TextView) findViewById(R.id.actionbar_title);

		danmuIcon = (ImageView) findViewById(R.id.icon_index_danmu);
		danmuDesc = (TextView) findViewById(R.id.des_danmuHelper);
		danmuCard = (LinearLayout) findViewById(R.id.card_danmu_helper);

		luckyIcon = (ImageView) findViewById(R.id.icon_index_lucky);
		luckyDesc = (TextView) findViewById(R.id.des_lottery);
		luckyCard = (LinearLayout) findViewById(R.id.card_lucky_helper);

		titleView.setText(getResources().getString(R.string.index_title));
	}
	@Override
	protected void loadGifts() {
		// The cached room is shown at once, so the cards reflect its last known state while the
		// fresh load runs.
		roomBean = SoraApplication.getInstance().getRoom();
		refreshCards();
		fetchRoomInfo();
	}

	private void fetchRoomInfo(){
		// The notice stays up until a later MSG_REFRESH_VIEW reaches dismissAll.
		showNotice(AssistIndexActivity.this, getResources().getString(R.string.dialog_fetching_room_info), null);
		new AssistIndexRoomLoadThread(this).start();
	}

	@Override public void onClick(View view) {
		int id = view.getId();
		// The gift card opens its screen without checking roomLoadFailed, unlike the other cards.
		if (id == R.id.btnClose) {
			goBack(view);
		} else if (id == R.id.card_gift_helper) {
			reportEvent("btn_myGift", null);
			startActivity(new Intent(AssistIndexActivity.this, GiftHelperActivity.class));
		} else if (id == R.id.card_danmu_helper) {
			reportEvent("btn_danmuHelper", null);
			if(roomLoadFailed){
				fetchRoomInfo();
			}else{
				startActivity(new Intent(AssistIndexActivity.this, DanmuHelperActivity.class));
			}
		} else if (id == R.id.card_lucky_helper) {
			reportEvent("btn_luckyHelper", null);
			if(roomLoadFailed){
				fetchRoomInfo();
			}else{
				openLuckyHelper();
			}
		}else if(id == R.id.luck_user_history){
			if(roomLoadFailed){
				fetchRoomInfo();
			}else{
				openLuckyHistory();
			}
		}
	}
	/**
	 * The first visit for the current nickname opens the lottery setup; later visits open the
	 * draw. Settings saved under another nickname are cleared first.
	 */
	private void openLuckyHelper(){
		// The stored "localuser" is compared with the current nickname; on any mismatch the whole
		// file is cleared, so is_first_set falls back to true and the setup screen opens.
		SharedPreferences sharedPreferences = SoraApplication.getInstance().getSharedPreferences("lucky_user_set", Context.MODE_PRIVATE);
		if (!sharedPreferences.getString("localuser", "").equals(UserSession.getInstance().getNickname())) {
			// commit() writes synchronously, so the reads below already see the cleared values.
			sharedPreferences.edit().clear().commit();
		}
		if (sharedPreferences.getBoolean("is_first_set", true)) {
			startActivity(new Intent(AssistIndexActivity.this, LuckyUserSettingActivity.class));
		} else {
			startActivity(new Intent(AssistIndexActivity.this, SelectLuckyUserActivity.class));
		}
	}

	private void openLuckyHistory(){
		startActivity(new Intent(AssistIndexActivity.this, LuckyUserHistoryActivity.class));
	}

	/**
	 * A null value is sent as "". No event is sent while roomBean is null, so clicks made before
	 * any room is known are not tracked.
	 */
	private void reportEvent(String event, String value) {
		if (roomBean != null) {
			DotManager.trackTimedEvent(System.currentTimeMillis(), enterTime, event, pageName, roomBean.getId(), value == null ? "" : value);
		}
	}

	@Override protected void onDestroy() {
		super.onDestroy();
		// Drops pending messages so that a queued MSG_REFRESH_VIEW cannot touch the views after
		// destruction.
		handler.removeCallbacksAndMessages(null);
	}

}
