/*
 * Top of a three-level structure: this response holds TaskList groups, each holding TaskItems,
 * plus a current day and a balance time as ints. Values are stored as given, and nothing here
 * checks currentDay against any group's day.
 */
package com.norvivel.live.entity;

import java.util.List;

public class TaskListResp  {

    private int balanceTime;
    private int currentDay;
    private List<TaskList> taskList;

    public void setBalanceTime(int balanceTime) {
        this.balanceTime = balanceTime;
    }
    public int getBalanceTime() {
        return balanceTime;
    }

    public void setCurrentDay(int currentDay) {
        this.currentDay = currentDay;
    }
    public int getCurrentDay() {
        return currentDay;
    }

    public void setTaskList(List<TaskList> taskList) {
        this.taskList = taskList;
    }
    public List<TaskList> getTaskList() {
        return taskList;
    }
}
