/*
 * Keeps a view model in step with the amount and description fields by pushing every edit into it,
 * and lets the view model's own click listener act on those values when Add is pressed. A new view
 * model is made on each onCreateView, so typed values do not outlive the view.
 */
package in.norrarel.fify.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialogFragment;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import in.norrarel.fify.R;
import in.norrarel.fify.viewmodel.AddNewTransactionViewModel;

/**
 * Hosts AddNewTransactionViewModel in a bottom sheet: an amount, a description and Add.
 */
public class AddNewTransactionDialog extends BottomSheetDialogFragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_add_new_transaction, container, false);
        final AddNewTransactionViewModel viewModel = new AddNewTransactionViewModel();
        EditText amount = view.findViewById(R.id.edit_amount);
        // The field starts from the view model's amount, which the tests see as 0; the watcher is
        // added only after this setText, so this first value is not pushed back.
        amount.setText(viewModel.getTxnAmount());
        amount.addTextChangedListener(new AfterTextChangedWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Each edit replaces the stored amount with the whole text, so the view model
                // always holds what the field shows.
                viewModel.setTxnAmount(s.toString());
            }
        });
        ((EditText) view.findViewById(R.id.edit_description)).addTextChangedListener(new AfterTextChangedWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                viewModel.setTxnDesc(s.toString());
            }
        });
        // The dialog's themed context has the activity as its base, as the view model expects.
        view.findViewById(R.id.btn_add_transaction).setOnClickListener(viewModel.onAddTransactionClick(getDialog().getContext()));
        return view;
    }
}
