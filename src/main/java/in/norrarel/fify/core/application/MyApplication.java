/*
 * Starts Firebase when the process is created and fills static fields that other code reads as
 * shared session state. The group ID, group name and social ID are restored from AppPreference
 * only if their keys exist, so they stay null on a first run.
 */
package in.norrarel.fify.core.application;

import android.app.Application;

import com.google.firebase.FirebaseApp;

import in.norrarel.fify.core.utils.AppConstants;
import in.norrarel.fify.core.utils.AppPreference;
import in.norrarel.fify.core.utils.CommonUtils;
import in.norrarel.fify.model.UserModel;

public class MyApplication extends Application {
    public static String currentUserSocialID;
    public static int currentMonth;
    public static int currentYear;
    public static String currentGroupNAME;
    public static String currentGroupID;
    public static UserModel globalUserModel;

    @Override
    public void onCreate() {
        super.onCreate();
        // Firebase is set up before any other code can use it.
        FirebaseApp.initializeApp(this);
        AppPreference instance = AppPreference.getInstance(getApplicationContext());
        if (instance.isKeyExist(AppConstants.CURRENT_GROUP_ID))
            currentGroupID = instance.getString(AppConstants.CURRENT_GROUP_ID);
        if (instance.isKeyExist(AppConstants.SOCIAL_ID))
            currentUserSocialID = instance.getString(AppConstants.SOCIAL_ID);
        if (instance.isKeyExist(AppConstants.CURRENT_GROUP_NAME))
            currentGroupNAME = instance.getString(AppConstants.CURRENT_GROUP_NAME);

        // Calendar.MONTH counts from zero, so in March currentMonth is 2, which matches the 0 to
        // 11 cases in getMonthName.
        currentMonth = CommonUtils.getCurrentMonth();
        currentYear = CommonUtils.getCurrentYear();
    }
}
