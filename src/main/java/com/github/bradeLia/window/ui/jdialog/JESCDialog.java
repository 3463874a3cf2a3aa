/*
 * Dialog base class that closes itself when Escape is pressed anywhere in the window. The
 * constructors only pass their arguments on to JDialog. The key binding comes from the
 * createRootPane override, which JDialog calls while it is being built. That binding maps Escape
 * to an action that hides and disposes the dialog, the same two steps closeDialog performs.
 * Subclasses share the static message bundle and logger.
 */
package com.github.bradeLia.window.ui.jdialog;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GraphicsConfiguration;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;

import org.apache.log4j.Logger;

public class JESCDialog extends JDialog {

    private static final long serialVersionUID = -3773740513817678414L;
    /**
     * Loaded when the class is first initialized; if no Messages bundle is on the classpath,
     * getBundle throws and the class cannot be used.
     */
    protected static ResourceBundle res = ResourceBundle
            .getBundle("Messages");
    protected static final Logger log = Logger
            .getLogger(JESCDialog.class);

    public JESCDialog() {
        // The cast picks the Frame overload; a bare null would match both the Frame and the Dialog
        // constructors.
        this((Frame) null, false);
    }

    public JESCDialog(Frame owner) {
        this(owner, false);
    }

    public JESCDialog(Frame owner, boolean modal) {
        this(owner, null, modal);
    }

    public JESCDialog(Frame owner, String title) {
        this(owner, title, false);
    }

    public JESCDialog(Frame owner, String title, boolean modal) {
        super(owner, title, modal);
    }

    public JESCDialog(Frame owner, String title, boolean modal, GraphicsConfiguration gc) {
        super(owner, title, modal, gc);
    }

    public JESCDialog(Dialog owner) {
        this(owner, false);
    }

    public JESCDialog(Dialog owner, boolean modal) {
        this(owner, null, modal);
    }

    public JESCDialog(Dialog owner, String title) {
        this(owner, title, false);
    }

    public JESCDialog(Dialog owner, String title, boolean modal) {
        super(owner, title, modal);
    }

    public JESCDialog(Dialog owner, String title, boolean modal, GraphicsConfiguration gc) {
        super(owner, title, modal, gc);
    }

    public JESCDialog(Window owner, Dialog.ModalityType modalityType) {
        // Unlike the Frame and Dialog forms, this one passes an empty title rather than null.
        this(owner, "", modalityType);
    }

    public JESCDialog(Window owner, String title, Dialog.ModalityType modalityType) {
        super(owner, title, modalityType);
    }

    public JESCDialog(Window owner, String title, Dialog.ModalityType modalityType, GraphicsConfiguration gc) {
        super(owner, title, modalityType, gc);
    }

    /**
     * 关闭当前窗口并释放资源.
     */
    public void closeDialog() {
        setVisible(false);
        dispose();
    }

    /*
     * 创建根窗格，实现监听.
     */
    @Override
    protected JRootPane createRootPane() {
        JRootPane rootPane = new JRootPane();
        KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        // WHEN_IN_FOCUSED_WINDOW makes Escape fire whichever child of the dialog has focus, not
        // only when the root pane itself has it.
        rootPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(stroke,
                "escapeKey");
        rootPane.getActionMap().put("escapeKey", new EscapeKeyAction());
        return rootPane;
    }

    private final class EscapeKeyAction extends AbstractAction {

        @Override
        public void actionPerformed(ActionEvent e) {
            setVisible(false);
            dispose();
        }
    }
}
