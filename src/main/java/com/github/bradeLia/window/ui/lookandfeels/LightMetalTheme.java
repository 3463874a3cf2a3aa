/*
 * Metal theme named "Light Metal" that inherits the default Metal colors but returns plain,
 * non-bold versions of the control and menu text fonts.
 */
package com.github.bradeLia.window.ui.lookandfeels;

import java.awt.Font;

import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.metal.DefaultMetalTheme;

public class LightMetalTheme extends DefaultMetalTheme {
	
	private static final String THEME_NAME = "Light Metal";
	
	
	@Override
	public String getName() {
		return THEME_NAME;
	}
	
	@Override
	public FontUIResource getControlTextFont() {
		// Wrapping in FontUIResource marks the derived font as a look-and-feel default.
		return new FontUIResource(super.getControlTextFont().deriveFont(Font.PLAIN));
	}
	
	@Override
	public FontUIResource getMenuTextFont() {
		return new FontUIResource(super.getMenuTextFont().deriveFont(Font.PLAIN));
	}
}
