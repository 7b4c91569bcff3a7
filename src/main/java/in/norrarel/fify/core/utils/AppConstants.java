package in.norrarel.fify.core.utils;

/**
 * This class holds constants used throughout the app.
 * <p>
 * It holds the application name, group and member identifier, transaction data identifier,
 * current group identifiers, and date format.
 */

public class AppConstants {
    // The name of the application
    public static String APP_NAME = "fify";

    // The identifier for the group member information
    public static String MEMBERS = "members";

    // The identifier for the transaction data
    public static String TRANSACTIONS = "transactions";

    // The identifier for the current group ID
    public static String CURRENT_GROUP_ID = "current_group_id";

    // The date format used for parsing dates
    public static String DDMYYHHMMSS = "dd-M-yyyy hh:mm:ss";

    // The identifier for the user's social ID
    public static String SOCIAL_ID = "social_id";

    // The identifier for group information
    public static String GROUPS = "groups";

    // The identifier for current group name
    public static String CURRENT_GROUP_NAME = "current_group_name";
}
