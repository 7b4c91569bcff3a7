/*
 * Holds one transaction's group ID, creator's member ID, amount, details and two timestamp
 * strings; Firebase maps it to and from a node through the getter and setter pairs, and name is
 * shown in list rows beside the amount.
 */
package in.norrarel.fify.model;

/**
 * A spending as stored under "transactions"; name is filled in on the client.
 */
public class TransactionModel {
    /**
     * The tests write this with CommonUtils.getDateToString and the month filter reads it back, so
     * it must stay in the format that function produces.
     */
    private String created;
    private String last_updated;
    private String createdByUserId;
    private String groupID;
    /**
     * The amount is a string, so any sum needs parsing first; the dashboard test shows 10 and 25
     * totalled as 35.
     */
    private String txnAmount;
    private String txnDetails;
    private String name;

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

    public String getCreatedByUserId() {
        return createdByUserId;
    }

    public void setCreatedByUserId(String createdByUserId) {
        this.createdByUserId = createdByUserId;
    }

    public String getGroupID() {
        return groupID;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public String getTxnAmount() {
        return txnAmount;
    }

    public void setTxnAmount(String txnAmount) {
        this.txnAmount = txnAmount;
    }

    public String getTxnDetails() {
        return txnDetails;
    }

    public void setTxnDetails(String txnDetails) {
        this.txnDetails = txnDetails;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
