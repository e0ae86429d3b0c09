/*
 * Shows the current room's id, name and category and lets the user open editors for the room
 * title, billboard and category. Each editor starts through ActivityNavigator with its own request
 * code, and onActivityResult copies the returned extra into the matching label. afterViews shows a
 * loading dialog and requests room info through ApiClient, handing the outcome to
 * RoomLoadCallback. The start button opens RecorderCameraLandActivity and finishes this screen.
 */
package com.dy.live.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dy.live.b.ApiClient;
import com.dy.live.bean.RoomBean;
import com.dy.live.c.RoomManager;
import com.dy.live.d.CategoryCallback;
import com.dy.live.g.ActivityNavigator;
import com.dy.livecore.R;

public class LiveRoomSettingsActivity extends BaseActivity implements CategoryCallback{
    private static final String TAG = "ZC_LiveRoomSettingsActivity";
    /**
     * Request codes that tell the three editors' results apart in onActivityResult.
     */
    public static final int REQ_ROOM_TITLE = 101;
    public static final int REQ_BILLBOARD = 102;
    public static final int REQ_CATEGORY = 103;

    private TextView actionbarTitle;
    private TextView roomId, roomName;
    TextView roomBillBoard;
    private TextView changeCategoryText;
    /**
     * Billboard text passed to the billboard editor; it starts empty and is updated only from that
     * editor's result.
     */
    String billBoard = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_room_settings;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        actionbarTitle = (TextView) findViewById(R.id.actionbar_title);
        roomId = (TextView) findViewById(R.id.txt_roomID);
        roomName = (TextView) findViewById(R.id.txt_roomName);
        roomBillBoard = (TextView) findViewById(R.id.txt_roomBillBoard);
        changeCategoryText = (TextView) findViewById(R.id.change_category_btn);

        findViewById(R.id.btnClose).setOnClickListener(this);
        roomBillBoard.setOnClickListener(this);
        roomName.setOnClickListener(this);
        changeCategoryText.setOnClickListener(this);
        findViewById(R.id.btn_goStart).setOnClickListener(this);

        /**
         * actionbar
         */
        actionbarTitle.setText("直播间设置");

        /**
         * 房间数据
         */
        RoomBean bean = RoomManager.getInstance().getCurrentRoom();
        // With no current room a toast is shown and the labels keep their layout text.
        if (bean == null) {
            showToast("房间数据错误，请重试");
        } else {
            roomId.setText(bean.getId());
            roomName.setText(bean.getName());
            changeCategoryText.setText(bean.getGameName());
            // A child category is appended after a dash, so game "A" with child "B" reads "A-B";
            // an empty child leaves just "A".
            if (!TextUtils.isEmpty(bean.getChildName())) {
                changeCategoryText.append("-" + bean.getChildName());
            }
        }
    }

    @Override
    protected void afterViews() {
        loadRoomInfo();
    }

    private void loadRoomInfo() {
        // 加载房间数据
        dismissLoading();
        showLoading(this, "正在加载...", true, new LoadingCallback(this));
        ApiClient.getInstance().requestRoomInfo(new RoomLoadCallback(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, or without data, leave every label unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQ_ROOM_TITLE:
                    if (data != null) {
                        String roomTitle = data.getStringExtra("newRoomTitle");
                        roomName.setText(roomTitle);
                    }
                    break;
                case REQ_BILLBOARD:
                    if (data != null) {
                        String newBillContent = data.getStringExtra("newBillContent");
                        roomBillBoard.setText(newBillContent);
                        billBoard = newBillContent;
                    }
                    break;
                case REQ_CATEGORY:
                    if (data != null) {
                        String tagName = data.getStringExtra("tagName");
                        // The returned tag name replaces the whole category text, including any
                        // "game-child" form set in initView.
                        changeCategoryText.setText(tagName);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnClose) {
            goBack();
        } else if (id == R.id.txt_roomName) {
            ActivityNavigator.navigateForResult(this,
                    ChangeRoomTitleActivity.class,
                    null,
                    REQ_ROOM_TITLE);
        } else if (id == R.id.txt_roomBillBoard) {
            Bundle bundle = new Bundle();
            // The current billboard text goes to the editor under the "billBoard" key.
            bundle.putString("billBoard", billBoard);
            ActivityNavigator.navigateForResult(this,
                    ChangeRoomBillboardActivity.class,
                    bundle,
                    REQ_BILLBOARD);
        } else if (id == R.id.change_category_btn) {
            ActivityNavigator.navigateForResult(
                    this,
                    ModifyLiveCategoryActivity.class,
                    null,
                    REQ_CATEGORY);
        } else if (id == R.id.btn_goStart) {
            startActivity(new Intent(this, RecorderCameraLandActivity.class));
            // This screen finishes once the recorder opens, so going back from the recorder does
            // not return here.
            finish();
        }
    }
}
