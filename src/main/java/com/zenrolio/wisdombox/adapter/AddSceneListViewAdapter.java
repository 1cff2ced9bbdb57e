/*
 * Binds a two-level list of scene entries to an ExpandableListView, where each group row and child
 * row carries a checkbox whose state is written straight back into the matching DataBean's check
 * flag. The group list and the parallel list of child lists are held by reference, so the caller's
 * beans end up holding the selection. The theme number is read once, at construction, and picks
 * which checkbox selector drawable is drawn. refresh() queues a data-change notice through a
 * Handler, then collapses and re-expands one group so its rows are rebuilt.
 */
package com.zenrolio.wisdombox.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.apkfuns.logutils.LogUtils;
import com.zenrolio.wisdombox.R;
import com.zenrolio.wisdombox.bean.AddSceneBoxBean;
import com.zenrolio.wisdombox.util.SpUtil;

import java.util.List;

public class AddSceneListViewAdapter extends BaseExpandableListAdapter {

    private Context context;
    /**
     * Top-level rows; index i here pairs with index i in childs.
     */
    private List<AddSceneBoxBean.DataBean> groups;
    /**
     * Children per group, indexed like groups; an entry may be null, which getChildrenCount treats
     * as no children, but the outer list needs one entry for every group index.
     */
    private List<List<AddSceneBoxBean.DataBean>> childs;
    /**
     * Read from SpUtil under "theme" only in the constructor; 1 and 2 choose their own selectors
     * and any other value falls back to the default selector.
     */
    private int theme;

