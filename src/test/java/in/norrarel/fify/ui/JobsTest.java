/*
 * Drives the app end to end under Robolectric. Each test seeds the database through TestData,
 * signs in through the launcher screen, then clicks buttons, types into fields and reads views,
 * toasts and dialogs, checking both the screen and the stored data. The helpers start each
 * activity from the intent the previous screen fired, idle the main looper after each action, and
 * flatten list rows to strings. Where a test needs a current group it sets MyApplication's static
 * fields itself.
 */
package in.norrarel.fify.ui;

import static in.norrarel.fify.TestData.addGroup;
import static in.norrarel.fify.TestData.addMember;
import static in.norrarel.fify.TestData.addTransaction;
import static in.norrarel.fify.TestData.count;
import static in.norrarel.fify.TestData.idle;
import static in.norrarel.fify.TestData.member;
import static in.norrarel.fify.TestData.read;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;


import in.norrarel.fify.R;
import in.norrarel.fify.TestData;
import in.norrarel.fify.adapter.TransactionListAdapter;
import in.norrarel.fify.core.application.MyApplication;
import in.norrarel.fify.core.utils.AppConstants;
import in.norrarel.fify.core.utils.AppPreference;
import in.norrarel.fify.core.utils.CommonUtils;
import in.norrarel.fify.model.GroupModel;
import in.norrarel.fify.model.TransactionModel;
import in.norrarel.fify.model.UserModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * One test a job of JOBS.md, each started from the launcher and driven as a user would.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class JobsTest {
    @Before
    public void setUp() {
        // The dashboard's AsyncTask registers its listener at once instead of on a pool thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Empties the shared database and session so no test sees another's data.
        TestData.clear();
    }

    @Test
    public void signInRefusesEmptyFieldsThenTakesOrCreatesTheMemberByEmail() {
        LoginActivity login = launch();
        type(login, R.id.edit_name, "Ann");
        // Only the name is filled, so the empty email stops sign-in at the toast and no activity
        // starts.
        login.findViewById(R.id.btn_sign_in).performClick();
        idle();
        assertEquals("Enter your name and email", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());

        signIn("Ann", "ann@mail.org");
        String id = MyApplication.currentUserSocialID;
        UserModel saved = member(id);
        assertEquals("Ann", saved.getName());
        assertEquals(id, saved.getUniqueID());
        assertEquals("Ann", MyApplication.globalUserModel.getName());
        // The ID is also saved in preferences under SOCIAL_ID, which a later application start
        // reads back.
        assertEquals(id, AppPreference.getInstance(login).getString(AppConstants.SOCIAL_ID));

        // The same email in other case reuses the stored member, so the ID stays and no second
        // record is made.
        signIn("Ann", "ANN@mail.org");
        assertEquals(id, MyApplication.currentUserSocialID);
        assertEquals(1, count(AppConstants.MEMBERS));
    }

    @Test
    public void dashboardListsTheGroupsMonthNewestFirstWithCreatorNames() {
        addMember("a1", "Ann", "ann@mail.org");
        addMember("b1", "Bob", "bob@mail.org");
        // t3 is in another group and t4 in last month, so only t1 and t2 appear, giving a total of
        // 10 + 25 = 35.
        addTransaction("t1", "g1", "a1", "10", day(0, 1));
        addTransaction("t2", "g1", "b1", "25", day(0, 2));
        addTransaction("t3", "g2", "a1", "7", day(0, 3));
        addTransaction("t4", "g1", "a1", "100", day(-1, 3));
        // Set directly, since sign-in never picks a group; the dashboard reads these on create.
        MyApplication.currentGroupID = "g1";
        MyApplication.currentGroupNAME = "Trip";

        DashboardActivity dashboard = signIn("Ann", "ann@mail.org");

        assertEquals("Trip", text(dashboard, R.id.text_group_name));
        assertEquals(CommonUtils.getMonthName(MyApplication.currentMonth) + ", " + MyApplication.currentYear, text(dashboard, R.id.text_month_year));
        assertEquals("Total: 35", text(dashboard, R.id.text_total));
        // Day 2 comes before day 1, newest first, and each row shows its creator's member name.
        assertEquals(Arrays.asList("Bob 25", "Ann 10"), transactionRows(dashboard));
        assertEquals(View.GONE, dashboard.findViewById(R.id.text_no_data).getVisibility());

        // Rows that arrive after the list is shown, and rows after a clear, keep newest first.
        TransactionListAdapter adapter = (TransactionListAdapter) ((RecyclerView) dashboard.findViewById(R.id.rv_transactions)).getAdapter();
        // Day 3 is later than both shown rows, so the new row goes on top.
        adapter.addNewData(transaction("Cy", "5", day(0, 3)));
        idle();
        assertEquals(Arrays.asList("Cy 5", "Bob 25", "Ann 10"), transactionRows(dashboard));
        // After clearList the list starts empty, so the new row is the only one.
        adapter.clearList();
        adapter.addNewData(transaction("Dee", "1", day(0, 1)));
        idle();
        assertEquals(Arrays.asList("Dee 1"), transactionRows(dashboard));
    }

    @Test
    public void pickingAMonthReloadsTheListAndLabel() {
        addMember("a1", "Ann", "ann@mail.org");
        addTransaction("t1", "g1", "a1", "10", day(0, 1));
        addTransaction("t2", "g1", "a1", "100", day(-1, 3));
        MyApplication.currentGroupID = "g1";
        DashboardActivity dashboard = signIn("Ann", "ann@mail.org");
        Calendar previous = day(-1, 1);

        NumberPicker picker = openMonthPicker(dashboard);
        // The picker counts months as year times 12 plus a 0-based month, from 2018 * 12 = 24216
        // up to the current month, where it starts.
        assertEquals(2018 * 12, picker.getMinValue());
        assertEquals(MyApplication.currentYear * 12 + MyApplication.currentMonth, picker.getMaxValue());
        assertEquals(picker.getMaxValue(), picker.getValue());
        // Last month holds only t2, so the total is 100 and the label names that month.
        pickMonth(picker, previous.get(Calendar.YEAR) * 12 + previous.get(Calendar.MONTH));

        assertEquals(CommonUtils.getMonthName(previous.get(Calendar.MONTH)) + ", " + previous.get(Calendar.YEAR), text(dashboard, R.id.text_month_year));
        assertEquals("Total: 100", text(dashboard, R.id.text_total));
        assertEquals(Arrays.asList("Ann 100"), transactionRows(dashboard));

        // The earliest month has no transactions, so the total is 0 and the empty marker shows.
        pickMonth(openMonthPicker(dashboard), 2018 * 12);
        assertEquals("Total: 0", text(dashboard, R.id.text_total));
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.text_no_data).getVisibility());
    }

    @Test
    public void switchingGroupMakesItCurrentAcrossARestart() {
        addMember("a1", "Ann", "ann@mail.org", "g1", "g2");
        addGroup("g1", "Trip");
        addGroup("g2", "Home");
        addTransaction("t1", "g2", "a1", "40", day(0, 1));
        DashboardActivity dashboard = signIn("Ann", "ann@mail.org");
        Calendar previous = day(-1, 1);
        // Another month is picked first, so the later label check shows that switching group
        // returns to the current month.
        pickMonth(openMonthPicker(dashboard), previous.get(Calendar.YEAR) * 12 + previous.get(Calendar.MONTH));

        dashboard.findViewById(R.id.btn_group).performClick();
        idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ListView groups = sheet.findViewById(R.id.listViewBtmSheet);
        assertEquals(Arrays.asList("Trip", "Home"), rowTexts(groups));
        // The second row is g2; clicking it makes it current, toasts and closes the sheet.
        groups.getChildAt(1).performClick();
        idle();

        assertEquals("Current Group: Home", ShadowToast.getTextOfLatestToast());
        assertFalse(sheet.isShowing());
        assertEquals("Home", text(dashboard, R.id.text_group_name));
        assertEquals(CommonUtils.getMonthName(MyApplication.currentMonth) + ", " + MyApplication.currentYear, text(dashboard, R.id.text_month_year));
        // Only t1, in g2 this month, counts, so 40.
        assertEquals("Total: 40", text(dashboard, R.id.text_total));

        // The static group fields are wiped and the application's onCreate runs again, as a new
        // process would, to show that group and member come back from stored values.
        MyApplication.currentGroupID = null;
        MyApplication.currentGroupNAME = null;
        ((Application) RuntimeEnvironment.getApplication()).onCreate();
        assertEquals("g2", MyApplication.currentGroupID);
        assertEquals("Home", MyApplication.currentGroupNAME);
        assertEquals("a1", MyApplication.currentUserSocialID);
    }

    @Test
    public void recordingATransactionChecksTheFormAndSavesItInTheCurrentGroup() {
        addMember("a1", "Ann", "ann@mail.org");
        DashboardActivity dashboard = signIn("Ann", "ann@mail.org");
        dashboard.findViewById(R.id.btn_record_transaction).performClick();
        idle();
        // Without a current group the button refuses with a toast.
        assertEquals("No group selected", ShadowToast.getTextOfLatestToast());

        MyApplication.currentGroupID = "g1";
        dashboard.findViewById(R.id.btn_record_transaction).performClick();
        idle();
        // The sheet is the first fragment in the dashboard's manager, and its Dialog holds the
        // form.
        Dialog sheet = ((DialogFragment) dashboard.getSupportFragmentManager().getFragments().get(0)).getDialog();
        assertEquals("0", ((EditText) sheet.findViewById(R.id.edit_amount)).getText().toString());
        // The checks run in this order: empty amount, then empty description, then zero, then not
        // a whole number, so 4.5 is refused as invalid and none of the four writes a transaction.
        submitTransaction(sheet, "", "");
        assertEquals("Enter a valid amount", ShadowToast.getTextOfLatestToast());
        submitTransaction(sheet, "0", "");
        assertEquals("Enter a valid description", ShadowToast.getTextOfLatestToast());
        submitTransaction(sheet, "0", "Lunch");
        assertEquals("Amount cannot be 0", ShadowToast.getTextOfLatestToast());
        submitTransaction(sheet, "4.5", "Lunch");
        assertEquals("Enter a valid amount", ShadowToast.getTextOfLatestToast());
        assertEquals(0, count(AppConstants.TRANSACTIONS));

        submitTransaction(sheet, "42", "Lunch");
        assertEquals(1, count(AppConstants.TRANSACTIONS));
        // Picking the current month again reloads the list, which then shows the saved row.
        pickMonth(openMonthPicker(dashboard), MyApplication.currentYear * 12 + MyApplication.currentMonth);
        assertEquals(Arrays.asList("Ann 42"), transactionRows(dashboard));
        View row = ((RecyclerView) dashboard.findViewById(R.id.rv_transactions)).getChildAt(0);
        assertEquals("Lunch", ((TextView) row.findViewById(R.id.item_details)).getText().toString());
    }

    @Test
    public void myGroupsListsTheMembersGroupsAndShowsATappedName() {
        addMember("a1", "Ann", "ann@mail.org", "g1");
        addMember("b1", "Bob", "bob@mail.org", "g2");
        addGroup("g1", "Trip");
        addGroup("g2", "Home");
        DashboardActivity dashboard = signIn("Ann", "ann@mail.org");

        MyGroupActivity myGroups = openMyGroups(dashboard);
        ListView list = myGroups.findViewById(R.id.list_groups);
        // Only a1's g1 shows; g2 belongs to b1 alone.
        assertEquals(Arrays.asList("Trip"), rowTexts(list));
        list.getChildAt(0).performClick();
        assertEquals("Trip", ShadowToast.getTextOfLatestToast());

        myGroups.findViewById(R.id.btn_add_group).performClick();
        // The intent is only inspected here; the create screen is not built.
        assertEquals(CreateGroupActivity.class.getName(), shadowOf(myGroups).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void creatingAGroupSearchesMembersAndLinksEveryChosenOne() {
        addMember("a1", "Ann", "ann@work.org");
        addMember("b1", "Bob", "bob@work.org");
        addMember("c1", "Cy", "cy@work.org");
        addMember("d1", "Dee", "dee@home.org");
        DashboardActivity dashboard = signIn("Ann", "ann@work.org");
        MyGroupActivity myGroups = openMyGroups(dashboard);
        myGroups.findViewById(R.id.btn_add_group).performClick();
        CreateGroupActivity create = startNext(myGroups, CreateGroupActivity.class);
        RecyclerView selected = create.findViewById(R.id.rv_selected_users);
        RecyclerView results = create.findViewById(R.id.rv_users);
        // The signed-in creator is chosen from the start and has no remove button.
        assertEquals(Arrays.asList("Ann"), rowTexts(selected));
        assertEquals(View.GONE, selected.getChildAt(0).findViewById(R.id.item_delete).getVisibility());

        type(create, R.id.edit_search, "WORK");
        // WORK matches part of each email ignoring case; a1 is left out though its email matches,
        // and d1's email does not match.
        assertEquals(Arrays.asList("Bob bob@work.org", "Cy cy@work.org"), rowTexts(results));
        results.getChildAt(0).performClick();
        idle();
        assertEquals(Arrays.asList("Ann", "Bob"), rowTexts(selected));
        // Choosing a member empties the result list.
        assertEquals(0, results.getChildCount());

        // Removing b1 puts it back among the results.
        selected.getChildAt(1).findViewById(R.id.item_delete).performClick();
        idle();
        assertEquals(Arrays.asList("Ann"), rowTexts(selected));
        assertEquals(Arrays.asList("Bob bob@work.org", "Cy cy@work.org"), rowTexts(results));
        // b1 is chosen again, so the group gets a1 and b1 but not c1.
        results.getChildAt(0).performClick();
        idle();

        create.findViewById(R.id.btn_create_group).performClick();
        // With no name typed, create refuses with a toast.
        assertEquals("Enter a valid group name", ShadowToast.getTextOfLatestToast());
        type(create, R.id.edit_group_name, "Trip");
        create.findViewById(R.id.btn_create_group).performClick();
        idle();
        assertTrue(create.isFinishing());

        // The key is read from a1's list, since the creator is linked too.
        String key = member("a1").getGroupID().get(0);
        GroupModel group = read(AppConstants.GROUPS + "/" + key).getValue(GroupModel.class);
        assertEquals("Trip", group.getGroupName());
        assertEquals(key, group.getUniqueID());
        assertEquals("a1", group.getCreatedByUserId());
        assertEquals(Arrays.asList(key), member("b1").getGroupID());
        assertNull(member("c1").getGroupID());

        // The new group shows both in My Groups and in the dashboard's group sheet.
        assertEquals(Arrays.asList("Trip"), rowTexts(openMyGroups(dashboard).findViewById(R.id.list_groups)));
        dashboard.findViewById(R.id.btn_group).performClick();
        idle();
        assertEquals(Arrays.asList("Trip"), rowTexts(ShadowDialog.getLatestDialog().findViewById(R.id.listViewBtmSheet)));
    }

    @Test
    public void everyChosenMemberButTheCreatorKeepsRemoveWhenRowsAreReused() {
        addMember("a1", "Ann", "ann@work.org");
        // Nine more members, enough that the chosen list scrolls and its row views are reused.
        for (int i = 0; i < 9; i++) {
            addMember("m" + i, "Member" + i, "m" + i + "@work.org");
        }
        DashboardActivity dashboard = signIn("Ann", "ann@work.org");
        MyGroupActivity myGroups = openMyGroups(dashboard);
        myGroups.findViewById(R.id.btn_add_group).performClick();
        CreateGroupActivity create = startNext(myGroups, CreateGroupActivity.class);
        for (int i = 0; i < 9; i++) {
            // Each round searches again and picks the first result, because choosing empties the
            // results.
            type(create, R.id.edit_search, "work");
            ((RecyclerView) create.findViewById(R.id.rv_users)).getChildAt(0).performClick();
            idle();
        }

        RecyclerView selected = create.findViewById(R.id.rv_selected_users);
        // 40 steps of 50 pixels bring the tenth and last chosen member, at position 9, into view.
        for (int i = 0; i < 40; i++) {
            selected.scrollBy(50, 0);
        }
        assertEquals(9, selected.getChildAdapterPosition(selected.getChildAt(selected.getChildCount() - 1)));
        // After the scroll a1's row is off screen, so every shown row, even one reused from a1's
        // view, must show its remove button.
        for (int i = 0; i < selected.getChildCount(); i++) {
            assertEquals(View.VISIBLE, selected.getChildAt(i).findViewById(R.id.item_delete).getVisibility());
        }
    }

    /**
     * Starts sign-in from the package's launch intent, checking first that its target is
     * LoginActivity.
     */
    private static LoginActivity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(LoginActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(LoginActivity.class, launcher).setup().get();
    }

    /**
     * Fills both fields and taps sign in; after idling, the login screen must be finishing, and
     * the dashboard is built from the intent it fired.
     */
    private static DashboardActivity signIn(String name, String email) {
        LoginActivity login = launch();
        type(login, R.id.edit_name, name);
        type(login, R.id.edit_email, email);
        login.findViewById(R.id.btn_sign_in).performClick();
        idle();
        assertTrue(login.isFinishing());
        return startNext(login, DashboardActivity.class);
    }

    /**
     * Takes the next intent the activity started, checks its target, and runs that activity
     * through setup to resumed before idling.
     */
    private static <T extends Activity> T startNext(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * The join-group button is the one that opens My Groups.
     */
    private static MyGroupActivity openMyGroups(DashboardActivity dashboard) {
        dashboard.findViewById(R.id.btn_join_group).performClick();
        return startNext(dashboard, MyGroupActivity.class);
    }

    private static NumberPicker openMonthPicker(DashboardActivity dashboard) {
        dashboard.findViewById(R.id.btn_calendar).performClick();
        idle();
        // The picker is found by a search of the latest dialog's view tree, since no ID is used
        // for it.
        return find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), NumberPicker.class);
    }

    /**
     * The value uses the picker's scheme, year times 12 plus 0-based month, and the dialog's
     * positive button applies it.
     */
    private static void pickMonth(NumberPicker picker, int monthsSinceYearZero) {
        picker.setValue(monthsSinceYearZero);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * setText fires the sheet's watchers, so the view model holds both values before the click.
     */
    private static void submitTransaction(Dialog sheet, String amount, String description) {
        ((EditText) sheet.findViewById(R.id.edit_amount)).setText(amount);
        ((EditText) sheet.findViewById(R.id.edit_description)).setText(description);
        sheet.findViewById(R.id.btn_add_transaction).performClick();
        idle();
    }

    /**
     * setText fires the field's text watchers, as typing would.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
        idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Each shown row as the texts of its name and amount. */
    private static List<String> transactionRows(DashboardActivity dashboard) {
        List<String> rows = new ArrayList<>();
        RecyclerView list = dashboard.findViewById(R.id.rv_transactions);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.item_name)).getText() + " " + ((TextView) row.findViewById(R.id.item_amount)).getText());
        }
        return rows;
    }

    /** Each shown row as its texts joined by spaces. */
    private static List<String> rowTexts(ViewGroup list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            collectTexts(list.getChildAt(i), texts);
            rows.add(String.join(" ", texts));
        }
        return rows;
    }

    private static void collectTexts(View view, List<String> texts) {
        // Edit fields, hidden views and the delete control are skipped, so a member row reads as
        // its visible name and email joined by a space.
        if (view instanceof TextView && !(view instanceof EditText) && view.getVisibility() == View.VISIBLE && !(view.getId() == R.id.item_delete)) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /**
     * Depth-first search that returns the first view of the type, or null if there is none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Built in memory only, to feed the adapter directly; created uses the stored format.
     */
    private static TransactionModel transaction(String name, String amount, Calendar created) {
        TransactionModel model = new TransactionModel();
        model.setName(name);
        model.setTxnAmount(amount);
        model.setCreated(CommonUtils.getDateToString(created.getTime()));
        return model;
    }

    /** The day of this month moved by the given months, at ten in the morning. */
    private static Calendar day(int monthsFromNow, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        // The day is set before the month moves; the tests pass only days 1 to 3, which every
        // month has, so no date rolls into another month.
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        calendar.add(Calendar.MONTH, monthsFromNow);
        // Only the hour is set; minutes and seconds stay those of the moment of the call.
        calendar.set(Calendar.HOUR_OF_DAY, 10);
        return calendar;
    }
}
