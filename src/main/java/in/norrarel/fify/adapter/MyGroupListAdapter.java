/*
 * Feeds a ListView with one plain text row per group, showing each GroupModel's group name, and
 * hands a tapped row's group to the OnGroupSelectedCallback given at construction. The list starts
 * empty and grows only through addGroup, which appends and redraws; nothing here removes groups.
 */
package in.norrarel.fify.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import in.norrarel.fify.interfaces.OnGroupSelectedCallback;
import in.norrarel.fify.model.GroupModel;

import java.util.ArrayList;

public class MyGroupListAdapter extends BaseAdapter {
    private Activity context;
    private ArrayList<GroupModel> list;
    private OnGroupSelectedCallback callback;

    public MyGroupListAdapter(Activity context, OnGroupSelectedCallback callback) {
        this.context = context;
        list = new ArrayList<>();
        this.callback = callback;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row ID is just the position, which stays valid because groups are only ever
        // appended.
        return position;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A new row is inflated on every call and the recycled view is ignored; the root of
        // simple_list_item_1 is a TextView, which is why the cast on the next line works.
        view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        ((TextView) view).setText(list.get(position).getGroupName());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is captured when the row is built; rows are rebuilt on each
                // getView, so it matches the list as it was then.
                callback.onGroupSelected(list.get(position));
            }
        });
        return view;
    }

    public void addGroup(GroupModel model) {
        list.add(model);
        notifyDataSetChanged();
    }

    /**
     * This is a typed form of getItem; a position outside 0 to getCount()-1 throws
     * IndexOutOfBoundsException.
     */
    public GroupModel getGroupModel(int position) {
        return list.get(position);
    }
}
