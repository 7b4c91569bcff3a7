/*
 * Inflates the item_members row and looks up its name text and delete view once; setModel copies a
 * member's name in, and getRoot hands the inflated view to the caller.
 */
package in.norrarel.fify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import in.norrarel.fify.R;
import in.norrarel.fify.model.UserModel;

/**
 * Binding of item_members, written by hand where the data-binding compiler would generate it.
 */
public class ItemMembersBinding {
    private final View root;
    public final TextView itemName;
    public final View itemDelete;

    private ItemMembersBinding(View root) {
        this.root = root;
        itemName = root.findViewById(R.id.item_name);
        itemDelete = root.findViewById(R.id.item_delete);
    }

    public static ItemMembersBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, inflate returns the parent rather than the row, so the lookups
        // then search the whole parent.
        return new ItemMembersBinding(inflater.inflate(R.layout.item_members, parent, attachToParent));
    }

    public View getRoot() {
        return root;
    }

    public void setModel(UserModel model) {
        itemName.setText(model.getName());
    }
}
