/*
 * Backs the group-creation screen: text typed in the search box queries users through AppFirebase,
 * results fill one list, and tapping a result moves that user into a horizontal list of chosen
 * members. The signed-in user's model is put into the chosen list at construction. Results come
 * back one user per onSearchResultSuccessful call, which skips anyone the chosen list already
 * contains. Submitting with a non-empty name builds a GroupModel stamped with the current user and
 * time, passes it with the chosen members to createGroup and finishes the activity.
 */
package in.norrarel.fify.viewmodel;

import android.app.Activity;
import android.databinding.BaseObservable;
import android.databinding.ObservableField;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import in.norrarel.fify.adapter.SelectedUserListAdapter;
import in.norrarel.fify.adapter.UserListAdapter;
import in.norrarel.fify.core.application.MyApplication;
import in.norrarel.fify.core.utils.AppFirebase;
import in.norrarel.fify.core.utils.CommonUtils;
import in.norrarel.fify.interfaces.SearchResultCallback;
import in.norrarel.fify.model.GroupModel;
import in.norrarel.fify.model.UserModel;

import java.util.Date;
import java.util.Random;

public class ActivityCreateGroupViewModel extends BaseObservable implements SearchResultCallback, SelectedUserListAdapter.OnSelectedUserRemovedCallback, UserListAdapter.OnUserAddedCallback {


    private ObservableField<String> groupName = new ObservableField<>();
    private ObservableField<String> searchText = new ObservableField<>();
    private Activity context;
    /**
     * Search results; emptied before every query and after each pick.
     */
    private UserListAdapter adapter;
    private SelectedUserListAdapter selectedUserListAdapter;

    public ActivityCreateGroupViewModel(Activity context) {
        this.context = context;
        adapter = new UserListAdapter(this);

        selectedUserListAdapter = new SelectedUserListAdapter(this);
        // Seeds the chosen members with the signed-in user, so the creator is among those passed
        // to createGroup.
        selectedUserListAdapter.addMember(MyApplication.globalUserModel);
    }


    public String getGroupName() {
        return groupName.get();
    }

    public void setGroupName(String groupName) {
        this.groupName.set(groupName);
        // notifyChange tells data binding that all properties changed, not only the group name.
        notifyChange();
    }

    public String getSearchText() {
        return searchText.get();
    }

    public void setSearchText(String searchText) {
        this.searchText.set(searchText);
        notifyChange();
    }

    public void bindUserList(RecyclerView rvUserList) {
        rvUserList.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(rvUserList.getContext());
        rvUserList.setLayoutManager(manager);
        DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(rvUserList.getContext(), DividerItemDecoration.VERTICAL);
        rvUserList.addItemDecoration(mDividerItemDecoration);
        rvUserList.setAdapter(adapter);
    }

    public void afterTextChanged(Editable editable) {
        String str = editable.toString();

        // An empty box clears the results instead of searching, so no query is ever sent with an
        // empty term.
        if (!TextUtils.isEmpty(str)) {
            requestSearch(context, editable.toString());
        } else {
            adapter.clearList();
        }
    }

    private void requestSearch(Activity context, String term) {
        // Results are added one call at a time as they arrive, so the old list is emptied first;
        // otherwise results for successive terms would mix.
        adapter.clearList();
        AppFirebase firebase = AppFirebase.getInstance(context);
        firebase.getUsersByNameOrEmail(term, this);
    }


    @Override
    public void onSearchResultSuccessful(UserModel model) {
        if (!selectedUserListAdapter.containsMember(model)) {
            adapter.addUser(model);
        }
    }

    public void bindSelectedUsers(RecyclerView rvSelectedUserList) {
        rvSelectedUserList.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(rvSelectedUserList.getContext(), LinearLayoutManager.HORIZONTAL, false);
        rvSelectedUserList.setLayoutManager(manager);
        rvSelectedUserList.setAdapter(selectedUserListAdapter);
    }

    @Override
    public void onUserRemoved(UserModel model) {
        selectedUserListAdapter.removeMember(model);
        // Searching again with the current text lets the removed user appear among the results.
        requestSearch(context, getSearchText());
    }

    @Override
    public void onUserAdded(UserModel model) {
        selectedUserListAdapter.addMember(model);
        // Results are emptied after a pick and come back only when the text changes or a member is
        // removed.
        adapter.clearList();
    }


    public View.OnClickListener onSubmitForm() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(getGroupName())) {
                    Toast.makeText(context, "Enter a valid group name", Toast.LENGTH_SHORT).show();
                } else {
                    requestCreateGroupAndUpdateMembersData();
                }

            }
        };
    }

    private void requestCreateGroupAndUpdateMembersData() {

        //Create groupModel
        GroupModel model = new GroupModel();
        model.setGroupName(getGroupName());
        model.setCreatedByUserId(MyApplication.currentUserSocialID);
        model.setLast_updated(CommonUtils.getDateToString(new Date()));
        model.setCreated(CommonUtils.getDateToString(new Date()));

        // finish() follows this call directly; nothing here waits for or reports a result of
        // createGroup.
        AppFirebase.getInstance(context).createGroup(model, selectedUserListAdapter.getSelectedList());


        //Finish Activity after that
        context.finish();

    }


    /**
     * Builds sz characters, each picked uniformly from characters by java.util.Random; sz 0 gives
     * an empty string, and an empty characters with sz above 0 throws IllegalArgumentException
     * from nextInt(0).
     */
    public static String randomString(String characters, int sz) {
        Random rand = new Random();
        StringBuilder buf = new StringBuilder();
        for (int i = 0; i < sz; ++i) {
            buf.append(characters.charAt(rand.nextInt(characters.length())));
        }
        return buf.toString();
    }

}
