/*
 * Pairs an integer handle type with a match string; both are plain fields with a getter, a setter
 * and no checks.
 */
package com.norvivel.live.entity;

public class AnswerEventHandleList {

    private int handleType;
    private String matchStr;

    public void setHandleType(int handleType) {
        this.handleType = handleType;
    }

    public int getHandleType() {
        return handleType;
    }

    public void setMatchStr(String matchStr) {
        this.matchStr = matchStr;
    }

    public String getMatchStr() {
        return matchStr;
    }
}
