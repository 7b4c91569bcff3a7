/*
 * Drives the dashboard: the current group's transactions for a chosen month, their total and an
 * empty-state flag, plus the dialogs for adding a transaction, picking a month and switching
 * groups. Data comes from Firebase Realtime Database in nested single reads: the whole
 * transactions node is read, and for each entry matching month, year and group the whole members
 * node is read to find its creator, whose name is put on the row before the row is added and its
 * amount counted. The group sheet reads members, then groups. bindTransactions must run before any
 * load, since loads use the adapter it creates.
 */
package in.norrarel.fify.viewmodel;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.databinding.BaseObservable;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.whiteelephant.monthpicker.MonthPickerDialog;

import in.norrarel.fify.R;
import in.norrarel.fify.adapter.MyGroupListAdapter;
import in.norrarel.fify.adapter.TransactionListAdapter;
import in.norrarel.fify.core.application.MyApplication;
import in.norrarel.fify.core.utils.AppConstants;
import in.norrarel.fify.core.utils.AppPreference;
import in.norrarel.fify.core.utils.BottomSheetListView;
import in.norrarel.fify.core.utils.CommonUtils;
import in.norrarel.fify.core.utils.StartSnapHelper;
import in.norrarel.fify.interfaces.OnGroupSelectedCallback;
import in.norrarel.fify.model.GroupModel;
import in.norrarel.fify.model.TransactionModel;
import in.norrarel.fify.model.UserModel;
import in.norrarel.fify.ui.AddNewTransactionDialog;
import in.norrarel.fify.ui.AddOptionDialog;
import in.norrarel.fify.ui.MyGroupActivity;

import java.util.Calendar;

public class DashboardViewModel extends BaseObservable implements OnGroupSelectedCallback {

    private Activity context;

    private TransactionListAdapter adapter;
    private FirebaseDatabase mFirebaseDatabase;
    private DatabaseReference mDatabaseReference;

    /**
     * Sum of the amounts of rows added for the shown month; set to 0 when a load starts and raised
     * by each creator match.
     */
    private int total = 0;
    private ObservableField<String> monthYearName = new ObservableField<>();
    private ObservableField<String> groupName = new ObservableField<>();
    /**
     * Starts false, so nothing marks the dashboard empty before the first load completes.
     */
    private ObservableBoolean noData = new ObservableBoolean(false);


    public DashboardViewModel(Activity context) {
        this.context = context;

        mFirebaseDatabase = FirebaseDatabase.getInstance();

        // MyApplication.currentMonth is zero-based here, matching the picker setup below
        // (setMinMonth(Calendar.JANUARY)); getMonthName takes it as is.
        setMonthYearName(CommonUtils.getMonthName(MyApplication.currentMonth) + ", " + MyApplication.currentYear);
        setGroupName(MyApplication.currentGroupNAME);

    }

    public String getGroupName() {
        return groupName.get();
    }

    public void setGroupName(String groupName) {
        this.groupName.set(groupName);
        notifyChange();
    }

    public String getMonthYearName() {
        return monthYearName.get();
    }

    public void setMonthYearName(String monthYearName) {
        this.monthYearName.set(monthYearName);
        notifyChange();
    }


    public int getTotal() {
        return total;
    }

    /**
     * Takes the new total, not an increment: callers pass 0 to reset or getTotal() plus an amount.
     * The animation is started while the field still holds the old total.
     */
    private void setTotal(int total) {

        animateText(getTotal(), getTotal() + total);
        this.total = total;
        // notifyChange marks all bound properties changed, so the month, group and empty flag are
        // re-read too.
        notifyChange();
    }

