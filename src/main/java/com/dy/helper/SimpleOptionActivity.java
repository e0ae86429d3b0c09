/*
 * Shows a single-choice list for one of three visitor limits, chosen by the "type" intent extra: 1
 * lists user levels, 2 lists the deserveOptions tiers and 3 lists manager status. The
 * "current_value" extra, falling back to the matching HelperPreferences value, selects which row
 * starts checked, and a per-type item click listener receives the choice. A type of 0, or no type
 * extra, shows a toast and closes the screen.
 */
package com.dy.helper;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dy.live.R;
import com.dy.live.base.BaseActivity;

public class SimpleOptionActivity extends BaseActivity {
    /**
     * Shared static tables rebuilt in every onCreate: index n holds label "n级以上" and value n for 1
     * to 49, and index 0 keeps value 0 with the no-limit label.
     */
    public static String[] levelOptions = new String[50];
    public static int[] levelValues = new int[50];
    String[] deserveOptions = new String[]{"不限制", "赠送初级酬勤以上", "赠送中级酬勤以上 ", "赠送高级酬勤以上"};
    int[] deserveValues = new int[]{0, 1, 2, 3};
    String[] managerOptions = new String[]{"不限制", "仅限房管"};
    /**
     * Row 0 maps to DEFAULT_STATUS_LIMIT and row 1 to STATUS_LIMIT_OTHER.
     */
    int[] managerValues = new int[]{HelperPreferences.DEFAULT_STATUS_LIMIT, HelperPreferences.STATUS_LIMIT_OTHER};

    @Override
    protected void initViews() {
    }

    @Override
    protected void loadGifts() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Cases 2 and 3 start their loops from i, which is still 0 there because each case returns
        // before another can run.
        int i = 0;
        super.onCreate(bundle);
        setContentView(R.layout.activity_simple_option);
        HelperPreferences instance = HelperPreferences.getInstance();
        ListView listView = (ListView) findViewById(R.id.option_list);
        TextView textView = (TextView) findViewById(R.id.actionbar_title);
        levelOptions[0] = "不限制";
        for (int level = 1; level < 50; level++) {
            levelOptions[level] = level + "级以上";
            levelValues[level] = level;
        }
        switch (getIntent().getIntExtra("type", 0)) {
            case 0:
                showToast("获取设置信息失败，请重试");
                finish();
                return;
            case 1: {
                textView.setText("用户等级");
                // Mode 1 is CHOICE_MODE_SINGLE, so setItemChecked below marks exactly one row.
                listView.setChoiceMode(1);
                listView.setAdapter(new ArrayAdapter(this, R.layout.layout_simple_options_item, levelOptions));
                listView.setOnItemClickListener(new OptionFirstItemClickListener(this));
                int intExtra = getIntent().getIntExtra("current_value", instance.getMinRank());
                // Finds the row whose value equals the current one; 10 checks row 10, and an
                // unmatched value leaves row 0, the no-limit option, checked.
                for (int index = 0; index < levelValues.length; index++) {
                    if (levelValues[index] == intExtra) {
                        i = index;
                    }
                }
                listView.setItemChecked(i, true);
                return;
            }
            case 2: {
                textView.setText("酬勤会员");
                listView.setChoiceMode(1);
                listView.setAdapter(new ArrayAdapter(this, R.layout.layout_simple_options_item, this.deserveOptions));
                listView.setOnItemClickListener(new OptionSecondItemClickListener(this));
                int intExtra = getIntent().getIntExtra("current_value", instance.getMinDeserve());
                int position = 0;
                // Same lookup over deserveValues: 2 checks the third row, and values outside 0 to
                // 3 fall back to row 0.
                for (; i < this.deserveValues.length; i++) {
                    if (this.deserveValues[i] == intExtra) {
                        position = i;
                    }
                }
                listView.setItemChecked(position, true);
                return;
            }
            case 3: {
                textView.setText("房管身份");
                listView.setChoiceMode(1);
                listView.setAdapter(new ArrayAdapter(this, R.layout.layout_simple_options_item, this.managerOptions));
                listView.setOnItemClickListener(new OptionThirdItemClickListener(this));
                int intExtra = getIntent().getIntExtra("current_value", instance.getStatusLimit());
                int position = 0;
                for (; i < this.managerValues.length; i++) {
                    if (this.managerValues[i] == intExtra) {
                        position = i;
                    }
                }
                listView.setItemChecked(position, true);
                return;
            }
            // Any other type leaves the list empty and the title unchanged.
            default:
                return;
        }
    }

    @Override
    protected void onPostCreate(Bundle bundle) {
        super.onPostCreate(bundle);
        setupAfterCreate();
    }

    private void setupAfterCreate() {
    }
}
