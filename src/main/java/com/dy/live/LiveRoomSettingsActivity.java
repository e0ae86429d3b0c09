/*
 * Shows the room's id, name and category. From here the user can open editors for the name, the
 * billboard and the category, or move on to the camera screen. initData fills the views from the
 * application-wide RoomBean. Loading then runs a name check on a new thread and a billboard
 * request through LiveHttpApi, each after a loading notice. Editors are started for a result with
 * the REQUEST_* codes, and onActivityResult copies the returned extra into the matching view. Name
 * status arrives in handleMessage, which also writes the name back to the shared room.
 */
package com.dy.live;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dy.live.api.LiveHttpApi;
import com.dy.live.base.BaseActivity;
import com.dy.live.base.SoraApplication;
import com.dy.live.bean.RoomBean;
import com.dy.live.bean.RoomNameStatusBean;
import com.dy.live.util.ActivityLauncher;
import com.dy.live.util.ListUtils;
import com.dy.live.util.ToastUtil;

public class LiveRoomSettingsActivity extends BaseActivity {


    /**
     * Request codes that onActivityResult uses to tell which editor returned; they must stay
     * distinct.
     */
    public final static int REQUEST_ROOM_TITLE = 101;
    public final static int REQUEST_ROOM_BILLBOARD = 102;
    public final static int REQUEST_CATEGORY = 103;

    @Bind(R.id.txt_roomName)
    TextView txtRoomName;
    @Bind(R.id.txt_roomBillBoard)
    TextView txtRoomBillBoard;
    @Bind(R.id.txt_roomID)
    TextView txtRoomID;
    @Bind(R.id.change_category_btn)
    TextView btnChangeCate;
    @Bind(R.id.btn_goStart)
    TextView btnGoStart;
    @Bind(R.id.main_layout)
    RelativeLayout mainLayout;
    /**
     * 标题
     **/
    @Bind(R.id.actionbar_title)
    TextView actionbarTitle;
    @Bind(R.id.category_txt)
    TextView qqTxt;

    private static final String TAG4 = "ZC_" + LiveRoomSettingsActivity.class.getSimpleName();
    /**
     * The msg.what value whose obj is read as a RoomNameStatusBean.
     */
    private static final int DEFAULT_FLAG = 1;

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        int what = msg.what;
        // RoomNameCheckCallback sends the name's review status: the name in force is shown.
        String name = what == DEFAULT_FLAG && msg.obj != null ? ((RoomNameStatusBean) msg.obj).getOldName() : null;
        if (!TextUtils.isEmpty(name)) {
            txtRoomName.setText(name);
            SoraApplication.getInstance().getRoom().setName(name);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binding happens before super.onCreate, so the fields are set when the base class's
        // onCreate runs.
        setContentView(R.layout.activity_live_room_settings);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {
        actionbarTitle.setText("直播间设置");
        RoomBean room = SoraApplication.getInstance().getRoom();
        txtRoomID.setText(room.getId());
        txtRoomName.setText(room.getName());
        // The category text is the game name, with "-" and the child name appended when a child
        // name exists, for example "Game-Sub".
        btnChangeCate.setText(room.getGameName());
        if (!TextUtils.isEmpty(room.getChildName())) {
            btnChangeCate.append(("-" + room.getChildName()));
        }

    }


    @Override
    protected void loadGifts() {
        fetchRoomSettings();
        // Both requests start here one after the other, and each shows its own loading notice.
        fetchRoomStatus();
    }

    /**
     * 获取房间公告
     */
    private void fetchRoomStatus() {
        showNotice(this, "正在加载...", null);
        LiveHttpApi.getInstance().getRoomBillboard(new LiveRoomBillboardCallback(this));
    }

    /**
     * 获取房间名称,检查房间名称
     */
    private void fetchRoomSettings() {
        showNotice(this, "正在加载...", null);
        // Starts a RoomNameCheckTask for this activity on a new thread for each call.
        new Thread(new RoomNameCheckTask(this)).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancel, leaves all three views unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_ROOM_TITLE:
                    if (data != null) {
                        // Only the view is updated here; the room name stored on the application
                        // is not touched in this method.
                        String newRoomTitle = data.getStringExtra("newRoomTitle");
                        txtRoomName.setText(newRoomTitle);

                    }
                    break;
                case REQUEST_ROOM_BILLBOARD:
                    if (data != null) {
                        String newBillContent = data.getStringExtra("newBillContent");
                        txtRoomBillBoard.setText(newBillContent);
                    }
                    break;
                case REQUEST_CATEGORY:
                    if (data != null) {
                        String tagName = data.getStringExtra("tagName");
                        btnChangeCate.setText(tagName);
                    }
                    break;
            }
        }

    }

    @Override
    @OnClick({R.id.btnClose,R.id.txt_roomName, R.id.txt_roomBillBoard, R.id.change_category_btn, R.id.btn_goStart})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnClose:
                goBack();
                break;
            case R.id.txt_roomName:    //点击改编房间名称
                ActivityLauncher.launchForResult(this, ChangeRoomTitleActivity.class, null, REQUEST_ROOM_TITLE);
                break;
            case R.id.txt_roomBillBoard:    //点击改编房间公告
                ActivityLauncher.launchForResult(this, ChangeRoomBillboardActivity.class, null, REQUEST_ROOM_BILLBOARD);
                break;
            case R.id.change_category_btn:    //点击改编房间分类
                ActivityLauncher.launchForResult(this, ChangeLiveCategoryActivity.class, null, REQUEST_CATEGORY);
                break;
            case R.id.btn_goStart:
                Intent intent;
                // When isApi18Supported is true, RecorderCameraActivity18 is opened. When only
                // isApi16Supported is true, RecorderCameraActivity16 is opened. When neither is
                // true, a toast is shown and the return keeps this screen open.
                if (ListUtils.isApi16Supported() && (!ListUtils.isApi18Supported() )) {
                    intent = new Intent(this, RecorderCameraActivity16.class);
                } else if (ListUtils.isApi18Supported() ) {
                    intent = new Intent(this, RecorderCameraActivity18.class);
                } else {
                    ToastUtil.show(this, getResources().getString(R.string.toast_api_lower_16));
                    return;
                }
                startActivity(intent);
                // Finishing this activity means pressing back from the recorder does not land on
                // these settings.
                finish();
                break;
        }
    }
}
