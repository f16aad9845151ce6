/*
 * Groups TaskItems under a day number and a group ID, with a flag saying whether the group can be
 * received. The task list is stored by reference, so edits to the caller's list show through, and
 * it stays null until set.
 */
package com.norvivel.live.entity;

import java.util.List;

public class TaskList  {

    private int day;
    private String groupId;
    private boolean isCanReceive;
    private List<TaskItems> taskItems;

    public void setDay(int day) {
        this.day = day;
    }
    public int getDay() {
        return day;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
    public String getGroupId() {
        return groupId;
    }

    public void setIsCanReceive(boolean isCanReceive) {
        this.isCanReceive = isCanReceive;
    }
    public boolean getIsCanReceive() {
        return isCanReceive;
    }

    public void setTaskItems(List<TaskItems> taskItems) {
        this.taskItems = taskItems;
    }
    public List<TaskItems> getTaskItems() {
        return taskItems;
    }
}
