package in.norrarel.fify.core.utils;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import in.norrarel.fify.interfaces.FirebaseGroupCallback;
import in.norrarel.fify.interfaces.SearchResultCallback;
import in.norrarel.fify.model.GroupModel;
import in.norrarel.fify.model.TransactionModel;
import in.norrarel.fify.model.UserModel;

import java.util.ArrayList;
import java.util.Objects;

/**
 * A singleton class that provides access to the Firebase Realtime Database services.
 * <p>
 * It allows users to retrieve group information, search for users, create groups and
 * save transactions.
 */
public class AppFirebase {
    /**
     * The instance is kept for the life of the process; it keeps the application context of the
     * first Activity passed in.
     */
    private static AppFirebase appFirebase;
    private final FirebaseDatabase mFirebaseDatabase;

    private Context context;
    /**
     * This one field is overwritten by every method, so each method uses it only right after
     * setting it; listeners that run later get their own reference.
     */
    private DatabaseReference mDatabaseReference;

    private AppFirebase(Activity activity) {
        this.context = activity.getApplicationContext();
        mFirebaseDatabase = FirebaseDatabase.getInstance();
    }

    public static AppFirebase getInstance(Activity activity) {
        if (appFirebase == null) {
            appFirebase = new AppFirebase(activity);
        }
        return appFirebase;
    }

    // Retrieves the list of groups that a user belongs to based on their social ID.
    public void getGroupListByUserSocialID(String socialID, FirebaseGroupCallback callback) {
        mDatabaseReference = mFirebaseDatabase.getReference(AppConstants.MEMBERS);
        // Reads the whole members node once and scans it on the client for the user whose unique
        // ID matches.
        mDatabaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    if (!TextUtils.isEmpty(snapshot.getKey())) {
                        UserModel model = snapshot.getValue(UserModel.class);
                        // The ID is only compared when the model is not null; a member with no
                        // unique ID would fail on equals.
                        if (model != null && model.getUniqueID().equals(socialID)) {
                            if (model.getGroupID() != null && !model.getGroupID().isEmpty()) {
                                for (String groupID : model.getGroupID()) {
                                    // Starts a separate read of the groups node for each group ID;
                                    // results arrive one at a time and in no fixed order.
                                    getGroup(groupID, callback);
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }

    // Retrieves a single group based on its group ID.
    private void getGroup(String groupID, FirebaseGroupCallback firebaseGroupCallback) {
        mDatabaseReference = mFirebaseDatabase.getReference(AppConstants.GROUPS);
        mDatabaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    GroupModel model = snapshot.getValue(GroupModel.class);
                    if (model != null) {
                        // The key is compared with Objects.equals, so a null key simply does not
                        // match.
                        if (Objects.equals(snapshot.getKey(), groupID)) {
                            // Sends results to the callback of the request that started this
                            // read.
                            firebaseGroupCallback.onGroupFound(model);
                        }
                    }
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }

    // Searches for users based on a user-specified name or email address.
    public void getUsersByNameOrEmail(String inputValue, SearchResultCallback callback) {
        // Empty input starts no query.
        if (!TextUtils.isEmpty(inputValue)) {
            mDatabaseReference = mFirebaseDatabase.getReference(AppConstants.MEMBERS);
            mDatabaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                    for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                        UserModel model = snapshot.getValue(UserModel.class);
                        if (model != null) {
                            // Email matches on a case-insensitive substring, but name only on a
                            // whole case-insensitive match.
                            if (model.getEmail().toLowerCase().contains(inputValue.toLowerCase()) || model.getName().equalsIgnoreCase(inputValue.toLowerCase()))
                                callback.onSearchResultSuccessful(model);
                        }
                    }
                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {
                    if (databaseError.toException() != null) {
                        databaseError.toException().printStackTrace();
                    }
                }
            });
        }
    }

    // Creates a new group with a user-specified name and a list of members.
    public void createGroup(GroupModel groupModel, ArrayList<UserModel> group_members) {
        if (groupModel != null) {
            mDatabaseReference = mFirebaseDatabase.getReference(AppConstants.GROUPS);
            // push() gives a new unique child key that is also saved inside the model as its ID.
            String KEY = Objects.requireNonNull(mDatabaseReference.push().getKey());
            groupModel.setUniqueID(KEY);
            mDatabaseReference.child(KEY).setValue(groupModel);

            // Member records are updated only once the group write has started, and they are
            // linked by the same key.
            updateMemberData(KEY, group_members);
        }
    }

    // Updates the group ID for each member in a group when a new group is created.
    private void updateMemberData(String key, ArrayList<UserModel> group_members) {
        mDatabaseReference = mFirebaseDatabase.getReference(AppConstants.MEMBERS);
        // This push() result is thrown away and writes nothing.
        mDatabaseReference.push();
        mDatabaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                try {
                    for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                        UserModel model = snapshot.getValue(UserModel.class);
                        if (model != null) {
                            for (UserModel searchModel : group_members) {
                                // Members are found by email ignoring case, so every record with
                                // that email gets the group ID.
                                if (model.getEmail().equalsIgnoreCase(searchModel.getEmail())) {
                                    ArrayList<String> groupID = model.getGroupID();
                                    if (groupID == null) {
                                        groupID = new ArrayList<>();
                                    }
                                    groupID.add(key);
                                    model.setGroupID(groupID);
                                    // Writes the whole member record back under its own key with
                                    // the new group ID added.
                                    mFirebaseDatabase.getReference(AppConstants.MEMBERS).child(Objects.requireNonNull(snapshot.getKey())).setValue(model);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }

    // Saves a new transaction to the database.
    public void saveTransaction(TransactionModel model) {
        if (model != null) {
            mDatabaseReference = mFirebaseDatabase.getReference(AppConstants.TRANSACTIONS);
            // Each transaction is saved under a new push key, so two saves never overwrite each
            // other.
            String key = Objects.requireNonNull(mDatabaseReference.push().getKey());
            mDatabaseReference.child(key).setValue(model);
        }
    }
}
