/*
 * Holds the users picked for a group and shows each one as an ItemMembersBinding row in a
 * RecyclerView. addMember and removeMember both do nothing when UserModel equality says there is
 * nothing to do, so a user appears at most once. The row at position 0 never shows a delete
 * button. On other rows, delete only passes the user to OnSelectedUserRemovedCallback, and the row
 * disappears only once removeMember is called.
 */
package in.norrarel.fify.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.norrarel.fify.databinding.ItemMembersBinding;
import in.norrarel.fify.model.UserModel;

import java.util.ArrayList;

public class SelectedUserListAdapter extends RecyclerView.Adapter<SelectedUserListAdapter.SelectedVH> {
    private OnSelectedUserRemovedCallback callback;
    private ArrayList<UserModel> selectedList;

    public interface OnSelectedUserRemovedCallback {
        public void onUserRemoved(UserModel model);
    }

    public SelectedUserListAdapter(OnSelectedUserRemovedCallback callback) {
        this.callback = callback;
        selectedList = new ArrayList<>();
    }

    @NonNull
    @Override
    public SelectedVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SelectedVH(ItemMembersBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SelectedVH holder, int position) {
        holder.binding.setModel(selectedList.get(holder.getAdapterPosition()));
        // Only the first row is hidden from deletion, so the user added first stays in the list.
        if (holder.getAdapterPosition() == 0) {
            holder.binding.itemDelete.setVisibility(View.GONE);
        } else {
            holder.binding.itemDelete.setVisibility(View.VISIBLE);
            holder.binding.itemDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time rather than bind time, so after inserts
                    // or removals the click still names the user now shown in this row.
                    callback.onUserRemoved(selectedList.get(holder.getAdapterPosition()));
                }
            });
        }
    }

    public void addMember(UserModel model) {
        if (!selectedList.contains(model)) {
            selectedList.add(model);
            // The new user is always the last element, so only that slot needs to be announced.
            notifyItemInserted(selectedList.size() - 1);
        }
    }

    public void removeMember(UserModel model) {
        if (selectedList.contains(model)) {
            selectedList.remove(model);
            // A full refresh is needed because the removed index is not kept, and because a user
            // who moves up to position 0 must be rebound to lose its delete button.
            notifyDataSetChanged();
        }
    }

    public ArrayList<UserModel> getSelectedList() {
        // This is the live list, not a copy, so changes made through it bypass the adapter's
        // notifications.
        return selectedList;
    }

    public boolean containsMember(UserModel model) {
        return selectedList.contains(model);
    }


    @Override
    public int getItemCount() {
        return selectedList.size();
    }

    static class SelectedVH extends RecyclerView.ViewHolder {
        private ItemMembersBinding binding;

        SelectedVH(ItemMembersBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
