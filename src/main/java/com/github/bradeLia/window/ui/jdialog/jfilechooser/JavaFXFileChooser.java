/*
 * Swaps Swing's file dialog for JavaFX's while keeping the JFileChooser API: showDialog copies the
 * title, current directory and extension filters into an FX FileChooser on the FX thread, blocks
 * until the user chooses, and maps the result back to Swing's option codes and selected file.
 */
package com.github.bradeLia.window.ui.jdialog.jfilechooser;

import java.awt.Component;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;

import javafx.application.Platform;
import javafx.embed.swing.JFXPanel;
import javafx.stage.FileChooser;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

import org.apache.log4j.Logger;

/**
 * A {@code JFileChooser} that shows JavaFX's file chooser instead of its own
 * dialog. Only use it when {@link #isFxAvailable()} is true.
 */
public class JavaFXFileChooser extends JFileChooser {

	private static final long serialVersionUID = 1L;

	private static final Logger log = Logger.getLogger(JavaFXFileChooser.class);

	/**
	 * @return true when JavaFX's classes load
	 */
	public static boolean isFxAvailable() {
		try {
			// Loading by name means a runtime without JavaFX yields false rather than a linkage
			// failure.
			Class.forName("javafx.embed.swing.JFXPanel");
			return true;
		} catch (ClassNotFoundException | LinkageError e) {
			return false;
		}
	}

	/**
	 * Shows JavaFX's chooser in open or save mode after {@code getDialogType()}
	 * and waits for the choice; showOpenDialog and showSaveDialog call this.
	 */
	@Override
	public int showDialog(Component parent, String approveButtonText) {
		// Creating a JFXPanel starts the FX runtime once; it stays up for the next dialog.
		new JFXPanel();
		// Without this, the FX runtime shuts down when its last window closes, and runLater for a
		// later dialog would never run.
		Platform.setImplicitExit(false);
		FutureTask<File> task = new FutureTask<>(() -> {
			FileChooser chooser = new FileChooser();
			chooser.setTitle(getDialogTitle());
			File dir = getCurrentDirectory();
			if (dir != null && dir.isDirectory()) {
				chooser.setInitialDirectory(dir);
			}
			// Only FileExtFilter instances carry over; other Swing filters, such as accept-all,
			// have no FX counterpart here. Extension "so" becomes the pattern "*.so".
			for (FileFilter filter : getChoosableFileFilters()) {
				if (filter instanceof FileExtFilter) {
					FileExtFilter extFilter = (FileExtFilter) filter;
					List<String> patterns = new ArrayList<>();
					for (String ext : extFilter.getExtensions()) {
						patterns.add("*." + ext);
					}
					chooser.getExtensionFilters().add(new FileChooser.ExtensionFilter(
							extFilter.getDescription(), patterns));
				}
			}
			return getDialogType() == SAVE_DIALOG ? chooser.showSaveDialog(null)
					: chooser.showOpenDialog(null);
		});
		Platform.runLater(task);
		File file;
		try {
			// Blocks until the FX thread finishes the dialog; an exception inside the task arrives
			// wrapped and is reported as ERROR_OPTION.
			file = task.get();
		} catch (Exception e) {
			log.error("JavaFX file chooser failed", e);
			return ERROR_OPTION;
		}
		// The FX dialogs return null when the user cancels.
		if (file == null) {
			return CANCEL_OPTION;
		}
		setSelectedFile(file);
		return APPROVE_OPTION;
	}
}
