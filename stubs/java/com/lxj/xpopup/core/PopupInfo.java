// Stand-in for XPopup's PopupInfo (com.lxj.xpopup.core): the settings a popup was built with.
package com.lxj.xpopup.core;

public class PopupInfo {
    public boolean autoDismiss = true;
    public boolean dismissOnTouchOutside = true;
    public boolean dismissOnBackPressed = true;
    public boolean hasShadowBg = true;
    public boolean isCenterHorizontal = false;
    public boolean isRequestFocus = true;
    public boolean isClickThrough = false;
    public boolean isDarkTheme = false;
    public int offsetY = 0;
    public int maxWidth = 0;
}
