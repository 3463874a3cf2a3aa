/*
 * Checks the widget factories without showing any window: a combo box built from an array, date,
 * time and date-time pickers that start at the current moment with the requested formats and
 * icon-only toggle buttons, and the two light Metal themes, which must give plain fonts for
 * buttons and menus once installed.
 */
package com.github.bradeLia.window.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.github.bradeLia.window.ui.jcombox.JComboxUtils;
import com.github.bradeLia.window.ui.jdatetime.JDateTimePickerUtils;
import com.github.bradeLia.window.ui.lookandfeels.LightMetalTheme;
import com.github.bradeLia.window.ui.lookandfeels.LightOceanTheme;
import com.github.lgooddatepicker.components.DatePicker;
import com.github.lgooddatepicker.components.DatePickerSettings;
import com.github.lgooddatepicker.components.DateTimePicker;
import com.github.lgooddatepicker.components.TimePicker;

import java.awt.Font;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.plaf.metal.MetalTheme;

import org.junit.Test;

public class ComponentsTest {

    /**
     * An icon-only button has empty text and an icon at least one pixel wide, so a missing or
     * empty image fails.
     */
    private static void assertIconOnly(JButton button) {
        assertEquals("", button.getText());
        assertNotNull(button.getIcon());
        assertTrue(button.getIcon().getIconWidth() > 0);
    }

    @Test
    public void comboBoxKeepsArrayOrderWithTheFirstSelected() {
        // The factory is an instance method; items keep array order rather than being sorted, and
        // the first becomes the selection.
        JComboBox combo = new JComboxUtils().createComboBoxFromArray(new Object[] { "b", "a" });
        assertEquals(2, combo.getItemCount());
        assertEquals("b", combo.getItemAt(0));
        assertEquals("a", combo.getItemAt(1));
        assertEquals("b", combo.getSelectedItem());
    }

    @Test
    public void datePickerShowsTodayInTheFormat() {
        DatePicker picker = JDateTimePickerUtils.createDatePicker("dd.MM.yyyy");
        assertEquals(LocalDate.now(), picker.getDate());
        assertEquals(LocalDate.now().format(DateTimeFormatter.ofPattern("dd.MM.yyyy")),
                picker.getText());
        assertIconOnly(picker.getComponentToggleCalendarButton());
    }

    @Test
    public void timePickerStartsNowWithMenuTimesInTheFormat() {
        TimePicker picker = JDateTimePickerUtils.createTimePicker("HH.mm");
        // The picker reads the clock when it is created, so a 120 s window in either direction
        // absorbs the delay before the assertion.
        assertTrue(Duration.between(picker.getTime(), LocalTime.now()).abs().getSeconds() < 120);
        // Formatting a fixed 13:05 checks the pattern independently of the current time.
        assertEquals("13.05",
                picker.getSettings().getFormatForMenuTimes().format(LocalTime.of(13, 5)));
        assertIconOnly(picker.getComponentToggleTimeMenuButton());
    }

    @Test
    public void dateTimePickerStartsNowAndANullFormatKeepsTheDefault() {
        // A null date pattern leaves the library default, compared here against a fresh
        // DatePickerSettings format; the time pattern still applies.
        DateTimePicker picker = JDateTimePickerUtils.createDateTimePicker(null, "HH.mm");
        assertTrue(Duration.between(picker.getDateTimePermissive(), LocalDateTime.now()).abs()
                .getSeconds() < 120);
        assertEquals(new DatePickerSettings().getFormatForDatesCommonEra().format(LocalDate.now()),
                picker.getDatePicker().getText());
        assertEquals("13.05", picker.getTimePicker().getSettings().getFormatForMenuTimes()
                .format(LocalTime.of(13, 5)));
    }

    @Test
    public void lightThemesUsePlainControlAndMenuFonts() throws Exception {
        for (MetalTheme theme : new MetalTheme[] { new LightMetalTheme(), new LightOceanTheme() }) {
            // The theme must be current before the look and feel is installed, since
            // MetalLookAndFeel reads it then; each pass installs anew.
            MetalLookAndFeel.setCurrentTheme(theme);
            UIManager.setLookAndFeel(new MetalLookAndFeel());
            assertEquals(Font.PLAIN, UIManager.getFont("Button.font").getStyle());
            assertEquals(Font.PLAIN, UIManager.getFont("Menu.font").getStyle());
        }
    }
}
