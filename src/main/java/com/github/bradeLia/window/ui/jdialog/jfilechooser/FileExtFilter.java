/*
 * A Swing file filter that always lets directories through, so the user can browse, and accepts
 * other files by a case-insensitive extension match against its list.
 */
package com.github.bradeLia.window.ui.jdialog.jfilechooser;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Accepts directories and the files whose name ends in one of the given
 * extensions, case ignored.
 */
public class FileExtFilter extends FileFilter {

	private String[] extensions;

	private String description;

	public FileExtFilter(String[] extensions, String description) {
		this.extensions = extensions;
		this.description = description;
	}

	@Override
	public boolean accept(File f) {
		if (f.isDirectory()) {
			return true;
		}
		String name = f.getName().toLowerCase();
		for (String ext : extensions) {
			// With "so", "LIBZ.SO" lowers to "libz.so" and matches; "libso" fails because the dot
			// is required.
			if (name.endsWith("." + ext.toLowerCase())) {
				return true;
			}
		}
		return false;
	}

	@Override
	public String getDescription() {
		return description;
	}

	public String[] getExtensions() {
		return extensions;
	}
}
