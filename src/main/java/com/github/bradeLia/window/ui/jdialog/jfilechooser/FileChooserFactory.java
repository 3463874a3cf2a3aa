/*
 * Builds a file chooser for picking a native library and adds one extension filter that matches
 * the running operating system. The filter descriptions are read from the Messages bundle once at
 * class load, each formatted with its extension. getFileChooser decides whether the chooser is the
 * JavaFX-backed subclass or a plain JFileChooser.
 */
package com.github.bradeLia.window.ui.jdialog.jfilechooser;

import com.sun.jna.Platform;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.JFileChooser;

/**
 * A {@code FileChooserFactory} object gives access to the JFileChooser.
 * 
 */
public class FileChooserFactory {

	/**
	 * Must stay declared above the description fields: static initializers run in text order, and
	 * those fields read this bundle.
	 */
	private static ResourceBundle res = ResourceBundle.getBundle("Messages");

	// Dynamic link library (DLL)
	/** *DLL file. */
	public static final String LIB_DLL_EXT = "dll";

	/** *ELF object file format . */
	public static final String LIB_SO_EXT = "so";

	/** *object file format. */
	public static final String LIB_DYLIB_EXT = "dylib";

	private static final String LIB_DLL_FILE_DESC = MessageFormat
			.format(res.getString("FileChooserFactory.LibDllFiles"), LIB_DLL_EXT);

	private static final String LIB_SO_FILE_DESC = MessageFormat
			.format(res.getString("FileChooserFactory.LibSoFiles"), LIB_SO_EXT);

	private static final String LIB_DYLIB_FILE_DESC = MessageFormat
			.format(res.getString("FileChooserFactory.LibDylibFiles"), LIB_DYLIB_EXT);

	private FileChooserFactory() {
	}

	/**
	 * 获取外部库文件选择器，该库文件根据系统类型产生不同的扩展库文件.
	 * <p/>
	 * 
	 * @return 返回一个库文件选择器
	 */
	public static JFileChooser getLibFileChooser() {
		JFileChooser chooser = getFileChooser();
		// Windows is checked first, then macOS, then Linux or GNU; on any other system the chooser
		// gets no library filter.
		if (Platform.isWindows()) {
			chooser.addChoosableFileFilter(
					new FileExtFilter(new String[] { LIB_DLL_EXT }, LIB_DLL_FILE_DESC));
		} else if (Platform.isMac()) {
			chooser.addChoosableFileFilter(
					new FileExtFilter(new String[] { LIB_DYLIB_EXT }, LIB_DYLIB_FILE_DESC));
		} else if (Platform.isLinux() || Platform.isGNU()) {
			chooser.addChoosableFileFilter(
					new FileExtFilter(new String[] { LIB_SO_EXT }, LIB_SO_FILE_DESC));
		}
		return chooser;
	}

	private static JFileChooser getFileChooser() {
		return JavaFXFileChooser.isFxAvailable()
				? new JavaFXFileChooser()
				: new JFileChooser();
	}
}
