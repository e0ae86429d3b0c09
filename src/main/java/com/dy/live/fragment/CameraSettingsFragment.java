/*
 * Settings page shown before a camera broadcast starts. It picks a low or high encoding preset
 * from the network type, fills spinners for bitrate, resolution, frame rate and minimum storage
 * from what the recorder reports for camera 1, and writes each choice into the ConfigManager
 * singleton. onCreateView runs loadCameraSettings, bindViews and initCamera in that order; onStart
 * copies the stored values back into the views, and onResume forces landscape mode. Any camera
 * failure sets the global SoraApplication.sStatusFlag, and startCameraActivity refuses to launch
 * while it is set. The package's listener classes hold the fragment and read or write its
 * package-private fields.
 */
package com.dy.live.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmeto.lib.util.log.Logger;
import com.dy.dot.DotManager;
import com.dy.live.R;
import com.dy.live.RecorderCameraActivity16;
import com.dy.live.RecorderCameraActivity18;
import com.dy.live.StartLiveSettingsActivity2;
import com.dy.live.adapter.CameraSizeAdapter;
import com.dy.live.adapter.ValueArrayAdapter;
import com.dy.live.base.SoraApplication;
import com.dy.live.bean.Resolution;
import com.dy.live.bean.RoomBean;
import com.dy.live.manager.ConfigManager;
import com.dy.live.util.ListUtils;
import com.dy.live.util.RecorderParam;
import com.dy.live.util.ToastUtil;
import com.dy.live.view.MySpinner;
import com.sevenheaven.iosswitch.ShSwitchView;

import java.util.ArrayList;
import java.util.List;

import ru.bartwell.exfilepicker.ExFilePickerParcelObject;

public class CameraSettingsFragment extends Fragment implements AdapterView.OnItemSelectedListener {
    private static final String TAG = "ZC_JAVA_SettingsCameraFragment";

    /**
     * RecorderParam singleton; its errorCode is checked once in initCamera, and a nonzero value
     * stops all spinner setup.
     */
    private RecorderParam cameraManager;

    /**
     * Preset chosen by loadCameraSettings; supplies the default bitrate, the width and height to
     * preselect, and the highest frame rate offered.
     */
    private RecorderParam.VideoPreset encodeConfig;
    /**
     * Stays null when the recorder itself reports an error, which is why refreshSettingsView
     * checks for null before touching the camera-dependent spinners.
     */
    private RecorderParam.CameraInfo cameraCapability;

    /**
     * A ListUtils.findValue result equal to this is treated as "no usable frame rate" and ends
     * setup with the error popup.
     */
    private static final int DEFAULT_VALUE = 0;

    private ValueArrayAdapter<Integer> fpsAdapter;
    private ValueArrayAdapter<Integer> bpsAdapter;
    private CameraSizeAdapter resolutionAdapter;
    private ValueArrayAdapter<Integer> storageAdapter;

    private MySpinner fpsSpinner;
    private MySpinner bpsSpinner;
    private MySpinner resolutionSpinner;
    private MySpinner storageSpinner;

    private ShSwitchView saveVideoSwitch;// 是否直播录像

    private TextView startButton;
    private TextView savePathText;
    private LinearLayout portraitLayout;
    private LinearLayout landscapeLayout;
    private ImageView portraitImage;
    private ImageView landscapeImage;
    private TextView portraitText;
    private TextView landscapeText;

    LinearLayout savePathLayout;
    LinearLayout storageLayout;

    /**
     * Read by StartCameraClickListener to choose which page to open; onResume resets it to false
     * every time.
     */
    boolean portraitMode = false;
    ConfigManager cameraConfig;
    RoomBean roomBean;

    /**
     * Set once in onCreateView and sent as a string with every tracked event, next to eventTime,
     * which is refreshed just before each event.
     */
    long createTime;
    long eventTime;

    private int cameraType;

    /**
     * onResume calls this unconditionally, so setResumeListener has to run before the fragment
     * first resumes.
     */
    private ResumeListener resumeListener;

    public interface ResumeListener {
        public void onResumed();
    }

