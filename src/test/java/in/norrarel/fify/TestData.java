/*
 * Helpers over the shared Firebase database for the tests. clear empties the members, groups and
 * transactions nodes and the static session; the add methods write records under chosen IDs; read,
 * member and count fetch a node back by idling the main looper until the listener has run.
 */
package in.norrarel.fify;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import in.norrarel.fify.core.application.MyApplication;
import in.norrarel.fify.core.utils.AppConstants;
import in.norrarel.fify.core.utils.CommonUtils;
import in.norrarel.fify.model.GroupModel;
import in.norrarel.fify.model.TransactionModel;
import in.norrarel.fify.model.UserModel;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

/**
 * The tests' data in the database stand-in, which lives as long as the test JVM, and the session
 * that MyApplication keeps in static fields.
 */
public class TestData {
    private static final FirebaseDatabase database = FirebaseDatabase.getInstance();

    public static void clear() {
        for (String node : new String[]{AppConstants.MEMBERS, AppConstants.GROUPS, AppConstants.TRANSACTIONS}) {
            // Setting a node to null deletes it and all its children.
            database.getReference(node).setValue(null);
        }
        MyApplication.currentUserSocialID = null;
        MyApplication.currentGroupID = null;
        MyApplication.currentGroupNAME = null;
        MyApplication.globalUserModel = null;
    }

    public static void idle() {
        // Time moves on too, so that views laid out on the next frame are there to read.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    public static DataSnapshot read(String path) {
        // A one-element array lets the anonymous listener store its result, since a captured local
        // must be effectively final.
        final DataSnapshot[] result = new DataSnapshot[1];
        database.getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                result[0] = dataSnapshot;
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        // The result is there only if the listener ran during this idle; otherwise null is
        // returned.
        idle();
        return result[0];
    }

    public static UserModel member(String id) {
        // Null when no member has that ID, since getValue on a missing node gives null.
        return read(AppConstants.MEMBERS + "/" + id).getValue(UserModel.class);
    }

    public static int count(String node) {
        int count = 0;
        for (DataSnapshot ignored : read(node).getChildren()) {
            count++;
        }
        return count;
    }

    public static UserModel addMember(String id, String name, String email, String... groups) {
        UserModel model = new UserModel();
        model.setUniqueID(id);
        model.setName(name);
        model.setEmail(email);
        // No groups are stored as a null list, not an empty one, which the assertNull checks on
        // members rely on.
        model.setGroupID(groups.length == 0 ? null : new ArrayList<>(Arrays.asList(groups)));
        database.getReference(AppConstants.MEMBERS).child(id).setValue(model);
        return model;
    }

    public static void addGroup(String id, String name) {
        GroupModel model = new GroupModel();
        model.setUniqueID(id);
        model.setGroupName(name);
        database.getReference(AppConstants.GROUPS).child(id).setValue(model);
    }

    /**
     * Only group, creator, amount and created are set; created uses getDateToString, the same
     * format the month filter reads back.
     */
    public static void addTransaction(String id, String group, String by, String amount, Calendar created) {
        TransactionModel model = new TransactionModel();
        model.setGroupID(group);
        model.setCreatedByUserId(by);
        model.setTxnAmount(amount);
        model.setCreated(CommonUtils.getDateToString(created.getTime()));
        database.getReference(AppConstants.TRANSACTIONS).child(id).setValue(model);
    }
}
