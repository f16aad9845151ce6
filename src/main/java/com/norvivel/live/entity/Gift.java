/*
 * Pairs a gift name with a number kept as a string; the constructor sets both.
 */
package com.norvivel.live.entity;

public class Gift {
    /**
     * Package-private fields, so code in the same package can read or change them without the
     * accessors.
     */
    String giftName;
    String getGiftNumber;

    public Gift(String giftName, String getGiftNumber) {
        this.giftName = giftName;
        this.getGiftNumber = getGiftNumber;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getGetGiftNumber() {
        return getGiftNumber;
    }

    public void setGetGiftNumber(String getGiftNumber) {
        this.getGiftNumber = getGiftNumber;
    }
}
