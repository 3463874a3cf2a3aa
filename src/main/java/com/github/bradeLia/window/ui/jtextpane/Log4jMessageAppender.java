/*
 * Log4j appender that renders each event as one timestamped, colored line at the end of a
 * JTextPane. append builds the text and picks a color on the logging thread. It then queues
 * appendToPane on the event-dispatch thread, which inserts the styled line. The target pane has to
 * be set through setJTextPane before events arrive.
 */
package com.github.bradeLia.window.ui.jtextpane;

import com.github.bradeLia.apache.commons.FilenameUtils;

import java.awt.Color;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Level;
import org.apache.log4j.spi.LocationInfo;
import org.apache.log4j.spi.LoggingEvent;

public class Log4jMessageAppender extends AppenderSkeleton{
	
	/**
	 * Read only inside the queued task, so it must be non-null by the time a queued line runs.
	 */
	private JTextPane jTextPane;
	
	public void close() {
		
	}

	/**
	 * No Layout is needed because append formats the whole line itself.
	 */
	public boolean requiresLayout() {
		return false;
	}

	@Override
    protected void append(LoggingEvent event) {
    		// The stamp is the wall-clock time when append runs, not the event's own timestamp.
    		Date currentTime = Calendar.getInstance().getTime();
    		DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    		String formatTime = format.format(currentTime);
    		Level level = event.getLevel();
    		LocationInfo locationInformation = event.getLocationInformation();
    		String location = FilenameUtils.removeExtension(locationInformation.getFileName()) + "(" + locationInformation.getMethodName() + ":" + locationInformation.getLineNumber() + ")";
    		String msg = formatTime + " " + location + " " + level.toString() + " - "+ event.getRenderedMessage() + "\n";
    		// 按日志级别选择颜色
    		final Color levelColor;
    		// Levels are compared by identity with the log4j constants; any level other than
    		// ERROR, WARN or TRACE is drawn black.
    		if(level == Level.ERROR){
    			levelColor = Color.RED;
    		}else if(level == Level.WARN || level == Level.TRACE){
    			levelColor = Color.BLUE;
    		}else{
    			levelColor = Color.BLACK;
    		}
    		// Events may come from any thread, so the pane is written on the event-dispatch thread.
    		SwingUtilities.invokeLater(new Runnable() {
    			public void run() {
    				appendToPane(jTextPane,msg,levelColor);
    			}
    		});
    	}
	
	public void appendToPane(JTextPane tp, String msg, Color c) {
		  StyleContext sc = StyleContext.getDefaultStyleContext();
		  AttributeSet aset = sc.addAttribute(SimpleAttributeSet.EMPTY, StyleConstants.Foreground, c);
		  aset = sc.addAttribute(aset, StyleConstants.FontFamily, "Lucida Console");
		  aset = sc.addAttribute(aset, StyleConstants.Alignment, StyleConstants.ALIGN_JUSTIFIED);
		  int len = tp.getDocument().getLength();
		  try {
			  // The caret and the insertion both use the length read just above, so each line is
			  // added at the current end of the document.
			  tp.setCaretPosition(len);
			  tp.getDocument().insertString(len, msg, aset);
		  } catch (BadLocationException e) {
			  e.printStackTrace();
		  }
	  }

	public JTextPane getJTextPane() {
		return jTextPane;
	}

	public void setJTextPane(JTextPane jTextPane) {
		this.jTextPane = jTextPane;
	}
}