    public AddSceneListViewAdapter(Context context, List<AddSceneBoxBean.DataBean> groups, List<List<AddSceneBoxBean.DataBean>> childs) {
        this.context = context;
        this.groups = groups;
        this.childs = childs;
        theme = SpUtil.getInt(context, "theme");

    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {

        // A null child list counts as empty, so a group with no children can be stored as null
        // instead of an empty list.
        if (childs.get(groupPosition) == null) {
            return 0;
        } else {
            return childs.get(groupPosition).size();
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // For example, (1, 0) returns the first bean in the second group's child list.
        return childs.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are the positions themselves, so they stay stable only while the lists are not
        // reordered.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        GroupViewHolder groupViewHolder = null;
        // When the list hands back a recycled row, the holder stored in its tag is reused, so the
        // findViewById lookups happen once per inflated view.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.addscene_parent, parent, false);
            groupViewHolder = new GroupViewHolder();
            groupViewHolder.parent_name = (TextView) convertView.findViewById(R.id.parent_name);
            groupViewHolder.parent_image = (ImageView) convertView.findViewById(R.id.parent_image);
            groupViewHolder.parent_check = (CheckBox) convertView.findViewById(R.id.parent_check);

            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }

        groupViewHolder.parent_name.setText(groups.get(groupPosition).getName());

        // A recycled view still carries the listener of its previous group
        groupViewHolder.parent_check.setOnCheckedChangeListener(null);
        groupViewHolder.parent_check.setChecked(groups.get(groupPosition).isCheck());

        // Only groups of device type 3 get a checkbox, and their expand icon is hidden; every
        // other type shows the icon and hides the checkbox.
        if (3 == groups.get(groupPosition).getDeviceType()) {

            groupViewHolder.parent_image.setVisibility(View.GONE);
            groupViewHolder.parent_check.setVisibility(View.VISIBLE);

            Drawable drawable = null;
            if (1 == theme) {
                drawable = ContextCompat.getDrawable(context, R.drawable.theme1_radio_selector);
                // setCompoundDrawables draws with the drawable's own bounds, so they are set to
                // its minimum size first; without this the drawable would have empty bounds.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                groupViewHolder.parent_check.setCompoundDrawables(drawable, null, null, null);
            } else if (2 == theme) {
                drawable = ContextCompat.getDrawable(context, R.drawable.theme2_radio_selector);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                groupViewHolder.parent_check.setCompoundDrawables(drawable, null, null, null);
            } else {
                drawable = ContextCompat.getDrawable(context, R.drawable.theme_radio_selector);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                groupViewHolder.parent_check.setCompoundDrawables(drawable, null, null, null);
            }
        } else {
            groupViewHolder.parent_image.setVisibility(View.VISIBLE);
            groupViewHolder.parent_check.setVisibility(View.GONE);
        }

        // The listener captures this call's groupPosition, so a toggle writes to the bean of the
        // group currently bound to the row.
        groupViewHolder.parent_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    groups.get(groupPosition).setCheck(true);
                } else {
                    groups.get(groupPosition).setCheck(false);
                }
            }
        });

        // The icon follows expansion state: one drawable while the group is expanded, another
        // while it is collapsed.
        if (isExpanded) {
            groupViewHolder.parent_image.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.mz0214));
        } else {
            groupViewHolder.parent_image.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.mz0146));
        }

        return convertView;

    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        ChildViewHolder childViewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.addscene_chidren, parent, false);
            childViewHolder = new ChildViewHolder();
            childViewHolder.chidren_name = (TextView) convertView.findViewById(R.id.chidren_name);
            childViewHolder.chidren_check = (CheckBox) convertView.findViewById(R.id.chidren_check);

            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }

        childViewHolder.chidren_name.setText(childs.get(groupPosition).get(childPosition).getName());

        // Same theme choice as the group checkbox, applied to every child row with no device-type
        // check.
        Drawable drawable = null;
        if (1 == theme) {
            drawable = ContextCompat.getDrawable(context, R.drawable.theme1_radio_selector);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            childViewHolder.chidren_check.setCompoundDrawables(drawable, null, null, null);
        } else if (2 == theme) {
            drawable = ContextCompat.getDrawable(context, R.drawable.theme2_radio_selector);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            childViewHolder.chidren_check.setCompoundDrawables(drawable, null, null, null);
        } else {
            drawable = ContextCompat.getDrawable(context, R.drawable.theme_radio_selector);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            childViewHolder.chidren_check.setCompoundDrawables(drawable, null, null, null);
        }

        // Unlike getGroupView, the old listener is not cleared first; it is replaced before
        // setChecked runs, so when the recycled box changes state the new listener fires and
        // writes back the same value this bean already holds.
        childViewHolder.chidren_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    childs.get(groupPosition).get(childPosition).setCheck(true);
                } else {
                    childs.get(groupPosition).get(childPosition).setCheck(false);
                }
                LogUtils.i("childs.get(" + groupPosition + ").get(" + childPosition + ").setCheck() ---> " + isChecked);
            }
        });

        // Logs the bean's stored flag before it is pushed into the checkbox.
        LogUtils.i("childs.get(" + groupPosition + ").get(" + childPosition + ").isCheck() ---> " + childs.get(groupPosition).get(childPosition).isCheck());

        childViewHolder.chidren_check.setChecked(childs.get(groupPosition).get(childPosition).isCheck());

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    static class GroupViewHolder {
        TextView parent_name;
        ImageView parent_image;
        CheckBox parent_check;
    }

    static class ChildViewHolder {
        TextView chidren_name;
        CheckBox chidren_check;
    }

    /**
     * Created with the no-argument constructor, so its messages are handled on the looper of the
     * thread that built the adapter; each message only triggers notifyDataSetChanged.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            //当收到消息时, 调用如下代码

            AddSceneListViewAdapter.this.notifyDataSetChanged();

            super.handleMessage(msg);

        }

    };

    /**
     * sendMessage only enqueues, so the collapse and expand below run first and
     * notifyDataSetChanged follows when the message is handled. position must be a valid group
     * index in the list.
     */
    public void refresh(ExpandableListView list, int position) {

        handler.sendMessage(new Message());

        list.collapseGroup(position);

        list.expandGroup(position);

    }

}
