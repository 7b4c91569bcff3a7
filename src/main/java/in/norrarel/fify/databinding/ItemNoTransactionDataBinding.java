/*
 * Inflates the item_no_transaction_data layout and keeps its root view; it has no child views or
 * data to bind, so getRoot is its only use.
 */
package in.norrarel.fify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.norrarel.fify.R;

/**
 * Binding of item_no_transaction_data, written by hand where the data-binding compiler would
 * generate it.
 */
public class ItemNoTransactionDataBinding {
    private final View root;

    private ItemNoTransactionDataBinding(View root) {
        this.root = root;
    }

    public static ItemNoTransactionDataBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new ItemNoTransactionDataBinding(inflater.inflate(R.layout.item_no_transaction_data, parent, attachToParent));
    }

    public View getRoot() {
        return root;
    }
}