    public View.OnClickListener onJoinAGroupClick() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, MyGroupActivity.class));
            }
        };
    }

    public boolean getNoData() {
        return noData.get();
    }

    public void setNoData(boolean noData) {
        this.noData.set(noData);
        notifyChange();
    }

    public View.OnClickListener onCalendarClick() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setNormalPicker();
            }
        };
    }


    public View.OnClickListener onRecordATransactionClick() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                requestAddNewTransactionDialog();

            }
        };
    }

    public View.OnClickListener onLaunchGroupListDialog() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestGroupListDialog();
            }
        };
    }

    public void bindTransactions(RecyclerView rvListTransactions) {

        rvListTransactions.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(rvListTransactions.getContext());
        rvListTransactions.setLayoutManager(manager);

        // A new adapter on each call replaces any earlier one; rows already loaded are not carried
        // over.
        adapter = new TransactionListAdapter();
        rvListTransactions.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        LinearSnapHelper linearSnapHelper = new StartSnapHelper();

        // SnapHelper.attachToRecyclerView throws IllegalStateException if a fling listener is
        // already set, so it is cleared first; this lets the same view be bound again.
        rvListTransactions.setOnFlingListener(null);

        linearSnapHelper.attachToRecyclerView(rvListTransactions);

    }

    /**
     * Animates an Integer over 2000 ms with linear rounding: from 0 toward 250, fraction 0.5 gives
     * Math.round(0 + 250 * 0.5) = 125. The end value is read from getTotal() at call time.
     */
    private void animateText(int from, int to) {
        ValueAnimator va = new ValueAnimator();
        va.setObjectValues(from, getTotal());
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
            }
        });
        va.setEvaluator(new TypeEvaluator<Integer>() {
            public Integer evaluate(float fraction, Integer startValue, Integer endValue) {
                return Math.round(startValue + (endValue - startValue) * fraction);
            }
        });
        va.setDuration(2000);
        va.start();
    }

    /**
     * Requires context to be an AppCompatActivity. getTag() is read before show, while the new
     * fragment has no tag yet, so it is added with a null tag.
     */
    void launchAddOptionsDialog() {
        AddOptionDialog dialog = new AddOptionDialog();
        dialog.show(((AppCompatActivity) context).getSupportFragmentManager(), dialog.getTag());
    }


    /**
     * monthValue is one-based (callers pass the zero-based month plus one) and is checked with
     * yearValue by CommonUtils.checkValidCurrentMonthAndYear against each transaction's created
     * string; groupID must equal the transaction's group ID. Filtering is done on the client over
     * the whole transactions node.
     */
    @SuppressLint("StaticFieldLeak")
    public void getAllTransactions(final int monthValue, final int yearValue, final String groupID) {

        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // onPreExecute runs on the calling thread before executeOnExecutor returns, so the
                // list and total are reset immediately.
                adapter.clearList();
                setTotal(0);
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                adapter.notifyDataSetChanged();

            }

            @Override
            protected Void doInBackground(Void... voids) {
                // Firebase listeners run on the main thread, so this task only registers the
                // listener; onPostExecute usually fires before any data has arrived.
                // A reference of its own, as the shared field is also set on the main thread.
                mFirebaseDatabase.getReference(AppConstants.TRANSACTIONS).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        // Clears again when the snapshot arrives, dropping any rows added after
                        // onPreExecute.
                        adapter.clearList();
                        setNoData(true);
                        for (DataSnapshot child : dataSnapshot.getChildren()) {

                            final TransactionModel model = child.getValue(TransactionModel.class);

                            // noData starts true, and each transaction that does not match sets
                            // it to true again; a match found below sets it back to false.
                            if (model != null && CommonUtils.checkValidCurrentMonthAndYear(model.getCreated(), monthValue, yearValue)
                                    && model.getGroupID().equals(groupID)) {

                                // mDatabaseReference is a shared field that other loads also
                                // overwrite; here it is set and used on the main thread.
                                mDatabaseReference = mFirebaseDatabase.getReference(AppConstants.MEMBERS);
                                // push() only builds a child reference with a generated key and
                                // writes nothing; its result is not kept, so the listener below
                                // reads the members node itself.
                                mDatabaseReference.push();
                                // One members read per matching transaction: with five matches,
                                // the whole members node is fetched five times.
                                mDatabaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
                                    @Override
                                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                                        for (DataSnapshot userSnapShot : dataSnapshot.getChildren()) {

                                            UserModel userModel = userSnapShot.getValue(UserModel.class);
                                            // Matches the members entry of the transaction's
                                            // creator, whose name the row shows. A member with no
                                            // uniqueID throws a NullPointerException here.
                                            if (userModel != null && userModel.getUniqueID().equals(model.getCreatedByUserId())) {
                                                // Stored amounts must be plain int strings or
                                                // parseInt throws NumberFormatException; for example
                                                // a total of 100 and an amount of "25" give
                                                // setTotal(125).
                                                setTotal(getTotal() + Integer.parseInt(model.getTxnAmount()));
                                                model.setName(userModel.getName());
                                                adapter.addNewData(model);
                                                setNoData(false);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onCancelled(@NonNull DatabaseError databaseError) {
                                        Log.e("error", databaseError.getMessage());
                                    }
                                });

                            } else {

                                setNoData(true);

                            }
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                        Log.e("error", databaseError.getMessage());
                    }
                });
                return null;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
    }

    private void requestAddNewTransactionDialog() {

        // TextUtils.isEmpty is true for null too, so with no group ever selected only the toast
        // appears.
        if (!TextUtils.isEmpty(MyApplication.currentGroupID)) {
            AddNewTransactionDialog dialog = new AddNewTransactionDialog();
            dialog.show(((AppCompatActivity) context).getSupportFragmentManager(), dialog.getTag());
        } else {
            Toast.makeText(context, "No group selected", Toast.LENGTH_SHORT).show();
        }


    }


    private void setNormalPicker() {

        // The picker opens at MyApplication.currentYear and currentMonth and allows years 2018
        // through CommonUtils.getCurrentYear(), with months bounded by Calendar.JANUARY and
        // CommonUtils.getCurrentMonth().
        MonthPickerDialog.Builder builder = new MonthPickerDialog.Builder(context, new MonthPickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(int selectedMonth, int selectedYear) {
                // selectedMonth is zero-based: picking March gives 2 (Calendar.MARCH), so
                // transactions load for month 3 and the label uses getMonthName(2). The current
                // group is read at pick time.
                getAllTransactions(selectedMonth + 1, selectedYear, MyApplication.currentGroupID);
                setMonthYearName(CommonUtils.getMonthName(selectedMonth) + ", " + selectedYear);
            }
        }, MyApplication.currentYear, MyApplication.currentMonth);


        builder.setActivatedMonth(MyApplication.currentMonth)
                .setMinYear(2018)
                .setActivatedYear(MyApplication.currentYear)
                .setMaxYear(CommonUtils.getCurrentYear())
                .setMinMonth(Calendar.JANUARY)
                .setTitle("Select month")
                .setMaxMonth(CommonUtils.getCurrentMonth())
                .build()
                .show();

    }


    /**
     * Created on each opening of the group sheet and kept afterwards; onGroupSelected dismisses
     * the last one.
     */
    private BottomSheetDialog dialog;
    /**
     * Replaced by a new empty adapter each time the sheet opens; getGroup adds to whichever
     * adapter is current when its read completes.
     */
    private MyGroupListAdapter groupListAdapter;


    private void requestGroupListDialog() {

        dialog = new BottomSheetDialog(context);
        dialog.setContentView(R.layout.layout_group_list);

        BottomSheetListView listView = dialog.findViewById(R.id.listViewBtmSheet);
        // findViewById returns null if the layout has no such view; the sheet then opens empty and
        // no groups are requested.
        if (listView != null) {

            // Passes this as the callback, so a row choice reaches onGroupSelected.
            groupListAdapter = new MyGroupListAdapter(context, this);
            listView.setAdapter(groupListAdapter);
            getGroupListByUserSocialID(MyApplication.currentUserSocialID);

        }

        dialog.show();
    }


    /**
     * Reads the whole members node and, for the entry whose uniqueID equals socialId, calls
     * getGroup once per group ID it lists; an entry with a null or empty group list starts no
     * reads.
     */
    private void getGroupListByUserSocialID(final String socialId) {

        mDatabaseReference = mFirebaseDatabase.getReference(AppConstants.MEMBERS);

        mDatabaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                for (DataSnapshot userSnapShot : dataSnapshot.getChildren()) {
                    if (!TextUtils.isEmpty(userSnapShot.getKey())) {

                        UserModel user = userSnapShot.getValue(UserModel.class);

                        if (user != null && user.getUniqueID().equals(socialId) && user.getGroupID() != null && !user.getGroupID().isEmpty()) {


                            for (String groupID : user.getGroupID()) {

                                // One groups read per ID: a member of three groups reads the whole
                                // groups node three times.
                                getGroup(groupID);
                            }


                        }

                    }
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                Log.e("error", databaseError.getMessage());
            }
        });
    }

    /**
     * Adds every group in the groups node whose uniqueID equals groupID to the sheet's adapter;
     * nothing is added when none matches.
     */
    private void getGroup(final String groupID) {


        mDatabaseReference = mFirebaseDatabase.getReference(AppConstants.GROUPS);

        mDatabaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                for (DataSnapshot groupSnapShot : dataSnapshot.getChildren()) {


                    GroupModel group = groupSnapShot.getValue(GroupModel.class);

                    if (group != null && group.getUniqueID().equals(groupID)) {

                        groupListAdapter.addGroup(group);

                    }


                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                Log.e("error", databaseError.getMessage());
            }
        });
    }

    @Override
    public void onGroupSelected(GroupModel model) {
        // Memory is updated first, so a transaction added right after goes to the new group;
        // AppPreference then keeps the ID and name under the CURRENT_GROUP keys.
        MyApplication.currentGroupID = model.getUniqueID();
        MyApplication.currentGroupNAME = model.getGroupName();

        AppPreference.getInstance(context).putString(AppConstants.CURRENT_GROUP_ID, model.getUniqueID());
        AppPreference.getInstance(context).putString(AppConstants.CURRENT_GROUP_NAME, model.getGroupName());

        AppPreference.getInstance(context).showToast(context, "Current Group: " + model.getGroupName());
        // dialog stays null until the sheet has been opened once; only then are the title and the
        // transactions refreshed. The refresh always uses the current month and year, not the
        // month picked earlier, and the month label goes back to them.
        if (dialog != null) {
            dialog.dismiss();
            setGroupName(model.getGroupName());
            setMonthYearName(CommonUtils.getMonthName(MyApplication.currentMonth) + ", " + MyApplication.currentYear);
            // currentMonth is zero-based, so adding one gives the month number the filter expects;
            // for example, 0 loads month 1.
            getAllTransactions(MyApplication.currentMonth + 1, MyApplication.currentYear, MyApplication.currentGroupID);
        }
    }
}
