/*
 * Inflates the item_user_list row and keeps the inflated view as itemUsers, which getRoot also
 * returns; setModel fills the row's name and email texts from a member.
 */
package in.norrarel.fify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import in.norrarel.fify.R;
import in.norrarel.fify.model.UserModel;

/**
 * Binding of item_user_list, written by hand where the data-binding compiler would generate it.
 */
public class ItemUserListBinding {
    public final View itemUsers;
    public final TextView itemName;
    public final TextView itemEmail;

    private ItemUserListBinding(View root) {
        // itemUsers and getRoot are the same view, so a click listener set through either one
        // covers the whole row.
        itemUsers = root;
        itemName = root.findViewById(R.id.item_name);
        itemEmail = root.findViewById(R.id.item_email);
    }

    public static ItemUserListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new ItemUserListBinding(inflater.inflate(R.layout.item_user_list, parent, attachToParent));
    }

    public View getRoot() {
        return itemUsers;
    }

    public void setModel(UserModel model) {
        itemName.setText(model.getName());
        itemEmail.setText(model.getEmail());
    }
}
