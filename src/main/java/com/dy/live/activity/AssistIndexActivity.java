package com.dy.live.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dy.live.api.ApiClient;
import com.dy.live.bean.RoomBean;
import com.dy.live.manager.RoomManager;
import com.dy.livecore.R;

public class AssistIndexActivity extends BaseActivity {

	private static final String STATE_IDLE = "0";
	private static final String STATE_LIVING = "1";
	private static final String STATE_ENDED = "2";
	private static final int MSG_REFRESH_VIEW = 100;
	private TextView titleView;

	private ImageView danmuIcon;
	private TextView danmuDesc;
	private LinearLayout danmuCard;

	private LinearLayout luckyCard;
	private TextView luckyDesc;
	private ImageView luckyIcon;

	RoomBean roomBean;
	/**
	 * While this is set, tapping a card that needs room info asks for the room info again instead
	 * of opening that card's page.
	 */
	boolean roomLoading= false;

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override protected int getLayoutId() {
		return R.layout.activity_assist_index;
	}

	@Override public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			case MSG_REFRESH_VIEW:
				refreshCards();
				dismissLoadingDialog();
				break;
			default:
				break;
		}

	}

	/**
	 * Only STATE_LIVING enables the danmu and lucky cards. Any other state greys them out and
	 * makes them unclickable.
	 */
	private void refreshCards(){
		// With no room data the page cannot show its cards, so it closes.
		if (roomBean == null) {
			showNotice(getResources().getString(R.string.toast_mRoomBean_null));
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

	@Override protected void initData() {
		pageName = "ac_assistIndex";
	}

	@Override protected void initView() {
		titleView = (TextView) findViewById(R.id.actionbar_title);

		danmuIcon = (ImageView) findViewById(R.id.icon_index_danmu);
		danmuDesc = (TextView) findViewById(R.id.des_danmuHelper);
		danmuCard = (LinearLayout) findViewById(R.id.card_danmu_helper);

		luckyIcon = (ImageView) findViewById(R.id.icon_index_lucky);
		luckyDesc = (TextView) findViewById(R.id.des_lottery);
		luckyCard = (LinearLayout) findViewById(R.id.card_lucky_helper);



		findViewById(R.id.btnClose).setOnClickListener(this);
		findViewById(R.id.card_gift_helper).setOnClickListener(this);
		danmuCard.setOnClickListener(this);
		luckyCard.setOnClickListener(this);
		findViewById(R.id.luck_user_history).setOnClickListener(this);

		titleView.setText(getResources().getString(R.string.index_title));
	}
	/**
	 * Draws the cards from the cached room first, then asks the server for fresh room info.
	 */
	@Override
	protected void loadData() {
		roomBean = RoomManager.getInstance().getRoomBean();
		refreshCards();
		fetchRoomInfo();
	}

	private void fetchRoomInfo(){
		showCancelableLoadingDialog(AssistIndexActivity.this, getResources().getString(R.string.dialog_fetching_room_info), true, new AssistRoomInfoDialogListener(this));
		ApiClient.getInstance().requestRoomInfo(new AssistRoomInfoCallback(this));
	}

	@Override public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.btnClose) {
			goBack(view);
		} else if (id == R.id.card_gift_helper) {
			// The gift card does not depend on room info, so it opens even while room info is
			// loading.
			reportEvent("btn_myGift", null);
			startActivity(new Intent(AssistIndexActivity.this, GiftHelperActivity.class));
		} else if (id == R.id.card_danmu_helper) {
			reportEvent("btn_danmuHelper", null);
			if(roomLoading){
				fetchRoomInfo();
			}else{
				startActivity(new Intent(AssistIndexActivity.this, DanmuHelperActivity.class));
			}
		} else if (id == R.id.card_lucky_helper) {
			reportEvent("btn_luckyHelper", null);
			if(roomLoading){
				fetchRoomInfo();
			}else{
				openLuckyHelper();
			}
		}else if(id == R.id.luck_user_history){
			if(roomLoading){
				fetchRoomInfo();
			}else{
				openLuckyHistory();
			}
		}
	}
	private void openLuckyHelper(){
	}

	private void openLuckyHistory(){
	}

	@Override protected void onDestroy() {
		super.onDestroy();
		// Drops any queued MSG_REFRESH_VIEW so refreshCards cannot run against the views of a
		// destroyed page.
		handler.removeCallbacksAndMessages(null);
	}

}
