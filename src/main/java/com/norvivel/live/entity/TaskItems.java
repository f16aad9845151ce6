/*
 * Holds one task entry: a recharge flag, an integer bonus, an integer status code and a string ID,
 * each set and read through a plain accessor pair with no checks. Unset fields read as false, 0 or
 * null.
 */
package com.norvivel.live.entity;

public class TaskItems  {

    private boolean isRecharge;
    private int taskBonus;
    private int taskStatus;
    private String uniqueId;

    public void setIsRecharge(boolean isRecharge) {
        this.isRecharge = isRecharge;
    }
    public boolean getIsRecharge() {
        return isRecharge;
    }

    public void setTaskBonus(int taskBonus) {
        this.taskBonus = taskBonus;
    }
    public int getTaskBonus() {
        return taskBonus;
    }

    public void setTaskStatus(int taskStatus) {
        this.taskStatus = taskStatus;
    }
    public int getTaskStatus() {
        return taskStatus;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }
    public String getUniqueId() {
        return uniqueId;
    }
}
