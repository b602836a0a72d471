// Stands in for the client library of the planning server (ProductsPlanningSDK).
package com.velmedex.planning.ejb.workflow;

import java.io.Serializable;

/**
 * One workflow criterion of the detail document search: status, process and to-do, and whether the status is excluded.
 */
public class WorkflowInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String parentId;
    private String todoId;
    private boolean notStatus;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getTodoId() {
        return todoId;
    }

    public void setTodoId(String todoId) {
        this.todoId = todoId;
    }

    public boolean isNotStatus() {
        return notStatus;
    }

    public void setNotStatus(boolean notStatus) {
        this.notStatus = notStatus;
    }

}
