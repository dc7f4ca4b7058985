/*
 * Carries a reason string and three ints, position, index and total, filled through setters. Until
 * they are set, the ints read 0 and the reason reads null.
 */
package com.renteren.renwudaren.message;

public class DetailCloseEvent {

    private String reason;

    private int position;

    private int index;

    private int total;

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
