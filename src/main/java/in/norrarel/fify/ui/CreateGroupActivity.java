/*
 * Wires the create-group screen to one view model: both lists are bound to it, every edit of the
 * name and search fields is pushed into it, and the create button's listener comes from it. After
 * onCreate only the listeners hold the view model.
 */
package in.norrarel.fify.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.widget.EditText;

import in.norrarel.fify.R;
import in.norrarel.fify.viewmodel.ActivityCreateGroupViewModel;

/**
 * Hosts ActivityCreateGroupViewModel: a group name, a member search and the chosen members.
 */
public class CreateGroupActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_group);
        // The view model gets this activity itself; the tests see the activity finishing after a
        // group is created.
        final ActivityCreateGroupViewModel viewModel = new ActivityCreateGroupViewModel(this);
        viewModel.bindUserList(findViewById(R.id.rv_users));
        viewModel.bindSelectedUsers(findViewById(R.id.rv_selected_users));
        ((EditText) findViewById(R.id.edit_group_name)).addTextChangedListener(new AfterTextChangedWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                viewModel.setGroupName(s.toString());
            }
        });
        ((EditText) findViewById(R.id.edit_search)).addTextChangedListener(new AfterTextChangedWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                viewModel.setSearchText(s.toString());
                // Both calls get the same edit: setSearchText stores its text, then
                // afterTextChanged gets the Editable itself.
                viewModel.afterTextChanged(s);
            }
        });
        findViewById(R.id.btn_create_group).setOnClickListener(viewModel.onSubmitForm());
    }
}
