/*
 * Test screen that hosts the mute, beauty and share fragments and shows what each one reports
 * through toasts or messages. initData creates the mute and beauty fragments and registers this
 * screen as their listener, and initViews then adds the mute fragment. The finish and cancel
 * callbacks hide their fragment with a transaction instead of removing it, so it stays attached to
 * the manager.
 */
package com.dy.live.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;

import com.dy.live.R;

import java.util.Arrays;

public class TestActivity extends BaseActivity implements com.dy.live.listener.BeautyListener,com.dy.live.listener.OnShareListener,com.dy.live.listener.MuteListener {

    FragmentManager fragmentManager;
    com.dy.live.fragment.ShareFragment shareFragment;
    com.dy.live.fragment.BeautyFragment beautyFragment;
    com.dy.live.fragment.MuteFragment muteFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_test;
    }

    @Override
    protected void initData() {
        // Must run before initViews, because showMainFragment adds the muteFragment created here.
        fragmentManager = getFragmentManager();
        beautyFragment =  com.dy.live.fragment.BeautyFragment.newInstance(0);
        beautyFragment.setListener(this);
        muteFragment = com.dy.live.fragment.MuteFragment.newInstance(0);
        muteFragment.setListener(this);
    }

    @Override
    protected void initViews() {


        showMainFragment();



    }

    private void showMainFragment(){

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // add rather than replace, so any fragment already in the container stays under this one.
        transaction.add(R.id.main_layout, muteFragment );
        transaction.commit();
    }

    private void showBeautyFragment(){

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.main_layout, beautyFragment);
        transaction.commit();
    }
    private void showShareFragment(){
        // A new share fragment replaces any earlier one in share_module, and this screen becomes
        // its listener.
        shareFragment = new com.dy.live.fragment.ShareFragment();
        shareFragment.setListener(this);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.share_module,shareFragment);
        transaction.commit();
    }

    @Override
    protected void loadData() {

    }


    /**
     * Does nothing until showShareFragment has created the share fragment.
     */
    public void tellFragStart(View view){
        if (shareFragment == null) {
            return;
        }
        shareFragment.notifyStart();
    }

    @Override
    public void onShareStart() {

    }

    @Override
    public void onShareFinish() {
        // Only shows a toast here, where the live settings screen would start recording.
        showToast("startRecorder!!!");
    }

    public void showBeautyModule(View view) {

    }

    @Override
    public void onBeautyModeChanged(boolean usedBeauty, int[] params) {
        showMessage("current beauty mode = "+usedBeauty);
    }

    @Override
    public void onBeautyParamsChanged(int[] params) {
        showMessage("current params is\n" + Arrays.toString(params));
    }

    @Override
    public void onBeautyFinished() {
        showMessage("beauty setting finish ,dismiss frag");
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Hiding keeps the fragment and its state, so showing it again does not need a new
        // instance.
        transaction.hide(beautyFragment);
        transaction.commit();
    }

    @Override
    public void onMuteToggled(boolean toggleOn, String[] valueList) {
        showToast("toggleOn is "+toggleOn+"\n keys = "+ Arrays.toString(valueList));
    }

    @Override
    public void onMuteCancelled() {
        showToast("shut up cancel ,dismiss frag");
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Like the beauty fragment, the mute fragment is hidden and stays attached.
        transaction.hide(muteFragment);
        transaction.commit();
    }
}