    /**
     * Must run before initCamera, which reads encodeConfig for the default bitrate, resolution and
     * frame-rate limit. Network type 2 (mobile) picks the low preset, as the screen page does; any
     * other value picks the high one.
     */
    private void loadCameraSettings() {

        cameraType = SoraApplication.sNetworkType;
        if (cameraType == 2) {
            this.encodeConfig = RecorderParam.PRESET_LOW;
        } else {
            this.encodeConfig = RecorderParam.PRESET_HIGH;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.debug(TAG, "[onCreateView]");

        // Inflate the layout for this fragment
        
        View view = inflater.inflate(R.layout.fragment_settings_camera, container, false);

        // loadCameraSettings must come first because initCamera reads encodeConfig, and bindViews
        // must precede initCamera because initCamera attaches adapters to the spinners it finds.
        loadCameraSettings();
        bindViews(view);
        initCamera();
        createTime = System.currentTimeMillis();
        // May be null; every event recorded by this fragment and its listeners is skipped in that
        // case.
        roomBean = SoraApplication.getInstance().getRoom();

        return view;
    }

    private void bindViews(View view) {
        savePathLayout = (LinearLayout) view.findViewById(R.id.savePathLayout);
        storageLayout = (LinearLayout) view.findViewById(R.id.storageLayout);
        fpsSpinner = (MySpinner) view.findViewById(R.id.spFPS);
        resolutionSpinner = (MySpinner) view.findViewById(R.id.spResolution);
        bpsSpinner = (MySpinner) view.findViewById(R.id.spBps);
        storageSpinner = (MySpinner) view.findViewById(R.id.spStorageLeft);

        startButton = (TextView) view.findViewById(R.id.fire);
        startButton.setOnClickListener(new StartCameraClickListener(this));

        saveVideoSwitch = (ShSwitchView) view.findViewById(R.id.toggle_recorder_video);
        saveVideoSwitch.setOnSwitchStateChangeListener(new SaveVideoToggleListener(this));

        savePathText = (TextView) view.findViewById(R.id.tv_save_path);
        savePathText.setOnLongClickListener(new SavePathLongClickListener(this));

        landscapeImage = (ImageView) view.findViewById(R.id.img_mode_land);
        landscapeText = (TextView) view.findViewById(R.id.txt_mode_land);
        landscapeLayout = (LinearLayout) view.findViewById(R.id.layout_mode_land);
        landscapeLayout.setOnClickListener(new LandscapeModeClickListener(this));

        portraitImage = (ImageView) view.findViewById(R.id.img_mode_port);
        portraitText = (TextView) view.findViewById(R.id.txt_mode_port);
        portraitLayout = (LinearLayout) view.findViewById(R.id.layout_mode_port);
        portraitLayout.setOnClickListener(new PortraitModeClickListener(this));
    }

    /**
     * 切换直播画面竖屏/横屏模式
     *
     * @param portrait 是否是竖屏
     */
    void applyModeSettings(boolean portrait) {
        // Reached from onResume and from both mode click listeners.
        portraitMode = portrait;
        updateModeIcons(portraitMode);

        if (portraitMode) {
            // Portrait branch only changes what the spinners show (650 bitrate, 20 fps, 368x640,
            // grey and disabled); it writes nothing to cameraConfig, so returning to landscape
            // restores the stored values.
            bpsSpinner.setTextValue(650);
            bpsSpinner.setTextColor(getResources().getColor(R.color.gray));
            bpsSpinner.setEnabled(false);
            fpsSpinner.setTextValue(20);
            fpsSpinner.setTextColor(getResources().getColor(R.color.gray));
            fpsSpinner.setEnabled(false);
            resolutionSpinner.setTextValue("368x640");
            resolutionSpinner.setEnabled(false);
            resolutionSpinner.setTextColor(getResources().getColor(R.color.gray));
        } else {
            // Relies on cameraConfig, which initCamera assigns before any early return, so it is
            // set whenever this runs.
            bpsSpinner.setTextValue(cameraConfig.getCameraBps());
            bpsSpinner.setTextColor(getResources().getColor(R.color.white));
            bpsSpinner.setEnabled(true);
            fpsSpinner.setTextValue(cameraConfig.getCameraFps());
            fpsSpinner.setTextColor(getResources().getColor(R.color.white));
            fpsSpinner.setEnabled(true);
            int w = cameraConfig.getCameraWidth();
            int h = cameraConfig.getCameraHeight();
            resolutionSpinner.setTextValue(w + "x" + h);
            resolutionSpinner.setEnabled(true);
            resolutionSpinner.setTextColor(getResources().getColor(R.color.white));
        }
    }

    private void updateModeIcons(boolean portraitMode) {
        // The selected mode gets its "on" icon, main_header text and black_1 background; the other
        // mode gets "off", grey text and a transparent background.
        int idLand = portraitMode ? R.drawable.live_landscape_off : R.drawable.live_landscape_on;
        int colorLandText = portraitMode ? R.color.gray : R.color.main_header;
        int colorLandBg = portraitMode ? R.color.transparent : R.color.black_1;

        int idPort = portraitMode ? R.drawable.live_portrait_on : R.drawable.live_portrait_off;
        int colorPortText = portraitMode ? R.color.main_header : R.color.gray;
        int colorPortBg = portraitMode ? R.color.black_1 : R.color.transparent;

        landscapeImage.setImageResource(idLand);
        landscapeText.setTextColor(getResources().getColor(colorLandText));
        landscapeLayout.setBackgroundColor(getResources().getColor(colorLandBg));
        portraitImage.setImageResource(idPort);
        portraitText.setTextColor(getResources().getColor(colorPortText));
        portraitLayout.setBackgroundColor(getResources().getColor(colorPortBg));
    }

    private void initCamera() {
        Logger.debug(TAG, "[init]");
        cameraConfig = ConfigManager.getInstance();

        this.cameraManager = RecorderParam.getInstance();
        // On failure every adapter stays null, so onItemSelected can never match a spinner and no
        // camera value is written.
        if (cameraManager.errorCode != 0) {
            showCameraOpenError();
            return;
        }
        this.cameraCapability = cameraManager.getCameraInfo(1);
        if (cameraCapability.errorCode != 0) {
            showCameraOpenError();
            return;
        }

        // Bitrate choices come from the fixed BITRATE_OPTIONS list, with the preset's bitrate
        // preselected.
        this.bpsAdapter = new ValueArrayAdapter<>(getActivity(), R.layout.dialog_spinner_item, RecorderParam.BITRATE_OPTIONS, encodeConfig.bitrate);
        bpsSpinner.setAdapter(bpsAdapter);
        bpsSpinner.setOnItemSelectedListener(this);

        // The preset's width and height must appear among the camera's preview sizes; if they
        // don't, the error popup shows and the frame-rate and storage spinners are never set up.
        Resolution resolution = ListUtils.findResolution(cameraCapability.previewSizes, encodeConfig.width, encodeConfig.height);
        if (resolution != null) {
            resolutionAdapter = new CameraSizeAdapter(getActivity(), R.layout.dialog_spinner_item,
                    cameraCapability.previewSizes, resolution);
            resolutionSpinner.setAdapter(resolutionAdapter);
            resolutionSpinner.setOnItemSelectedListener(this);
        } else {
            showCameraOpenError();
            return;
        }

        // drop frame rates above the preset's limit, from a copy: the camera's list is shared
        // process-wide and a later page may use another preset
        List<Integer> frameRates = new ArrayList<Integer>(cameraCapability.frameRates);
        // Decrementing i after a removal rechecks the element that shifted into slot i. Example:
        // [15, 20, 25, 30] with a limit of 20: 25 is removed at i=2, i returns to 2, 30 is removed
        // next, leaving [15, 20].
        for (int i = 0; i < frameRates.size(); i++) {
            Integer frameRateDefinition = frameRates.get(i);
            if (frameRateDefinition > encodeConfig.frameRate) {
                frameRates.remove(frameRateDefinition);
                i--;
            }
        }
        // The lookup runs on the filtered copy, so only rates up to the preset's limit can be
        // preselected.
        int value = ListUtils.findValue(frameRates, encodeConfig.frameRate);

        if (value != DEFAULT_VALUE) {
            fpsAdapter = new ValueArrayAdapter<>(getActivity(), R.layout.dialog_spinner_item, frameRates, value);
            fpsSpinner.setAdapter(fpsAdapter);
            fpsSpinner.setOnItemSelectedListener(this);
        } else {
            showCameraOpenError();
            return;
        }

        // Storage choices don't depend on the camera; 300 is preselected from
        // STORAGE_LEFT_OPTIONS.
        this.storageAdapter = new ValueArrayAdapter<>(getActivity(), R.layout.dialog_spinner_item, RecorderParam.STORAGE_LEFT_OPTIONS, 300);
        storageSpinner.setAdapter(storageAdapter);
        storageSpinner.setOnItemSelectedListener(this);

        Logger.debug(TAG, "[init] end");
    }

    private void showCameraOpenError() {
        // The flag lives on the application, so it outlasts this fragment; DismissDialogListener
        // only closes the dialog and never clears it.
        SoraApplication.sStatusFlag = true;
        SoraApplication.getInstance().showPopup(getActivity(), 1, getResources().getString(R.string.hint),
                getResources().getString(R.string.dialog_camera_open_error),
                getResources().getString(R.string.dialog_yes), null, new DismissDialogListener(this));
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.debug(TAG, "[onStart]");
        // Runs on every start, so values chosen earlier are shown again after returning from
        // another page.
        refreshSettingsView();
    }

    @Override
    public void onResume() {

        super.onResume();
        applyModeSettings(false); //确保每次回到此Activity时横竖屏模式开关都回到横屏状态
        resumeListener.onResumed();

        Logger.debug(TAG, "[onResume]");
    }

    public void setResumeListener(ResumeListener listener) {
        resumeListener = listener;
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.debug(TAG, "[onPause]");
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.debug(TAG, "[onStop]");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.debug(TAG, "[onDestroyView]");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.debug(TAG, "[onDestroy]");
    }

    private void refreshSettingsView() {
        // Bitrate is restored before the capability check because its options don't depend on the
        // camera; the remaining values are restored only when camera info loaded without error.
        startButton.setText(getResources().getString(R.string.start_camera));

        Logger.debug(TAG, "[initViewValue] select bps value");
        bpsSpinner.setTextValue(cameraConfig.getCameraBps());

        if (cameraCapability == null || cameraCapability.errorCode != 0) return;


        Logger.debug(TAG, "[initViewValue] select fps value");
        fpsSpinner.setTextValue(cameraConfig.getCameraFps());

        Logger.debug(TAG, "[initViewValue] select resolution value");
        int w = cameraConfig.getCameraWidth();
        int h = cameraConfig.getCameraHeight();
        resolutionSpinner.setTextValue(w + "x" + h);
        storageSpinner.setTextValue(cameraConfig.getMinCameraStorage());
        Logger.debug(TAG, "" + cameraConfig.getMinCameraStorage());

        // 0 means save video and shows the path and storage rows; 1 and any other value turn the
        // switch off and hide them, matching the codes SaveVideoToggleListener writes.
        int saveType = cameraConfig.getRecorderCameraVideoToggle();
        switch (saveType) {
            case 0:
                saveVideoSwitch.setOn(true);
                savePathLayout.setVisibility(View.VISIBLE);
                storageLayout.setVisibility(View.VISIBLE);
                break;
            case 1:
                saveVideoSwitch.setOn(false);
                savePathLayout.setVisibility(View.GONE);
                storageLayout.setVisibility(View.GONE);
                break;
            default:
                saveVideoSwitch.setOn(false);
                savePathLayout.setVisibility(View.GONE);
                storageLayout.setVisibility(View.GONE);
                break;
        }
        savePathText.setText(cameraConfig.getCameraSavePath());
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        Logger.debug(TAG, "parent:" + parent + ",view:" + view + ",position:" + position);
        eventTime = System.currentTimeMillis();

        // The firing spinner is found by comparing its adapter with the four adapter fields; the
        // success toast below shows after any selection, matched or not.
        if (parent.getAdapter().equals(fpsAdapter)) {
            Logger.debug(TAG, "fps selected " + fpsAdapter.getItem(position));
            cameraConfig.setCameraFps(fpsAdapter.getItem(position));
            if (roomBean != null) {
                DotManager.trackEvent(eventTime + "", createTime + "", "spinner_cameraFps", "ac_main", roomBean.getId(), fpsAdapter.getItem(position).toString());
            }
        } else if (parent.getAdapter().equals(bpsAdapter)) {
            Logger.debug(TAG, "bps selected " + bpsAdapter.getItem(position));
            cameraConfig.setCameraBps(bpsAdapter.getItem(position));
            if (roomBean != null) {
                DotManager.trackEvent(eventTime + "", createTime + "", "spinner_cameraBps", "ac_main", roomBean.getId(), bpsAdapter.getItem(position).toString());
            }
        } else if (parent.getAdapter().equals(resolutionAdapter)) {
            // Width and height are stored separately; refreshSettingsView joins them back as
            // "WxH".
            Resolution size = resolutionAdapter.getSize(position);
            Logger.debug(TAG, "resolution selected " + size.width + "," + size.height);
            cameraConfig.setCameraWidth(size.width);
            cameraConfig.setCameraHeight(size.height);
            if (roomBean != null) {
                DotManager.trackEvent(eventTime + "", createTime + "", "spinner_cameraResolution", "ac_main", roomBean.getId(), size.width + "x" + size.height);
            }
        } else if (parent.getAdapter().equals(storageAdapter)) {
            Logger.debug(TAG, "storage selected " + storageAdapter.getItem(position));
            cameraConfig.setMinCameraStorage(storageAdapter.getItem(position));
            if (roomBean != null) {
                DotManager.trackEvent(eventTime + "", createTime + "", "spinner_cameraStorage", "ac_main", roomBean.getId(), storageAdapter.getItem(position).toString());
            }
        }

        ToastUtil.showToast(getActivity(), getResources().getString(R.string.toast_settings_save_success));
    }


    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the one SavePathLongClickListener uses to open the file picker.
        if (requestCode == 0) {
            eventTime = System.currentTimeMillis();
            if (data != null) {
                ExFilePickerParcelObject object = data.getParcelableExtra(ExFilePickerParcelObject.class
                        .getCanonicalName());
                // With no picked items nothing changes; no toast, no save.
                if (object.count > 0) {
                    StringBuilder builder = new StringBuilder();
                    for (int i = 0; i < object.count; ++i) {
                        builder.append(object.names.get(i));
                        if (i < object.count - 1) {
                            builder.append(", ");
                        }
                    }
                    // Names are joined with ", " and appended directly to the picker's path.
                    // Example: path "/sdcard/" with names ["video"] gives "/sdcard/video"; two
                    // names ["a", "b"] would give "/sdcard/a, b".
                    String savePath = object.path + builder.toString();
                    savePathText.setText(savePath);
                    cameraConfig.setCameraSavePath(savePath);
                    if (roomBean != null) {
                        DotManager.trackEvent(eventTime + "", createTime + "", "spinner_cameraSavePath", "ac_main", roomBean.getId(), savePath);
                    }
                    ToastUtil.showToast(getActivity(), getResources().getString(R.string.toast_settings_save_success));
                    Logger.info(TAG, savePath);
                }
            }
        }
    }


    final void startCameraActivity(boolean portraitMode) {
        // While a camera error is flagged, starting is refused and the error popup appears again.
        if (SoraApplication.sStatusFlag) {
            showCameraOpenError();
            return;
        }
        if (!portraitMode) {
            Intent cameraIntent;
            // API 16 but not 18 opens RecorderCameraActivity16, API 18 or later opens
            // RecorderCameraActivity18, and anything lower only shows a toast.
            if (ListUtils.isApi16Supported() && !ListUtils.isApi18Supported()) {
                cameraIntent = new Intent(getActivity(), RecorderCameraActivity16.class);
            } else if (ListUtils.isApi18Supported()) {
                cameraIntent = new Intent(getActivity(), RecorderCameraActivity18.class);
            } else {
                ToastUtil.showToast(getActivity(), getResources().getString(R.string.toast_api_lower_16));
                return;
            }
            startActivity(cameraIntent);
        } else {
            // Portrait mode opens StartLiveSettingsActivity2 with no API-level check.
            startActivity(new Intent(getActivity(), StartLiveSettingsActivity2.class));
        }
    }
}
