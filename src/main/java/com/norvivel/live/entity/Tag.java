/*
 * Holds a mutable pair of a name and an integer index; the constructor sets both values, and the
 * setters can replace either one later.
 */
package com.norvivel.live.entity;

public class Tag {

    private String name;
    private int itemIndex;

    public Tag(String name, int itemIndex) {
        this.name = name;
        this.itemIndex = itemIndex;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setItemIndex(int itemIndex) {
        this.itemIndex = itemIndex;
    }

    public int getItemIndex() {
        return itemIndex;
    }
}
