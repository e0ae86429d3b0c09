/*
 * Edits the room title. loadData shows a cancelable dialog and asks the server for the name
 * status, and MSG_CHECK_RESULT passes the returned RoomNameStatusBean to showNameStatus.
 * MSG_LOAD_NAME instead shows the name cached in RoomManager and hides the review views. A text
 * watcher and a commit listener are attached; the commit path goes through submitFrom to
 * submitNewName, which checks the length before calling ApiClient.updateRoomName.
 */
package com.dy.live.activity;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dy.live.api.ApiClient;
import com.dy.live.bean.RoomNameStatusBean;
import com.dy.live.manager.RoomManager;
import com.dy.livecore.R;

/**
 * 修改房间标题
 */
public class ChangeRoomTitleActivity extends BaseActivity {

    private static final String TAG = "ZC_ChangeRoomTitleActivity";
    /**
     * Review states read from the status bean; STATUS_CHECKING and STATUS_FAILED show the review
     * views, and any other value hides them.
     */
    private static final String STATUS_CHECKING = "1";
    private static final String STATUS_FAILED = "2";
    /**
     * Inclusive title limits in UTF-16 chars: 5 and 18 characters pass, while 4 or 19 are refused
     * with the length toast.
     */
    private static final int MIN_LENGTH = 5;
    private static final int MAX_LENGTH = 18;

    private TextView titleView;

    EditText titleEdit;
    TextView commitView;
    private static final int MSG_CHECK_RESULT = 100;
    private static final int MSG_LOAD_NAME = 99;
    private static final int MSG_RETRY = 1;
    private TextView checkingView;
    private TextView tipView;

    /**
     * Set in showNameStatus from the bean's on flag; only the value 1 makes it true.
     */
    boolean nameCheckOn;

    // lets the commit listener reach the private submit method
    static void submitFrom(ChangeRoomTitleActivity activity, String title) {
        activity.submitNewName(title);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_room_title;
    }

    @Override
    protected void initData() {

    }

    @SuppressWarnings("deprecation")
    @Override
    protected void initView() {

        titleView = (TextView) findViewById(R.id.actionbar_title);
        titleEdit = (EditText) findViewById(R.id.edt_roomName);
        commitView = (TextView) findViewById(R.id.commit);
        checkingView = (TextView) findViewById(R.id.txt_is_checking);
        tipView = (TextView) findViewById(R.id.txt_tip);

        titleView.setText(R.string.title_change_roonname);

        titleEdit.addTextChangedListener(new RoomTitleTextWatcher(this));

        commitView.setOnClickListener(new RoomTitleCommitClickListener(this));
    }

    @Override
    protected void loadData() {
        fetchRoomName();
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case MSG_LOAD_NAME:
                // Fills the field from the cached room bean, puts the cursor at the end and hides
                // both review views.
                titleEdit.setText(RoomManager.getInstance().getRoomBean().getName());
                titleEdit.setSelection(titleEdit.getText().length());
                checkingView.setVisibility(View.INVISIBLE);
                tipView.setVisibility(View.INVISIBLE);
                break;
            case MSG_CHECK_RESULT:
                showNameStatus((RoomNameStatusBean) msg.obj);
            default:
                break;
        }

    }

    private void showNameStatus(RoomNameStatusBean bean) {
        if (bean != null) {
            String oldName = bean.getOldName();
            String newName = bean.getNewName();
            String status = bean.getStatus();
            // The server's current name wins when present; otherwise the cached room name is
            // shown.
            titleEdit.setText(TextUtils.isEmpty(bean.getOldName()) ? RoomManager.getInstance().getRoomBean().getName() : oldName);
            titleEdit.setSelection(titleEdit.getText().length());
            // A non-empty server name is copied into the cached room bean and RESULT_OK is set, so
            // the caller gets OK even if nothing is submitted.
            if (!TextUtils.isEmpty(bean.getOldName())) {
                 if(RoomManager.getInstance().getRoomBean()!= null){
                     RoomManager.getInstance().getRoomBean().setName(bean.getOldName());
                 }
                setResult(RESULT_OK);
            }
            nameCheckOn = bean.getOn() == 1;
            // The review views change only when review is on and a pending name exists; otherwise
            // they keep their earlier visibility. For example, on = 1, newName "abc" and status
            // "2" show the failure text formatted with "abc".
            if (nameCheckOn && !TextUtils.isEmpty(newName)) {
                switch (status) {
                    case STATUS_CHECKING:
                        checkingView.setVisibility(View.VISIBLE);
                        checkingView.setText(String.format(getResString(R.string.text_name_is_checking), bean.getNewName()));
                        tipView.setVisibility(View.VISIBLE);
                        break;
                    case STATUS_FAILED:
                        checkingView.setVisibility(View.VISIBLE);
                        checkingView.setText(String.format(getResString(R.string.text_name_check_fail), bean.getNewName()));
                        tipView.setVisibility(View.VISIBLE);
                        break;
                    default:
                        checkingView.setVisibility(View.INVISIBLE);
                        tipView.setVisibility(View.INVISIBLE);
                        break;
                }
            }


        }
    }

    private void fetchRoomName(){
        // The dialog can be cancelled by the user, and RoomNameLoadDialogListener gets the dialog
        // events.
        showCancelableLoadingDialog(this, getResString(R.string.dialog_loading), true , new RoomNameLoadDialogListener(this));
        ApiClient.getInstance().requestRoomNameStatus(new RoomNameStatusCallback(this));
    }


    private void submitNewName(final String title){
        if (TextUtils.isEmpty(title)) {
            showToast(getResources().getString(R.string.toast_roomname_null));
        } else {
            // After the empty check, only the length is validated here; the server call runs
            // behind another cancelable dialog, and its callback also holds the submitted title.
            if(title.length()<MIN_LENGTH || title.length()>MAX_LENGTH){
                showToast(getResources().getString(R.string.toast_roomname_length));
            }else{
                showCancelableLoadingDialog(ChangeRoomTitleActivity.this, getResString(R.string.dialog_loading), true, new RoomNameSubmitDialogListener(this));
                ApiClient.getInstance().updateRoomName(title, new RoomNameUpdateCallback(this,title));
            }
        }
    }
}
