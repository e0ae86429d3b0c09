/*
 * Lets the user view and change the room name. Loading and submitting each show a loading notice
 * and then run a task on a new thread: ChangeRoomTitleCheckNameTask or ChangeRoomTitleSubmitTask,
 * each given this activity. Results are applied in handleMessage. MSG_SHOW_NAME_STATUS fills the
 * edit box and the review status from a RoomNameStatusBean, and MSG_RESET_NAME restores the name
 * stored on the application's room. Before any submit, the trimmed text is checked against
 * MIN_NAME_LENGTH and MAX_NAME_LENGTH.
 */
package com.dy.live;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dy.live.base.BaseActivity;
import com.dy.live.base.SoraApplication;
import com.dy.live.bean.RoomNameStatusBean;

public class ChangeRoomTitleActivity extends BaseActivity {
    private static final String TAG = "ZC_" + ChangeRoomTitleActivity.class.getSimpleName();
    /**
     * Inclusive bounds on the trimmed name length checked in submitRoomName: 5 and 18 characters
     * pass, while 4 and 19 are rejected.
     */
    private static final int MIN_NAME_LENGTH = 5;
    private static final int MAX_NAME_LENGTH = 18;

    @Bind(R.id.actionbar_title)
    TextView actionbarTitle;
    @Bind(R.id.edt_roomName)
    EditText edtRoomName;
    @Bind(R.id.applyLayout)
    RelativeLayout applyLayout;
    @Bind(R.id.commit)
    TextView commit;
    @Bind(R.id.txt_is_checking)
    TextView txtIsChecking;
    /**
     * True when the latest status bean reported on == 1; only then is a pending or rejected new
     * name shown.
     */
    boolean nameCheckOn;
    @Bind(R.id.txt_tip)
    TextView txtTips;
    private String roomName;
    private static final int MSG_RESET_NAME = 99;                //显示以往的房间名
    private static final int MSG_SHOW_NAME_STATUS = 100;        //显示新房间名

    /**
     * The layout is set and ButterKnife binds before super.onCreate, so the bound fields are
     * already set when the base class's onCreate runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_change_room_title);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        actionbarTitle.setText("修改房间标题");
    }

    @Override
    protected void initData() {
        // The watcher is given the activity itself.
        edtRoomName.addTextChangedListener(new ChangeRoomTitleTextWatcher(this));
    }

    @Override
    @OnClick({R.id.commit, R.id.btnClose})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.commit:            //提交修改的房间名
                // The text is trimmed here, so leading and trailing spaces do not count toward the
                // length limits.
                submitRoomName(edtRoomName.getText().toString().trim());
                break;
            case R.id.btnClose:
                goBack();
                break;
            default:
                break;
        }
    }

    /**
     * Starts the first load of the current name and its review status.
     */
    @Override
    protected void loadGifts() {
        requestRoomName();
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case MSG_SHOW_NAME_STATUS:
                updateRoomName((RoomNameStatusBean) msg.obj);
                break;
            case MSG_RESET_NAME:
                // Restores the name held on the application-wide room, moves the cursor to its end
                // and hides both status lines.
                edtRoomName.setText(SoraApplication.getInstance().getRoom().getName());
                edtRoomName.setSelection(edtRoomName.getText().length());
                txtIsChecking.setVisibility(View.INVISIBLE);
                txtTips.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * 更新房间状态，
     *
     * @param bean
     */
    private void updateRoomName(RoomNameStatusBean bean) {
        // A null bean leaves every view as it was.
        if (bean != null) {
            String oldName = bean.getOldName();
            String newName = bean.getNewName();
            String status = bean.getStatus();

            // An empty old name falls back to the name stored on the room. A non-empty one is
            // shown, written back to the room, and RESULT_OK tells the caller the stored name
            // changed.
            edtRoomName.setText(TextUtils.isEmpty(bean.getOldName()) ? SoraApplication.getInstance().getRoom().getName() : oldName);
            edtRoomName.setSelection(edtRoomName.getText().length());
            if (!TextUtils.isEmpty(bean.getOldName())) {
                SoraApplication.getInstance().getRoom().setName(bean.getOldName());
                setResult(RESULT_OK);
            }
            nameCheckOn = (bean.getOn() == 1);
            // The status lines change only when checking is on and a new name exists; otherwise
            // their visibility is left as it was. Example: on=1, newName "abc" and status "2" show
            // the failure text with "abc"; status "0" hides both lines.
            if (nameCheckOn && !TextUtils.isEmpty(newName)) {
                // status must be non-null here, because a switch on a null String throws a
                // NullPointerException.
                switch (status) {
                    case "1":
                        txtIsChecking.setVisibility(View.VISIBLE);
                        txtIsChecking.setText(String.format(getStringById(R.string.text_name_is_checking), bean.getNewName()));
                        txtTips.setVisibility(View.VISIBLE);
                        break;
                    case "2":
                        txtIsChecking.setVisibility(View.VISIBLE);
                        txtIsChecking.setText(String.format(getStringById(R.string.text_name_check_fail), bean.getNewName()));
                        txtTips.setVisibility(View.VISIBLE);
                        break;
                    default:
                        txtIsChecking.setVisibility(View.INVISIBLE);
                        txtTips.setVisibility(View.INVISIBLE);
                        break;
                }
            }
        }
    }

    /**
     * 获取房间名称;
     */
    private void requestRoomName() {
        showNotice(this, "正在加载...", null);
        // Each call starts a new thread, so repeated calls run separate loads at the same time.
        new Thread(new ChangeRoomTitleCheckNameTask(this)).start();
    }

    /**
     * 提交房间名称
     */
    private void submitRoomName(String newName) {
        // Text that is empty after trimming, such as "   ", gets the empty-name toast. Otherwise a
        // length outside 5..18 gets the length toast. In both cases nothing is sent.
        if (TextUtils.isEmpty(newName)) {
            showToast(getResources().getString(R.string.toast_roomname_null));
            return;
        } else if (newName.length() < MIN_NAME_LENGTH || newName.length() > MAX_NAME_LENGTH) {
            showToast(getResources().getString(R.string.toast_roomname_length));
            return;
        }

        showNotice(this, "正在加载...", null);
        // The submit task receives the name already trimmed and checked.
        new Thread(new ChangeRoomTitleSubmitTask(this, newName)).start();

    }
}
