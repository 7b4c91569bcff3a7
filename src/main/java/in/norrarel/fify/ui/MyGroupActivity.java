/*
 * Binds the list view to a new view model, takes the add button's listener from it, and only then
 * asks it for the signed-in member's groups, so the list is bound when the groups arrive.
 */
package in.norrarel.fify.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import in.norrarel.fify.R;
import in.norrarel.fify.viewmodel.ActivityMyGroupViewModel;

/**
 * Hosts ActivityMyGroupViewModel: the signed-in member's groups, and the way to create one.
 */
public class MyGroupActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_group);
        ActivityMyGroupViewModel viewModel = new ActivityMyGroupViewModel(this);
        viewModel.initializeGroupList(findViewById(R.id.list_groups));
        findViewById(R.id.btn_add_group).setOnClickListener(viewModel.onAddGroupClick());
        viewModel.requestMyGroups();
    }
}
