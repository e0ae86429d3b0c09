/*
 * Stand-in for ExFilePicker (ru.bartwell.exfilepicker, not served): a plain folder picker. It
 * lists the folders of the external storage directory; a tap on one returns it as an
 * ExFilePickerParcelObject (RESULT_OK), and Back returns RESULT_CANCELED with no data. The
 * caller's option extras (OnlyOneItem and the like) describe this behaviour already.
 */
package ru.bartwell.exfilepicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ExFilePickerActivity extends Activity {

    private File directory;
    private final List<String> folders = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        directory = Environment.getExternalStorageDirectory();
        File[] children = directory.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory() && !child.isHidden()) {
                    folders.add(child.getName());
                }
            }
        }
        Collections.sort(folders, String.CASE_INSENSITIVE_ORDER);
        setTitle(directory.getAbsolutePath());
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, folders));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pick(folders.get(position));
            }
        });
        setContentView(list);
    }

    private void pick(String name) {
        List<String> names = new ArrayList<String>();
        names.add(name);
        ExFilePickerParcelObject result = new ExFilePickerParcelObject(
                directory.getAbsolutePath() + File.separator, names);
        Intent data = new Intent();
        data.putExtra(ExFilePickerParcelObject.class.getCanonicalName(), result);
        setResult(RESULT_OK, data);
        finish();
    }
}
