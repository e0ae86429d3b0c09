/*
 * Renders a mixed history list in which each entry is a LuckyUserList title row or a LuckyUser
 * row, told apart by type. Title rows show a set date, two date-times and two figures, while user
 * rows show a nickname and a password. Timestamps are epoch seconds read through one Calendar in
 * the device time zone, and formatTwoDigits pads month, day, hour and minute. The row count comes
 * from the separate count field.
 */
package com.dy.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dy.live.R;
import com.dy.live.bean.LuckyUser;
import com.dy.live.bean.LuckyUserList;

import java.util.ArrayList;
import java.util.Calendar;

public class LuckyUserHistoryAdapter extends BaseAdapter {

    private Context context;
    /**
     * Returned by getCount, so it must not exceed items.size(), or getView would read past the
     * list.
     */
    private int count;
    /**
     * A raw list mixing LuckyUserList and LuckyUser elements. Any element that is not a
     * LuckyUserList reaches the LuckyUser cast.
     */
    private ArrayList items;

    public void setItems(ArrayList items) {
        this.items = items;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public LuckyUserHistoryAdapter() {
    }

    public LuckyUserHistoryAdapter(Context context, ArrayList items, int count) {
        this.items = items;
        this.count = count;
        this.context = context;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types let the list recycle title and user rows separately, so a convertView
        // always has the layout for its row.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is a title row and type 1 is a user row.
        return items.get(position) instanceof LuckyUserList ? 0 : 1;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == 0) {
            LuckyUserList item = (LuckyUserList) items.get(position);
            // A new title view gets a holder with the five time and figure fields. Recycled views
            // already carry one.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_lucky_user_title_history, null);
                ViewHolder viewHolder = new ViewHolder();
                viewHolder.dateText = (TextView) convertView.findViewById(R.id.tv_date);
                viewHolder.timerBegin = (TextView) convertView.findViewById(R.id.timer_begin);
                viewHolder.timerEnd = (TextView) convertView.findViewById(R.id.timer_end);
                viewHolder.yuwanText = (TextView) convertView.findViewById(R.id.yuwan_tv);
                viewHolder.yuchiText = (TextView) convertView.findViewById(R.id.yuchi_tv);
                convertView.setTag(viewHolder);
            }

            ViewHolder holder = (ViewHolder) convertView.getTag();
            Calendar calendar = Calendar.getInstance();
            // Builds today's date as year-month-day with padded month and day. Calendar months
            // start at 0, hence the + 1.
            String day = calendar.get(Calendar.YEAR) + "-" + formatTwoDigits(calendar.get(Calendar.MONTH) + 1) + "-" + formatTwoDigits(calendar.get(Calendar.DAY_OF_MONTH));
            // getSetTime is in seconds, and multiplying by 1000L gives the long milliseconds that
            // Calendar expects.
            calendar.setTimeInMillis(item.getSetTime() * 1000L);
            String day2 = calendar.get(Calendar.YEAR) + "-" + formatTwoDigits(calendar.get(Calendar.MONTH) + 1) + "-" + formatTwoDigits(calendar.get(Calendar.DAY_OF_MONTH));
            // Comparing the formatted strings matches on calendar day, not on a 24-hour window.
            if (day.equals(day2)) {
                holder.dateText.setText(""+"今天");
            } else {
                holder.dateText.setText(day2);
            }

            // The start time arrives as a string of epoch seconds. A non-numeric value makes
            // Long.parseLong throw NumberFormatException.
            calendar.setTimeInMillis(Long.parseLong(item.getStartTime()) * 1000);
            String day3 = calendar.get(Calendar.YEAR) + "-" + formatTwoDigits(calendar.get(Calendar.MONTH) + 1) + "-" + formatTwoDigits(calendar.get(Calendar.DAY_OF_MONTH));
            // HOUR_OF_DAY gives a 24-hour clock, so 9 hours and 5 minutes show as 09:05.
            String time = formatTwoDigits(calendar.get(Calendar.HOUR_OF_DAY)) + ":" +formatTwoDigits( calendar.get(Calendar.MINUTE));
            holder.timerBegin.setText(day3+"  "+time);

            // The same Calendar is reused. Each setTimeInMillis replaces the previous instant
            // before its fields are read.
            calendar.setTimeInMillis(Long.parseLong(item.getEndTime()) * 1000);
            String day4 = calendar.get(Calendar.YEAR) + "-" + formatTwoDigits(calendar.get(Calendar.MONTH) + 1) + "-" + formatTwoDigits(calendar.get(Calendar.DAY_OF_MONTH));
            String time2 = formatTwoDigits(calendar.get(Calendar.HOUR_OF_DAY)) + ":" + formatTwoDigits(calendar.get(Calendar.MINUTE));
            holder.timerEnd.setText(day4+"  "+time2);
            holder.yuwanText.setText("累计赠送鱼丸超过    " + item.getSilver());
            holder.yuchiText.setText("累计赠送鱼翅超过    " + item.getGoldDiff());
        } else {
            LuckyUser item = (LuckyUser) items.get(position);
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_lucky_user_history, null);
                holder.userText = (TextView) convertView.findViewById(R.id.user);
                holder.passwordText = (TextView) convertView.findViewById(R.id.password);
                convertView.setTag(holder);
            }

            // The holder is read back from the tag both for new views, just tagged above, and for
            // recycled ones.
            holder = (ViewHolder) convertView.getTag();
            holder.userText.setText("  观众： " + item.getNickname());
            holder.passwordText.setText("  口令： " + item.getDjPwd());
        }
        return convertView;
    }
    /**
     * Pads 0 to 9 with a leading zero and leaves other values as plain decimal text. For example,
     * 7 becomes "07", 12 stays "12" and -3 stays "-3".
     */
    public String formatTwoDigits(int i){
        String digit = "";
        switch (i){
            case 0:
                digit = "00";
                break;
            case 1:
                digit = "01";
                break;
            case 2:
                digit = "02";
                break;
            case 3:
                digit = "03";
                break;
            case 4:
                digit = "04";
                break;
            case 5:
                digit = "05";
                break;
            case 6:
                digit = "06";
                break;
            case 7:
                digit = "07";
                break;
            case 8:
                digit = "08";
                break;
            case 9:
                digit = "09";
                break;
            default:
                digit = i+"";
        }
        return digit;
    }
    /**
     * One holder type serves both layouts. Title rows fill the five date and figure fields, user
     * rows fill userText and passwordText, and the remaining fields stay null.
     */
    public static class ViewHolder {
        public TextView timerBegin;
        public TextView dateText;
        public TextView timerEnd;
        public TextView yuwanText;
        public TextView yuchiText;
        public TextView passwordText;
        public TextView userText;
    }
}
