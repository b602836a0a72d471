// Stands in for the comet server's client library (CometServer4SDK.jar): only what the parts call.
package com.velmedex.server.ejb.xml.note;

import java.io.Serializable;
import java.util.Vector;

public class Note implements Serializable {

    private static final long serialVersionUID = 1L;

    private UserInfo changed;
    private String id;
    private Reference reference;
    private String type;
    private String title;
    private int customerID;
    private int customerID2;
    private int customerID3;
    private String customerStringID;
    private String customerData1;
    private String customerData2;
    private int showTitle;
    private int showState;
    private int showConnect;
    private ParentInfo parentUIDs;
    private ParentInfo parentIDs;
    private BasicUserInfo created;
    private BasicUserInfo responsible;
    private Vector<Comment> comments;
    private Comment singleComment;
    private String status;

    public UserInfo getChanged() {
        return changed;
    }

    public void setChanged(UserInfo changed) {
        this.changed = changed;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Reference getReference() {
        return reference;
    }

    public void setReference(Reference reference) {
        this.reference = reference;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCustomerID() {
        return customerID;
    }

    public void setCustomerID(int customerID) {
        this.customerID = customerID;
    }

    public int getCustomerID2() {
        return customerID2;
    }

    public void setCustomerID2(int customerID2) {
        this.customerID2 = customerID2;
    }

    public int getCustomerID3() {
        return customerID3;
    }

    public void setCustomerID3(int customerID3) {
        this.customerID3 = customerID3;
    }

    public String getCustomerStringID() {
        return customerStringID;
    }

    public void setCustomerStringID(String customerStringID) {
        this.customerStringID = customerStringID;
    }

    public String getCustomerData1() {
        return customerData1;
    }

    public void setCustomerData1(String customerData1) {
        this.customerData1 = customerData1;
    }

    public String getCustomerData2() {
        return customerData2;
    }

    public void setCustomerData2(String customerData2) {
        this.customerData2 = customerData2;
    }

    public int getShowTitle() {
        return showTitle;
    }

    public void setShowTitle(int showTitle) {
        this.showTitle = showTitle;
    }

    public int getShowState() {
        return showState;
    }

    public void setShowState(int showState) {
        this.showState = showState;
    }

    public int getShowConnect() {
        return showConnect;
    }

    public void setShowConnect(int showConnect) {
        this.showConnect = showConnect;
    }

    public ParentInfo getParentUIDs() {
        return parentUIDs;
    }

    public void setParentUIDs(ParentInfo parentUIDs) {
        this.parentUIDs = parentUIDs;
    }

    public ParentInfo getParentIDs() {
        return parentIDs;
    }

    public BasicUserInfo getCreated() {
        return created;
    }

    public void setCreated(BasicUserInfo created) {
        this.created = created;
    }

    public BasicUserInfo getResponsible() {
        return responsible;
    }

    public void setResponsible(BasicUserInfo responsible) {
        this.responsible = responsible;
    }

    public Vector<Comment> getComments() {
        return comments;
    }

    public void setComments(Vector<Comment> comments) {
        this.comments = comments;
    }

    public Comment getSingleComment() {
        return singleComment;
    }

    public void setSingleComment(Comment singleComment) {
        this.singleComment = singleComment;
    }

    public void setparentIDs(ParentInfo parentIDs) {
        this.parentIDs = parentIDs;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
