/*
 * Shows the screen-recording settings and keeps them in step with ConfigManager. onCreateView
 * inflates the layout, picks a preset, binds the views and fills four spinners whose adapters
 * start from that preset; onResume then calls refreshViews to show the stored values. Every
 * spinner selection lands in onItemSelected, which finds the spinner by its adapter and writes the
 * matching setting. The recorder switch, the fire button and the save-path long press are handled
 * by listener classes in this package that reach back into the package-private fields, and the
 * file picker's answer returns through onActivityResult.
 */
package com.dy.live.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dy.live.R;
import com.dy.live.adapter.CameraSizeAdapter;
import com.dy.live.adapter.ValueArrayAdapter;
import com.dy.live.base.SoraApplication;
import com.dy.live.bean.Resolution;
import com.dy.live.manager.ConfigManager;
import com.dy.live.util.RecorderParam;
import com.evmeto.lib.util.log.Logger;
import com.sevenheaven.iosswitch.ShSwitchView;

import ru.bartwell.exfilepicker.ExFilePickerParcelObject;

/**
 * Settings for screen recording: frame rate, bitrate, resolution, storage and save path.
 */
public class SettingsScreenFragment extends Fragment implements AdapterView.OnItemSelectedListener {
    private static final String TAG = "ZC_JAVA_SettingsScreenFragment";
    private static final int DEFAULT_INDEX = 0;

    private com.dy.live.view.MySpinner fpsSpinner;
    private com.dy.live.view.MySpinner bpsSpinner;
    private com.dy.live.view.MySpinner resolutionSpinner;
    private com.dy.live.view.MySpinner storageSpinner;
    private ValueArrayAdapter<Integer> fpsAdapter;
    private ValueArrayAdapter<Integer> bpsAdapter;
    private ValueArrayAdapter<Integer> storageAdapter;
    private CameraSizeAdapter resolutionAdapter;
    /**
     * Package-private, like savePathLayout and storageLayout, so RecorderSwitchListener can write
     * the toggle and show or hide the rows. refreshViews, onItemSelected, onActivityResult and
     * that listener all read or write through this object.
     */
    ConfigManager settings;
    private ShSwitchView recorderSwitch;
    private TextView savePathView;
    LinearLayout savePathLayout;
    LinearLayout storageLayout;
    private TextView fireButton;
    /**
     * Set by initPreset and read by initSpinners, so it must be chosen before the adapters are
     * built.
     */
    private RecorderParam.VideoPreset preset;
    private int mode;

