/*
 * Lists the groups the signed-in user belongs to and opens the group-creation screen.
 * requestMyGroups asks AppFirebase for the groups of MyApplication.currentUserSocialID, and each
 * group found is handed to the adapter through onGroupFound; choosing a group only shows its name
 * in a toast.
 */
package in.norrarel.fify.viewmodel;

import android.app.Activity;
import android.content.Intent;
import android.databinding.BaseObservable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import in.norrarel.fify.adapter.MyGroupListAdapter;
import in.norrarel.fify.core.application.MyApplication;
import in.norrarel.fify.core.utils.AppFirebase;
import in.norrarel.fify.interfaces.FirebaseGroupCallback;
import in.norrarel.fify.interfaces.OnGroupSelectedCallback;
import in.norrarel.fify.model.GroupModel;
import in.norrarel.fify.ui.CreateGroupActivity;

public class ActivityMyGroupViewModel extends BaseObservable implements FirebaseGroupCallback,OnGroupSelectedCallback {


    private Activity context;
    private MyGroupListAdapter adapter;

    public ActivityMyGroupViewModel(Activity context) {
        this.context = context;
        // The adapter gets this view model as its OnGroupSelectedCallback, so selections from rows
        // come back to onGroupSelected.
        adapter = new MyGroupListAdapter(context,this);
    }

    public void requestMyGroups() {
        AppFirebase firebase = AppFirebase.getInstance(context);
        // Passes this as the FirebaseGroupCallback; results arrive later, one group per
        // onGroupFound call.
        firebase.getGroupListByUserSocialID(MyApplication.currentUserSocialID, this);
    }

    @Override
    public void onGroupFound(GroupModel model) {
        adapter.addGroup(model);
    }

    public void initializeGroupList(ListView listView) {
        listView.setAdapter(adapter);
        // Tapping a row shows the group name. The row's own click listener calls onGroupSelected
        // and takes the tap before this one.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the adapter directly, so getGroupModel must follow the same
                // order as the rows shown.
                onGroupSelected(adapter.getGroupModel(position));
            }
        });
    }

    public View.OnClickListener onAddGroupClick() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens CreateGroupActivity on top of this screen.
                context.startActivity(new Intent(context, CreateGroupActivity.class));
            }
        };
    }

    @Override
    public void onGroupSelected(GroupModel model) {
        Toast.makeText(context, model.getGroupName(), Toast.LENGTH_SHORT).show();
    }


}
