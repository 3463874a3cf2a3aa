package com.github.bradeLia.window.ui.jcombox;

import javax.swing.JComboBox;

/**
 * JComboBox Factory
 * 
 */
public class JComboxUtils {

	/**
	 * create a JComboBox by array[]
	 * 
	 * @param arrays
	 *            array
	 * @return jcom
	 */
	public JComboBox createComboBoxFromArray(Object[] arrays) {
		// The array becomes the combo box model in the same order. When the array is not empty,
		// its first element starts out selected.
		return new JComboBox<>(arrays);
	}
}
