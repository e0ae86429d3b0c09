/*
 * Screen for editing the room billboard. loadGifts fetches the current text through
 * getRoomBillboard, with a callback given this activity. A text watcher is attached to the field.
 * Commit sends the new text through updateRoomShowDetails, with a save callback that also gets the
 * text.
 */
package com.dy.live;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dy.live.api.LiveHttpApi;
import com.dy.live.base.BaseActivity;

public class ChangeRoomBillboardActivity extends BaseActivity {

    @Bind(R.id.btnClose)
    ImageView btnClose;
    @Bind(R.id.actionbar_title)
    TextView actionbarTitle;
    @Bind(R.id.edt_roomBillboard)
    EditText edtRoomBillboard;
    @Bind(R.id.applyLayout)
    RelativeLayout applyLayout;
    @Bind(R.id.commit)
    TextView commit;
    /**
     * Compared with the field in submitBillboard. While it is null, any non-empty text counts as
     * changed, because equals(null) is false.
     */
    String originalBillboard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_change_room_billboard);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        actionbarTitle.setText("修改房间公告");
        edtRoomBillboard.addTextChangedListener(new BillboardTextWatcher(this));
    }

    @Override
    protected void loadGifts() {
        loadBillboard();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void loadBillboard() {
        showNotice(this, "加载中", null);
        LiveHttpApi.getInstance().getRoomBillboard(new BillboardLoadCallback(this));

    }

    @Override
    @OnClick({R.id.edt_roomBillboard, R.id.applyLayout, R.id.btnClose, R.id.commit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.commit:
                submitBillboard();
                break;
            // Close finishes with RESULT_CANCELED, so a caller that started this screen for a
            // result sees a cancel.
            case R.id.btnClose:
                setResult(RESULT_CANCELED);
                this.finish();
                break;
            // Clicks on the edit field and the apply layout land here and do nothing.
            default:
                break;
        }
    }

    private void submitBillboard() {
        // Checks run in order: empty text first, then text equal to originalBillboard, and each
        // one stops with a toast. For example, if "Hi" was loaded and the field is unchanged, the
        // user gets the unchanged toast and no request is sent.
        if (TextUtils.isEmpty(edtRoomBillboard.getText().toString())) {
            showToast("内容不能为空");
        } else if (edtRoomBillboard.getText().toString().equals(originalBillboard)) {
            showToast("内容未修改");
        } else {
            showNotice(this, "加载中", null);

            final String billboard = edtRoomBillboard.getText().toString();
            LiveHttpApi.getInstance().updateRoomShowDetails(billboard ,new BillboardSaveCallback(this, billboard));
        }
    }

}
