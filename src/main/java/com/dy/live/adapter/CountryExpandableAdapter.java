/*
 * A two-level list adapter: each group is a header string that owns a list of StringPair children.
 * Group and child rows inflate separate layouts and keep their label TextView in a holder on the
 * view's tag, so recycled views skip findViewById. Ids are plain positions and are declared
 * unstable.
 */
package com.dy.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.dy.live.R;
import com.dy.live.bean.StringPair;

import java.util.List;

public class CountryExpandableAdapter extends BaseExpandableListAdapter {

    /**
     * Group captions, indexed in step with children. getGroupCount treats null as zero groups.
     */
    private List<String> groups;
    /**
     * children.get(i) holds the rows under groups.get(i), so the list needs an entry for every
     * group index.
     */
    private List<List<StringPair>> children;
    private Context context;
    private String indexLetters = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    public CountryExpandableAdapter(List<String> groups,
                                    List<List<StringPair>> children, Context context) {
        this.groups = groups;
        this.children = children;
        this.context = context;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Unlike getGroupCount, this has no null check, so children must be set whenever groups
        // has entries.
        return children.get(groupPosition).size();
    }

    public String getGroupName(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getGroupName(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups == null ? 0 : groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        CountryViewHolder holder;
        // A null convertView gets a fresh holder stored as its tag. A recycled view returns its
        // existing holder, so the label lookup happens once per view.
        if (convertView == null) {
            holder = new CountryViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.country_list_group_item, null);

            holder.label = (TextView) convertView.findViewById(R.id.group_country_txt);
            convertView.setTag(holder);
        } else {
            holder = (CountryViewHolder) convertView.getTag();
        }
        // The header text is read straight from groups, not through getGroup.
        String groupName = groups.get(groupPosition);
        holder.label.setText(groupName);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        CountryViewHolder holder;
        if (convertView == null) {
            holder = new CountryViewHolder();
            // Child rows use their own layout and label id but the same holder class as group
            // rows.
            convertView = LayoutInflater.from(context).inflate(R.layout.country_list_item, null);

            holder.label = (TextView) convertView.findViewById(R.id.country_txt);
            convertView.setTag(holder);
        } else {
            holder = (CountryViewHolder) convertView.getTag();
        }
        StringPair sp = children.get(groupPosition).get(childPosition);
        // Only the pair's first string is displayed.
        holder.label.setText(sp.first);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row can be selected, whatever its position.
        return true;
    }

    private class CountryViewHolder {
        TextView label;
    }

}
