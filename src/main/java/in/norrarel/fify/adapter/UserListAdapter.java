/*
 * Shows user search results as ItemUserListBinding rows and passes a tapped user to the
 * OnUserAddedCallback. Users are appended one at a time with addUser, which skips any user already
 * present by UserModel equality. clearList empties the whole list and removeUser drops one entry,
 * and both refresh every row.
 */
package in.norrarel.fify.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.norrarel.fify.databinding.ItemUserListBinding;
import in.norrarel.fify.model.UserModel;

import java.util.ArrayList;

public class UserListAdapter extends RecyclerView.Adapter<UserListAdapter.UserVH> {
    private ArrayList<UserModel> userList;
    private OnUserAddedCallback callback;

    public interface OnUserAddedCallback {
        public void onUserAdded(UserModel model);
    }


    public UserListAdapter(OnUserAddedCallback callback) {
        this.callback = callback;
        userList = new ArrayList<>();
    }

    @NonNull
    @Override
    public UserVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new UserVH(ItemUserListBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull UserVH holder, int position) {
        holder.binding.setModel(userList.get(holder.getAdapterPosition()));
        holder.binding.itemUsers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read when the click happens, so the user reported is the one now
                // shown, even if the list has shifted since binding.
                callback.onUserAdded(userList.get(holder.getAdapterPosition()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return userList.size();
    }

    public void addUser(UserModel model) {
        if (!userList.contains(model)) {
            userList.add(model);
            // The user was appended, so the new row is always at the end.
            notifyItemInserted(userList.size() - 1);
            // Logs each newly added user's name at error level under the tag "name".
            Log.e("name", model.getName());
        }
    }

    public void clearList() {
        userList.clear();
        notifyDataSetChanged();
    }

    static class UserVH extends RecyclerView.ViewHolder {
        private ItemUserListBinding binding;

        UserVH(ItemUserListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public void removeUser(UserModel model) {
        if (userList.contains(model)) {
            userList.remove(model);
            // The index of the removed user is not known here, so every row is refreshed.
            notifyDataSetChanged();
        }
    }

    public ArrayList<UserModel> getUserList() {
        // Returns the live list; changes made through it are not announced to the RecyclerView.
        return userList;
    }
}
