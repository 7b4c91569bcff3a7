/*
 * Signs a member in from a name and an email. Empty fields stop at a toast; otherwise every member
 * is read once, one whose email matches ignoring case is taken, and if none matches a new record
 * is pushed. The member then becomes the session in MyApplication's static fields and in
 * preferences, and the dashboard replaces this screen.
 */
package in.norrarel.fify.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import in.norrarel.fify.R;
import in.norrarel.fify.core.application.MyApplication;
import in.norrarel.fify.core.utils.AppConstants;
import in.norrarel.fify.core.utils.AppPreference;
import in.norrarel.fify.model.UserModel;

/**
 * The launcher: a stand-in for the social sign-in that gives the user's social ID. The member with
 * the typed email is signed in, or is first created under "members" with a new key as its ID.
 */
public class LoginActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        final EditText name = findViewById(R.id.edit_name);
        final EditText email = findViewById(R.id.edit_email);
        findViewById(R.id.btn_sign_in).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both values are trimmed, so spaces alone count as empty and surrounding spaces
                // do not stop an email match.
                signIn(name.getText().toString().trim(), email.getText().toString().trim());
            }
        });
    }

    private void signIn(final String name, final String email) {
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(email)) {
            Toast.makeText(this, R.string.enter_name_and_email, Toast.LENGTH_SHORT).show();
            return;
        }
        final DatabaseReference members = FirebaseDatabase.getInstance().getReference(AppConstants.MEMBERS);
        // Reads the whole members node once rather than querying, so the email match runs here;
        // the callback comes later on the main thread.
        members.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                UserModel user = null;
                // The loop does not stop at a match, so when several records share an email the
                // last one read is used.
                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    UserModel model = snapshot.getValue(UserModel.class);
                    // getValue can return null for a child, hence the check; equalsIgnoreCase on
                    // the typed email returns false for a stored null email.
                    if (model != null && email.equalsIgnoreCase(model.getEmail())) {
                        user = model;
                    }
                }
                if (user == null) {
                    // push makes a child with a new unique key on the client, so the ID is known
                    // before setValue; the write is not waited for before signing in.
                    DatabaseReference reference = members.push();
                    user = new UserModel();
                    user.setUniqueID(reference.getKey());
                    user.setName(name);
                    user.setEmail(email);
                    reference.setValue(user);
                }
                // The session is set before the dashboard starts, because its onCreate reads
                // MyApplication's static fields.
                MyApplication.currentUserSocialID = user.getUniqueID();
                MyApplication.globalUserModel = user;
                AppPreference.getInstance(LoginActivity.this).putString(AppConstants.SOCIAL_ID, user.getUniqueID());
                startActivity(new Intent(LoginActivity.this, DashboardActivity.class));
                finish();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                Toast.makeText(LoginActivity.this, databaseError.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
