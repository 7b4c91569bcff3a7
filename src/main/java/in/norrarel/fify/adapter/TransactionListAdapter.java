package in.norrarel.fify.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import in.norrarel.fify.R;
import in.norrarel.fify.databinding.ItemNoTransactionDataBinding;
import in.norrarel.fify.databinding.ItemProgressBinding;
import in.norrarel.fify.databinding.ItemTransactionsBinding;
import in.norrarel.fify.model.TransactionModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * This class is used as an adapter for the {@link RecyclerView} that displays the transaction model.
 * <p>
 * It maintains a sorted {@link ArrayList} of the transaction items and supports different view types
 * (normal transaction item, empty data item, and progress item).
 */

public class TransactionListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // An ArrayList that stores the transaction data
    private ArrayList<TransactionModel> transactionList;

    // Constructor that initializes the transactionList
    public TransactionListAdapter() {
        // Starts empty; callers fill it with addNewData.
        transactionList = new ArrayList<>();
    }

    // Adds new transaction data to the ArrayList and sorts the list in descending order
    public void addNewData(TransactionModel model) {
        // Add the new transaction data to the ArrayList
        transactionList.add(model);
        // Sort the ArrayList in descending order based on the transaction created date
        Collections.sort(transactionList, new Comparator<TransactionModel>() {
            @Override
            public int compare(TransactionModel transactionModel, TransactionModel t1) {
                // Arguments are compared in reverse order, so the newest created value comes
                // first.
                return t1.getCreated().compareTo(transactionModel.getCreated());
            }
        });
        // Notify the adapter of the new item at the index that the sort gave it
        notifyItemInserted(transactionList.indexOf(model));
    }

    // Clears the ArrayList of transaction data
    public void clearList() {
        transactionList.clear();
        notifyDataSetChanged();
    }

    // Creates a new view holder for the RecyclerView based on the view type
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // The view type is a layout resource id, so a view type of item_no_transaction_data or
        // item_progress picks the matching holder.
        switch (viewType) {
            case R.layout.item_no_transaction_data:
                // Create a new NoTransactionVH view holder for a no-transaction data item
                return new NoTransactionVH(ItemNoTransactionDataBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false));
            case R.layout.item_progress:
                // Create a new ProgressVH view holder for a progress item
                return new ProgressVH(ItemProgressBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false));
            default:
                // Create a new TransactionVH view holder for a transaction item
                return new TransactionVH(ItemTransactionsBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false));
        }

    }

    // Binds the view holder with the data at the specified position
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // Only transaction rows take data; the progress and empty rows have nothing to bind.
        if (viewHolder instanceof TransactionVH) {
            // Set the transaction data to the view holder for a transaction item
            ((TransactionVH) viewHolder).binding.setModel(transactionList.get(viewHolder.getAdapterPosition()));
        }
    }

    // Returns the total number of items in the RecyclerView
    @Override
    public int getItemCount() {
        return transactionList.size();
    }

    /**
     * A view holder for the RecyclerView item that displays the progress indicator.
     */
    public static class ProgressVH extends RecyclerView.ViewHolder {
        /**
         * Constructor that initializes the binding.
         *
         * @param binding The binding object that represents the progress item layout.
         */
        ProgressVH(ItemProgressBinding binding) {
            super(binding.getRoot());
        }
    }

    /**
     * A view holder for the RecyclerView item that displays the "no transactions" message.
     */
    public static class NoTransactionVH extends RecyclerView.ViewHolder {
        /**
         * Constructor that initializes the binding.
         *
         * @param binding The binding object that represents the "no transactions" item layout.
         */
        NoTransactionVH(ItemNoTransactionDataBinding binding) {
            super(binding.getRoot());
        }
    }

    /**
     * A view holder for the RecyclerView item that displays a transaction.
     */
    static class TransactionVH extends RecyclerView.ViewHolder {
        ItemTransactionsBinding binding;

        /**
         * Constructor that initializes the binding.
         *
         * @param binding The binding object that represents the transaction item layout.
         */
        TransactionVH(ItemTransactionsBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
