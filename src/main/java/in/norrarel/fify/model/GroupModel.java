/*
 * Holds a group's ID, name, creator's member ID and two timestamp strings; the default constructor
 * and getter and setter pairs let Firebase's setValue and getValue map it to and from a database
 * node.
 */
package in.norrarel.fify.model;

/**
 * A group as stored under "groups", keyed by its uniqueID.
 */
public class GroupModel {
    private String uniqueID;
    private String groupName;
    private String createdByUserId;
    private String created;
    /**
     * Its database key follows the getter getLast_updated, so renaming either the getter or the
     * setter changes where the value is stored.
     */
    private String last_updated;

    public String getUniqueID() {
        return uniqueID;
    }

    public void setUniqueID(String uniqueID) {
        this.uniqueID = uniqueID;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getCreatedByUserId() {
        return createdByUserId;
    }

    public void setCreatedByUserId(String createdByUserId) {
        this.createdByUserId = createdByUserId;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getLast_updated() {
        return last_updated;
    }

    public void setLast_updated(String last_updated) {
        this.last_updated = last_updated;
    }
}
