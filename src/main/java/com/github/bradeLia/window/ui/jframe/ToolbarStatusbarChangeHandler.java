package com.github.bradeLia.window.ui.jframe;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Action;
import javax.swing.JButton;

public class ToolbarStatusbarChangeHandler extends MouseAdapter {

    private JStatusBar statusBar;
    private Action action;

    /**
     * The handler registers itself on the button, so callers need not keep a reference to it.
     */
    public ToolbarStatusbarChangeHandler(JButton button,
            JStatusBar statusBar, Action action) {
        this.statusBar = statusBar;
        this.action = action;
        button.addMouseListener(this);
    }

    /**
     * The program causes the status bar text to be reset to the default text,
     * when the mouse leaves the button area and stops pointing at a button.
     * 
     * 当鼠标指针指向工具箱上的按钮时，状态栏中的文本会切换为该按钮的LONG_DESCRIPTION属性的值，
     * 当把鼠标从按钮上移开，状态栏文本会恢复初始值
     */
    @Override
    public void mouseEntered(MouseEvent e) {
        super.mouseEntered(e);
        // Shows the action's LONG_DESCRIPTION. A non-String value throws ClassCastException, and a
        // null is passed to the status bar as is.
        statusBar.setStatusBarText(
                (String) action.getValue(Action.LONG_DESCRIPTION));
    }

    @Override
    public void mouseExited(MouseEvent e) {
        statusBar.setDefaultStatusBarText();
    }
}
