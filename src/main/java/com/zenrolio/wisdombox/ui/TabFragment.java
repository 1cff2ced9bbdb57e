/*
 * Shows a list of room entries as a two-column grid. Each cell shows a name, a day and a month.
 * Tapping a cell opens the device screen and passes the room's name as the "name" extra. The list
 * is given in the constructor and handed straight to the adapter when the view is built.
 */
package com.zenrolio.wisdombox.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenrolio.wisdombox.R;
import com.zenrolio.wisdombox.bean.RoomTabBean;

import java.util.List;

public class TabFragment extends Fragment {

    private List<RoomTabBean> list;
    private RecyclerView recyclerView;

    /**
     * Leaves list null; a fragment built this way, including one recreated by the system, gets no
     * list from this class.
     */
    public TabFragment() {
    }

    public TabFragment(List<RoomTabBean> list) {
        this.list = list;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.tab_recycler);
        // Fixes the grid at two cells per row, so five rooms make three rows with the last one
        // half full.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.setAdapter(new BaseQuickAdapter<RoomTabBean, BaseViewHolder>(R.layout.item_room_tab, list) {
            @Override
            protected void convert(BaseViewHolder holder, RoomTabBean item) {
                holder.setText(R.id.item_room_tab_name, item.getName());
                holder.setText(R.id.item_room_tab_day, item.getToday());
                holder.setText(R.id.item_room_tab_month, item.getMonth());
                // The listener is set again each time a holder is bound, replacing the one from
                // the holder's previous item, so a recycled cell always opens the room it
                // currently shows.
                holder.getView(R.id.item_room_tab_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getActivity(), DeviceActivity.class);
                        // Only the room's name is passed; the device screen gets nothing else from
                        // this cell.
                        intent.putExtra("name", item.getName());
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
                    }
                });
            }
        });
        return view;
    }
}