    private void initPreset() {
        mode = SoraApplication.sNetworkType;

        // A network type of 2 selects RecorderParam.PRESET_LOW; any other value selects
        // PRESET_HIGH.
        if (mode == 2) {
            preset = RecorderParam.PRESET_LOW;
        } else {
            preset = RecorderParam.PRESET_HIGH;
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        // The order matters: initSpinners reads preset and the spinner fields, so initPreset and
        // bindViews must run first.
        initPreset();
        bindViews(view);
        initSpinners();
        return view;
    }

    private void bindViews(final View view) {
        savePathLayout = (LinearLayout) view.findViewById(R.id.savePathLayout);
        storageLayout = (LinearLayout) view.findViewById(R.id.storageLayout);
        fpsSpinner = (com.dy.live.view.MySpinner) view.findViewById(R.id.spFPS);
        resolutionSpinner = (com.dy.live.view.MySpinner) view.findViewById(R.id.spResolution);
        bpsSpinner = (com.dy.live.view.MySpinner) view.findViewById(R.id.spBps);
        fpsSpinner.setOnItemSelectedListener(this);
        storageSpinner = (com.dy.live.view.MySpinner) view.findViewById(R.id.spStorageLeft);
        fireButton = (TextView) view.findViewById(R.id.fire);
        fireButton.setOnClickListener(new FireClickListener(this));
        // Assigned here, before the switch listener that writes through it is attached.
        settings = ConfigManager.getInstance();
        recorderSwitch = (ShSwitchView) view.findViewById(R.id.toggle_recorder_video);
        recorderSwitch.setOnSwitchStateChangeListener(new RecorderSwitchListener(this));
        savePathView = (TextView) view.findViewById(R.id.tv_save_path);
        // The long-press listener starts the file picker with request code 0, the code
        // onActivityResult checks for.
        savePathView.setOnLongClickListener(new SavePathLongClickListener2(this));
    }

    private void initSpinners() {
        Logger.verbose(TAG, "[init]");

        // Each adapter gets its option list plus a starting value from preset. This fragment is
        // the selection listener for all four spinners, and onItemSelected tells them apart by
        // adapter.
        bpsAdapter = new ValueArrayAdapter<Integer>(getActivity(), R.layout.dialog_spinner_item,
                    RecorderParam.BITRATE_OPTIONS, preset.bitrate);
        bpsSpinner.setAdapter(bpsAdapter);
        bpsSpinner.setOnItemSelectedListener(this);


        // The resolution adapter takes a Resolution built from the preset width and height instead
        // of a single integer.
        resolutionAdapter = new CameraSizeAdapter(getActivity(), R.layout.dialog_spinner_item,
                RecorderParam.PREVIEW_SIZES, new Resolution(preset.width, preset.height));
        resolutionSpinner.setAdapter(resolutionAdapter);
        resolutionSpinner.setOnItemSelectedListener(this);

        fpsAdapter = new ValueArrayAdapter<Integer>(getActivity(), R.layout.dialog_spinner_item,
                RecorderParam.FRAME_RATE_OPTIONS, preset.frameRate);
        fpsSpinner.setAdapter(fpsAdapter);
        fpsSpinner.setOnItemSelectedListener(this);

        // Storage has no preset field, so a fixed 300 sits in the slot where the other adapters
        // get a preset value.
        storageAdapter = new ValueArrayAdapter<>(getActivity(), R.layout.dialog_spinner_item, RecorderParam.STORAGE_LEFT_OPTIONS, 300);
        storageSpinner.setAdapter(storageAdapter);
        storageSpinner.setOnItemSelectedListener(this);

        Logger.verbose(TAG, "[init] end");
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.verbose(TAG, "[onResume]");
        refreshViews();
    }

    /**
     * Pushes the stored ConfigManager values onto the views, so on each resume the screen shows
     * saved settings rather than the preset starting values. It is public, so other code can call
     * it too.
     */
    public void refreshViews() {
        fireButton.setText(getResources().getString(R.string.start_screen));

        Logger.verbose(TAG, "[initViewValue] select bps value");
        bpsSpinner.setTextValue(settings.getScreenBps());

        Logger.verbose(TAG, "[initViewValue] select fps value");
        fpsSpinner.setTextValue(settings.getScreenFps());

        Logger.verbose(TAG, "[initViewValue] select resolution value");
        int width = settings.getScreenWidth();
        int height = settings.getScreenHeight();
        // The spinner is matched by text built as width, "x", height; for example, 1280 and 720
        // give "1280x720".
        resolutionSpinner.setTextValue(width + "x" + height);

        storageSpinner.setTextValue(settings.getMinScreenStorage());

        Logger.verbose(TAG, "" + settings.getMinScreenStorage());

        // A toggle of 0 turns the switch on and shows both rows. 1 and any other value turn it off
        // and hide them, which matches what RecorderSwitchListener writes.
        switch (settings.getRecorderScreenVideoToggle()) {
            case 0:
                recorderSwitch.setOn(true);
                savePathLayout.setVisibility(View.VISIBLE);
                storageLayout.setVisibility(View.VISIBLE);
                break;
            case 1:
                recorderSwitch.setOn(false);
                savePathLayout.setVisibility(View.GONE);
                storageLayout.setVisibility(View.GONE);
                break;
            default:
                recorderSwitch.setOn(false);
                savePathLayout.setVisibility(View.GONE);
                storageLayout.setVisibility(View.GONE);
                break;
        }

        savePathView.setText(settings.getScreenSavePath());

        Logger.verbose(TAG, "[initViewValue] end");
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        Logger.verbose(TAG, "parent:" + parent + ",view:" + view + ",position:" + position);

        // The spinner is found by comparing its adapter with the four fields. The first match
        // writes one setting, and a resolution writes width and height as two calls.
        if (parent.getAdapter().equals(fpsAdapter)) {
            Logger.verbose(TAG, "fps selected " + fpsAdapter.getItem(position));
            settings.setScreenFps(fpsAdapter.getItem(position));
        } else if (parent.getAdapter().equals(bpsAdapter)) {
            Logger.verbose(TAG, "bps selected " + bpsAdapter.getItem(position));
            settings.setScreenBps(bpsAdapter.getItem(position));
        } else if (parent.getAdapter().equals(resolutionAdapter)) {
            Resolution size = resolutionAdapter.getSize(position);
            Logger.verbose(TAG, "resolution selected " + size.width + "," + size.height);
            settings.setScreenWidth(size.width);
            settings.setScreenHeight(size.height);
        } else if (parent.getAdapter().equals(storageAdapter)) {
            Logger.verbose(TAG, "storage selected " + storageAdapter.getItem(position));
            settings.setMinScreenStorage(storageAdapter.getItem(position));
        }
        // The save toast appears after every selection, even when no adapter matched.
        SoraApplication.getInstance().showToast(getResources().getString(R.string.toast_settings_save_success));
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // nothing to do
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the one SavePathLongClickListener2 uses. When data is null, nothing
        // changes.
        if (requestCode == 0 && data != null) {
            // The picker's result object is read from the extra keyed by its class's canonical
            // name.
            ExFilePickerParcelObject object = (ExFilePickerParcelObject) data.getParcelableExtra(ExFilePickerParcelObject.class.getCanonicalName());

            // When count is 0 or less, the shown path and stored setting stay unchanged.
            if (object.count > 0) {
                StringBuilder name = new StringBuilder();

                // Joins entries 0 to count-1 of names with ", ", then prefixes path. For example,
                // a "P" with entries "x" and "y" gives "Px, y".
                for (int i = 0; i < object.count; i++) {
                    name.append(object.names.get(i));

                    if (i < object.count - 1) {
                        name.append(", ");
                    }
                }

                String chooseFile = object.path + name.toString();
                // The view and the stored setting get the same string, so refreshViews shows it
                // again on the next resume.
                savePathView.setText(chooseFile);
                settings.setScreenSavePath(chooseFile);
                Logger.info(TAG, chooseFile);
            }
        }
    }
}
