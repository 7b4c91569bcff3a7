/*
 * Holds a member's ID, name, email and group IDs, mapped to and from a database node through its
 * getters and setters; equals and hashCode both use uniqueID, so lists and sets treat two copies
 * of one member as the same.
 */
package in.norrarel.fify.model;

import java.util.ArrayList;
import java.util.Objects;

/**
 * A member as stored under "members"; two models of the same member are equal by uniqueID.
 */
public class UserModel {
    private String uniqueID;
    private String name;
    private String email;
    /**
     * Null rather than empty when the member is in no group, as TestData.addMember stores it and
     * the tests check with assertNull.
     */
    private ArrayList<String> groupID;

    public String getUniqueID() {
        return uniqueID;
    }

    public void setUniqueID(String uniqueID) {
        this.uniqueID = uniqueID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public ArrayList<String> getGroupID() {
        return groupID;
    }

    public void setGroupID(ArrayList<String> groupID) {
        this.groupID = groupID;
    }

    @Override
    public boolean equals(Object o) {
        // Two models with null IDs count as equal, and hashCode gives 0 for both, so the two
        // methods stay consistent.
        return o instanceof UserModel && Objects.equals(uniqueID, ((UserModel) o).uniqueID);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(uniqueID);
    }
}
