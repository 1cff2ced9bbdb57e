/*
 * Shows scene groups and their children in an ExpandableListView for editing, with delete actions
 * instead of selection. Each group row has an expand icon and a delete button, and each child row
 * sits in a SwipeMenuLayout whose delete button closes the menu and reports the position; these
 * events go out through three listener interfaces the caller sets. Group and child views are
 * inflated fresh on every call, and the icon's tag records the drawable id so a click can tell
 * whether the group is open. refresh() queues a notifyDataSetChanged and collapses then re-expands
 * one group.
 */
package com.zenrolio.wisdombox.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.apkfuns.logutils.LogUtils;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.zenrolio.wisdombox.R;
import com.zenrolio.wisdombox.bean.EditSceneBean;

import java.util.List;

public class EditSceneListViewAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<EditSceneBean.DataBean> groups;
    /**
     * Indexed in step with groups; a null entry means the group has no children.
     */
    private List<List<EditSceneBean.DataBean>> childs;

    public EditSceneListViewAdapter(Context context, List<EditSceneBean.DataBean> groups, List<List<EditSceneBean.DataBean>> childs) {
        this.context = context;
        this.groups = groups;
        this.childs = childs;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {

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
        return childs.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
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
        // convertView is ignored and a new row is inflated each time, so no listener or tag from
        // another position can carry over, at the cost of one inflate per bind.
        convertView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.editscene_parent, parent, false);

        groupViewHolder = new GroupViewHolder();

        groupViewHolder.parent_layout = (RelativeLayout) convertView.findViewById(R.id.parent_layout);
        groupViewHolder.parent_name = (TextView) convertView.findViewById(R.id.parent_name);
        groupViewHolder.parent_image = (ImageView) convertView.findViewById(R.id.parent_image);
        groupViewHolder.parent_btnDelete = (Button) convertView.findViewById(R.id.parent_btnDelete);

        final GroupViewHolder finalGroupViewHolder = groupViewHolder;
        finalGroupViewHolder.parent_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is the drawable resource id stored below; the listener is told true when
                // the group is currently shown expanded and false otherwise, and collapsing or
                // expanding is left to the caller.
                if ((int) finalGroupViewHolder.parent_image.getTag() == R.drawable.mz0214) {
                    LogUtils.i("true ---> ");
                    onGroupIconClickListener.onItemClick(groupPosition, true);
                } else {
                    LogUtils.i("false ---> ");
                    onGroupIconClickListener.onItemClick(groupPosition, false);
                }
            }
        });

        groupViewHolder.parent_btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                LogUtils.i("111111111111");
                // Reports only the position; removing the group from groups and childs and
                // refreshing the list are up to the listener.
                onGroupDelClickListener.onItemClick(groupPosition);
            }
        });

        // The holder is stored in the tag even though every call builds a new one.
        convertView.setTag(groupViewHolder);

        groupViewHolder.parent_name.setText(groups.get(groupPosition).getName());

        // Groups of device type 3 hide the expand icon, so they cannot be opened from it.
        if (3 == groups.get(groupPosition).getDeviceType()) {
            groupViewHolder.parent_image.setVisibility(View.GONE);
        } else {
            groupViewHolder.parent_image.setVisibility(View.VISIBLE);
        }
        // setTag must follow each image change, because the click handler reads the tag and not
        // the drawable.
        if (isExpanded) {
            groupViewHolder.parent_image.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.mz0214));
            groupViewHolder.parent_image.setTag(R.drawable.mz0214);
        } else {
            groupViewHolder.parent_image.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.mz0146));
            groupViewHolder.parent_image.setTag(R.drawable.mz0146);
        }

        return convertView;

    }

    //自定义组图标点击接口
    public interface OnGroupIconClickListener {
        public void onItemClick(int groupPosition, boolean isExpand);
    }

    /**
     * Starts null; setNewOnGroupIconClickListener must be called before an icon can be clicked,
     * since onClick calls it without a check.
     */
    private OnGroupIconClickListener onGroupIconClickListener = null;

    public void setNewOnGroupIconClickListener(OnGroupIconClickListener listener) {
        this.onGroupIconClickListener = listener;
    }

    //自定义组删除点击接口
    public interface OnGroupDelClickListener {
        public void onItemClick(int groupPosition);
    }

    /**
     * Same rule: set it through setNewOnGroupDelClickListener before a group delete can be tapped.
     */
    private OnGroupDelClickListener onGroupDelClickListener = null;

    public void setNewOnGroupDelClickListener(OnGroupDelClickListener listener) {
        this.onGroupDelClickListener = listener;
    }

    //自定义接口
    public interface OnItemClickListener {
        public void onItemClick(int groupPosition, int childPosition);
    }

    /**
     * Used by the child delete button, so it must be set before any child row can be swiped and
     * its delete tapped.
     */
    private OnItemClickListener onItemClickListener = null;

    //自定义接口绑定方法
    public void setNewOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        convertView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.editscene_chidren, parent, false);

        ChildViewHolder childViewHolder = null;
        childViewHolder = new ChildViewHolder();

        childViewHolder.chidren_name = (TextView) convertView.findViewById(R.id.chidren_name);
        childViewHolder.chidren_btnDelete = (Button) convertView.findViewById(R.id.chidren_btnDelete);
        childViewHolder.chidren_layout = (SwipeMenuLayout) convertView.findViewById(R.id.chidren_layout);
        childViewHolder.chidren_layout_content = (RelativeLayout) convertView.findViewById(R.id.chidren_layout_content);

        final ChildViewHolder finalChildViewHolder = childViewHolder;
        childViewHolder.chidren_btnDelete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Closes the swipe menu without animation, then reports the group and child
                // positions captured when this row was bound.
                finalChildViewHolder.chidren_layout.quickClose();
                onItemClickListener.onItemClick(groupPosition, childPosition);
            }
        });

        convertView.setTag(childViewHolder);

        // Unlike group rows, child rows show only the name; no icon or device-type rule applies.
        childViewHolder.chidren_name.setText(childs.get(groupPosition).get(childPosition).getName());

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    static class GroupViewHolder {
        RelativeLayout parent_layout;
        TextView parent_name;
        ImageView parent_image;
        Button parent_btnDelete;
    }

    static class ChildViewHolder {
        TextView chidren_name;
        Button chidren_btnDelete;
        SwipeMenuLayout chidren_layout;
        RelativeLayout chidren_layout_content;
    }

    /**
     * Bound to the looper of the thread that constructs the adapter; each message only triggers
     * notifyDataSetChanged.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            //当收到消息时, 调用如下代码

            EditSceneListViewAdapter.this.notifyDataSetChanged();

            super.handleMessage(msg);

        }

    };

    /**
     * The message is only queued, so the collapse and expand run first and the data-change notice
     * follows once the looper reaches it.
     */
    public void refresh(ExpandableListView list, int position) {

        handler.sendMessage(new Message());

        list.collapseGroup(position);

        list.expandGroup(position);

    }
}
