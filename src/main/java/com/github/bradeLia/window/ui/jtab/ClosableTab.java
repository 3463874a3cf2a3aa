/*
 * Builds a tab header for a tabbed pane: a title label followed by an icon-only close button, laid
 * out in one row with no gaps on a transparent panel. The button switches between two classpath
 * images on mouse enter and exit. On a click it restores the normal image, then forwards the event
 * to the action given to the constructor. setTitle depends on initComponents having created the
 * label first.
 */
package com.github.bradeLia.window.ui.jtab;

import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * A custom tab to be used with a JTabbedPane to provide a close button on the
 * tab.
 */
public class ClosableTab extends JPanel {
	private static final long serialVersionUID = 1L;
	private JLabel labelTitle;
	private JButton tabCloseButton;
	private AbstractAction closeAction;

	/**
	 * The action is stored before the components are built, and the click listener reads this
	 * field each time it fires.
	 */
	public ClosableTab(String title, AbstractAction closeAction) {
		this.closeAction = closeAction;
		initComponents(title);
	}

	public void initComponents(String title) {
		labelTitle = new JLabel(title);
		labelTitle.setBorder(new EmptyBorder(0, 0, 0, 5));

		tabCloseButton = new JButton();
		tabCloseButton.setToolTipText("Close");
		// Both images come from the classpath root, and getResource returns null when a file is
		// missing.
		final ImageIcon icon = new ImageIcon(Toolkit.getDefaultToolkit().createImage(
				getClass().getResource("/images/close_tab.png")));
		final ImageIcon rollOverIcon = new ImageIcon(Toolkit.getDefaultToolkit().createImage(
				getClass().getResource("/images/close_tab_rollover.png")));
		// The size is taken from the image's pixels; Toolkit.createImage loads lazily, so
		// getWidth(null) can still be -1 at this point.
		tabCloseButton.setSize(icon.getImage().getWidth(null), icon
				.getImage().getHeight(null));
		tabCloseButton.setIcon(icon);
		// Built-in rollover is turned off because the mouse listener below swaps the icons itself.
		tabCloseButton.setRolloverEnabled(false);
		tabCloseButton.setMargin(new Insets(0, 0, 0, 0));
		tabCloseButton.setBorderPainted(false);
		tabCloseButton.setBorder(null);
		tabCloseButton.setText(null);
		tabCloseButton.setContentAreaFilled(false);
		tabCloseButton.setFocusPainted(false);
		tabCloseButton.setFocusable(false);

		tabCloseButton.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseEntered(MouseEvent evt) {
				tabCloseButton.setIcon(rollOverIcon);
			}

			@Override
			public void mouseExited(MouseEvent evt) {
				tabCloseButton.setIcon(icon);
			}
		});
		tabCloseButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				// Puts back the normal icon so the button does not keep the rollover image after
				// the click.
				tabCloseButton.setIcon(icon);
				closeAction.actionPerformed(evt);
			}
		});
		// Transparent so that the tab's own background shows through.
		this.setOpaque(false);
		this.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
		this.add(labelTitle);
		this.add(tabCloseButton);
	}

	public void setTitle(String title) {
		labelTitle.setText(title);
	}
}
