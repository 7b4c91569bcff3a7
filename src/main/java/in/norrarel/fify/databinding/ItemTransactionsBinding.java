/*
 * Inflates the item_transactions row and finds its four text views once; setModel then copies a
 * transaction's name, details, amount and created string into them exactly as stored, with no
 * formatting or parsing.
 */
package in.norrarel.fify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import in.norrarel.fify.R;
import in.norrarel.fify.model.TransactionModel;

/**
 * Binding of item_transactions, written by hand where the data-binding compiler would generate it.
 */
public class ItemTransactionsBinding {
    private final View root;
    public final TextView itemName;
    public final TextView itemDetails;
    public final TextView itemAmount;
    public final TextView itemDate;

    private ItemTransactionsBinding(View root) {
        this.root = root;
        itemName = root.findViewById(R.id.item_name);
        itemDetails = root.findViewById(R.id.item_details);
        itemAmount = root.findViewById(R.id.item_amount);
        itemDate = root.findViewById(R.id.item_date);
    }

    public static ItemTransactionsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new ItemTransactionsBinding(inflater.inflate(R.layout.item_transactions, parent, attachToParent));
    }

    public View getRoot() {
        return root;
    }

    /**
     * Each field is shown as its raw string; a null field shows as empty text, so a transaction
     * with no details leaves that line blank.
     */
    public void setModel(TransactionModel model) {
        itemName.setText(model.getName());
        itemDetails.setText(model.getTxnDetails());
        itemAmount.setText(model.getTxnAmount());
        itemDate.setText(model.getCreated());
    }
}
