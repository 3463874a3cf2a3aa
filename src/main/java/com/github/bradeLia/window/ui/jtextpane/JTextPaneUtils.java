/*
 * Wires log4j output into Swing text panes and gives those panes a right-click menu for clearing
 * text. contentFromLog4j creates a Log4jMessageAppender bound to a pane. It filters that appender
 * to DEBUG and above and attaches it to the root logger, so every later root-level event lands in
 * that pane. createLog4jOutput applies this to a pane the caller supplies, while createOutputArea
 * builds its own read-only pane inside a titled scroll pane; both then add the same Clear All /
 * Clear Selected popup menu. textAreaFromStream separately loads a stream's text into a text area.
 */
package com.github.bradeLia.window.ui.jtextpane;

import com.github.bradeLia.apache.commons.StringUtils;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.JTextPane;
import javax.swing.border.TitledBorder;
import javax.swing.plaf.basic.BasicTextPaneUI;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

import org.apache.log4j.Level;
import org.apache.log4j.LogManager;
import org.apache.log4j.spi.Filter;
import org.apache.log4j.spi.LoggingEvent;

public class JTextPaneUtils {

    
    /**
     * Replaces the area's whole content with the stream's text, decoded with the platform default
     * charset since none is given; an IOException is only printed, so the caller gets no signal of
     * failure.
     */
    public static void textAreaFromStream(JTextArea jTextArea,InputStream inputStream){
        try {
            jTextArea.read(new InputStreamReader(inputStream), null);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
	
    /***
     * 文本区添加 log4j 输出(DEBUG 及以上级别)
     * @param jTextPane 文本区
     */
    private static void contentFromLog4j(JTextPane jTextPane){
    	// Each call adds one more appender to the root logger, so calling this twice for the same
    	// pane writes every event into it twice.
    	Log4jMessageAppender messageAppender = new Log4jMessageAppender();
    	messageAppender.setJTextPane(jTextPane);
        messageAppender.addFilter(new Filter() {
            
            @Override
            public int decide(LoggingEvent event) {
                // Accepts DEBUG, INFO, WARN, ERROR and FATAL; levels below DEBUG, such as TRACE,
                // are denied and never reach the pane.
                if(event.getLevel().isGreaterOrEqual(Level.DEBUG) || event.getLevel().equals(Level.ERROR)){
                    return Filter.ACCEPT;
                }else{
                    return Filter.DENY;
                }
            }
        });
        // 将Appender添加到root中
    	LogManager.getRootLogger().addAppender(messageAppender);
    }
    
    /***
     * 将 log4j 输出到 文档区
     * @param jTextPane 文档区
     */
    public static void createLog4jOutput(final JTextPane jTextPane){
        
        // Unlike createOutputArea, this pane stays editable, so the user can type between log
        // lines.
        jTextPane.setEditable(true);
        jTextPane.createToolTip().setTipText("Console output");
        jTextPane.setCaretColor(Color.lightGray);
        
        contentFromLog4j(jTextPane);
        
        final JPopupMenu popupMenu = new JPopupMenu();
        
        JMenuItem mntmClearAll = new JMenuItem("Clear All");
        mntmClearAll.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The pane's cursor is switched to a hand here and stays that way after the
                // action.
                jTextPane.setCursor ( Cursor.getPredefinedCursor(Cursor.HAND_CURSOR) );
                jTextPane.setText("");
            }
        });
        popupMenu.add(mntmClearAll);
        
        JSeparator clearSeparator = new JSeparator();
        popupMenu.add(clearSeparator);
        
        JMenuItem mntmClearSelected = new JMenuItem("Clear Selected");
        mntmClearSelected.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jTextPane.setCursor ( Cursor.getPredefinedCursor(Cursor.HAND_CURSOR) );
                Document document = jTextPane.getDocument();
                String selectedText = jTextPane.getSelectedText();
                // A null or empty selection leaves the text untouched.
                if(!StringUtils.isEmpty(selectedText)){
                	 String wholeContent = "";
                     try {
                         wholeContent = document.getText(0, document.getLength());
                         // String.replace removes every occurrence of the selected text, not just
                         // the selected range: with content "a b a" and "a" selected, the result
                         // is " b ".
                         String replaceText = wholeContent.replace(selectedText, "");
                         jTextPane.setText(replaceText);
                     } catch (BadLocationException e1) {
                         e1.printStackTrace();
                     }
                }
            }
        });
        popupMenu.add(mntmClearSelected);
        
        jTextPane.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                // The popup trigger is checked on both press and release because platforms differ
                // on which of the two events carries it.
                if (e.isPopupTrigger())
                showMenu(e);
            }
            @Override
            public void mouseReleased(MouseEvent e) {
                if (e.isPopupTrigger())
                showMenu(e);
            }
            private void showMenu(MouseEvent e) {
                popupMenu.show(e.getComponent(), e.getX(), e.getY());
            }
        });
        jTextPane.validate();
    }
     
    /**
     * Builds a read-only log pane wrapped in a scroll pane whose viewport carries an "Output"
     * title; unlike the static helpers this is an instance method, so it needs a JTextPaneUtils
     * object.
     */
    protected JScrollPane createOutputArea() {
        JScrollPane textareaScrollPane = new JScrollPane();
        textareaScrollPane.setViewportBorder(new TitledBorder(null, "Output", TitledBorder.LEADING, TitledBorder.TOP, null, null));
        final JTextPane outputTextArea = new JTextPane();
        outputTextArea.setEditable(false);
        outputTextArea.createToolTip().setTipText("log console");
        outputTextArea.setUI(new BasicTextPaneUI());
        outputTextArea.setCaretColor(Color.lightGray);
        
        contentFromLog4j(outputTextArea);
        
        textareaScrollPane.setViewportView(outputTextArea);
 
        final JPopupMenu popupMenu = new JPopupMenu();
        
        // The menu is still empty when this listener is added; its items are filled in below
        // before the method returns, so any click sees the full menu.
        outputTextArea.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                if (e.isPopupTrigger())
                showMenu(e);
            }
            @Override
            public void mouseReleased(MouseEvent e) {
                if (e.isPopupTrigger())
                showMenu(e);
            }
            private void showMenu(MouseEvent e) {
                popupMenu.show(e.getComponent(), e.getX(), e.getY());
            }
        });
        
        JMenuItem mntmClearAll = new JMenuItem("Clear All");
        mntmClearAll.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                outputTextArea.setCursor ( Cursor.getPredefinedCursor(Cursor.HAND_CURSOR) );
                outputTextArea.setText("");
            }
        });
        popupMenu.add(mntmClearAll);
        
        JSeparator clearSeparator = new JSeparator();
        popupMenu.add(clearSeparator);
        
        JMenuItem mntmClearSelected = new JMenuItem("Clear Selected");
        mntmClearSelected.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                outputTextArea.setCursor ( Cursor.getPredefinedCursor(Cursor.HAND_CURSOR) );
                String selectedText = outputTextArea.getSelectedText();
                if(StringUtils.isEmpty(selectedText)){
                    return;
                }
                // Same whole-text replacement as in createLog4jOutput: every copy of the selected
                // string is removed, wherever it appears.
                String replaceText = outputTextArea.getText().replace(selectedText, "");
                outputTextArea.setText(replaceText);
            }
        });
        
        popupMenu.add(mntmClearSelected);
        return textareaScrollPane;
    }
}
