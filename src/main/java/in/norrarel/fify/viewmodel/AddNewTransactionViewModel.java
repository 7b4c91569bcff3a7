/*
 * Holds the amount and description typed into the add-transaction dialog and, on submit, checks
 * them and saves a TransactionModel for the signed-in user and the current group through
 * AppFirebase. The amount starts as "0" and the description as empty, so submitting untouched
 * fields passes the amount pattern and stops at the description toast.
 */
package in.norrarel.fify.viewmodel;

import android.content.Context;
import android.content.ContextWrapper;
import android.databinding.BaseObservable;
import android.databinding.ObservableField;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import in.norrarel.fify.core.application.MyApplication;
import in.norrarel.fify.core.utils.AppFirebase;
import in.norrarel.fify.core.utils.CommonUtils;
import in.norrarel.fify.model.TransactionModel;

import java.util.Date;

public class AddNewTransactionViewModel extends BaseObservable {

    private ObservableField<String> txnAmount = new ObservableField<>("0");
    private ObservableField<String> txnDesc = new ObservableField<>("");

    public String getTxnAmount() {
        return txnAmount.get();
    }

    public void setTxnAmount(String txnAmount) {
        this.txnAmount.set(txnAmount);
        notifyChange();
    }

    public String getTxnDesc() {
        return txnDesc.get();
    }

    public void setTxnDesc(String txnDesc) {

        this.txnDesc.set(txnDesc);
        notifyChange();
    }

    /**
     * Checks run in order: pattern, description, then value. For example "12" with "Lunch" is
     * saved, "000" with "Lunch" parses to 0 and shows the zero toast, and "1234567890" fails the
     * nine-digit pattern.
     */
    public View.OnClickListener onAddTransactionClick(final Context context) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only whole numbers that fit an int are taken, as the dashboard adds them up.
                if (TextUtils.isEmpty(getTxnAmount()) || !getTxnAmount().matches("\\d{1,9}")) {
                    Toast.makeText(context, "Enter a valid amount", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(getTxnDesc())) {
                    Toast.makeText(context, "Enter a valid description", Toast.LENGTH_SHORT).show();
                } else if (Integer.parseInt(getTxnAmount()) > 0) {

                    // Reached only for values 1 to 999999999; the nine-digit limit keeps the
                    // parseInt above from overflowing.
                    TransactionModel model = new TransactionModel();
                    model.setCreated(CommonUtils.getDateToString(new Date()));
                    model.setLast_updated(CommonUtils.getDateToString(new Date()));
                    model.setCreatedByUserId(MyApplication.currentUserSocialID);
                    model.setGroupID(MyApplication.currentGroupID);
                    // The typed string is stored as is, so leading zeros such as "007" are kept.
                    model.setTxnAmount(getTxnAmount());
                    model.setTxnDetails(getTxnDesc());

                    // Requires context to be a ContextWrapper whose base context is an
                    // AppCompatActivity; any other context throws ClassCastException.
                    AppFirebase.getInstance((AppCompatActivity) ((ContextWrapper) context).getBaseContext()).saveTransaction(model);

                } else {
                    Toast.makeText(context, "Amount cannot be 0", Toast.LENGTH_SHORT).show();
                }

            }
        };
    }
}
