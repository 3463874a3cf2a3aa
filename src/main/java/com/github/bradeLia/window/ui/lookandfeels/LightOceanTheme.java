/*
 * Metal theme named "Light Ocean" that inherits Ocean's colors but returns plain, non-bold
 * versions of the control and menu text fonts.
 */
package com.github.bradeLia.window.ui.lookandfeels;

import java.awt.Font;

import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.metal.OceanTheme;

public class LightOceanTheme extends OceanTheme {
	
	private static final String THEME_NAME = "Light Ocean";
	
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
