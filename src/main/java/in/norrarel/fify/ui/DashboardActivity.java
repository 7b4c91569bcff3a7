/*
 * Draws four views from one view model and redraws them whenever it reports a property change, and
 * takes all four buttons' click listeners from it. On create it binds the transaction list, draws
 * the current values once, and then requests the transactions of the month and group held in
 * MyApplication.
 */
package in.norrarel.fify.ui;

import android.databinding.Observable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import in.norrarel.fify.R;
import in.norrarel.fify.core.application.MyApplication;
import in.norrarel.fify.viewmodel.DashboardViewModel;

/**
 * Hosts DashboardViewModel: the current group's transactions of one month and their total.
 */
public class DashboardActivity extends AppCompatActivity {
    private DashboardViewModel viewModel;
    private TextView groupName;
    private TextView monthYear;
    private TextView total;
    private View noData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        groupName = findViewById(R.id.text_group_name);
        monthYear = findViewById(R.id.text_month_year);
        total = findViewById(R.id.text_total);
        noData = findViewById(R.id.text_no_data);

        viewModel = new DashboardViewModel(this);
        viewModel.bindTransactions(findViewById(R.id.rv_transactions));
        findViewById(R.id.btn_calendar).setOnClickListener(viewModel.onCalendarClick());
        findViewById(R.id.btn_group).setOnClickListener(viewModel.onLaunchGroupListDialog());
        findViewById(R.id.btn_record_transaction).setOnClickListener(viewModel.onRecordATransactionClick());
        findViewById(R.id.btn_join_group).setOnClickListener(viewModel.onJoinAGroupClick());
        viewModel.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Every change redraws all four views, so propertyId is not looked at.
                showViewModel();
            }
        });
        // The callback fires only on later changes, so the values the view model holds now are
        // drawn once by hand.
        showViewModel();
        // currentMonth is 0-based, as getMonthName(0) being January shows, so one is added to pass
        // a 1-based month: month index 2 goes in as 3.
        viewModel.getAllTransactions(MyApplication.currentMonth + 1, MyApplication.currentYear, MyApplication.currentGroupID);
    }

    private void showViewModel() {
        groupName.setText(viewModel.getGroupName());
        monthYear.setText(viewModel.getMonthYearName());
        // The total is formatted into R.string.total, which the tests read as "Total: 35".
        total.setText(getString(R.string.total, viewModel.getTotal()));
        noData.setVisibility(viewModel.getNoData() ? View.VISIBLE : View.GONE);
    }
}
