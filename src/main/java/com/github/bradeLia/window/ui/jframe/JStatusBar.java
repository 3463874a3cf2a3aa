/*
 * Status bar whose text hover handlers set and later reset to default.
 */
package com.github.bradeLia.window.ui.jframe;

public interface JStatusBar {

    public void setStatusBarText(String s);

    public void setDefaultStatusBarText();
}
