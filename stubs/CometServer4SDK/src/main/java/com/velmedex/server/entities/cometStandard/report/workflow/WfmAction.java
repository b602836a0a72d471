// Stands in for the comet server's client library (CometServer4SDK.jar): only what the parts call.
package com.velmedex.server.entities.cometStandard.report.workflow;

import java.io.Serializable;
import javax.persistence.Entity;
import javax.persistence.Id;

@Entity
public class WfmAction implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    private String id;
    private String objectStatus;
    private String name;
    private String todoId;
    private String nextTodoId;
    private String nextActionId;
    private String prevAction;
    private Integer deleted;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getObjectStatus() {
        return objectStatus;
    }

    public void setObjectStatus(String objectStatus) {
        this.objectStatus = objectStatus;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTodoId() {
        return todoId;
    }

    public void setTodoId(String todoId) {
        this.todoId = todoId;
    }

    public String getNextTodoId() {
        return nextTodoId;
    }

    public void setNextTodoId(String nextTodoId) {
        this.nextTodoId = nextTodoId;
    }

    public String getNextActionId() {
        return nextActionId;
    }

    public void setNextActionId(String nextActionId) {
        this.nextActionId = nextActionId;
    }

    public String getPrevAction() {
        return prevAction;
    }

    public void setPrevAction(String prevAction) {
        this.prevAction = prevAction;
    }

    public Integer getDeleted() {
        return deleted;
    }

    public void setDeleted(Integer deleted) {
        this.deleted = deleted;
    }
}
