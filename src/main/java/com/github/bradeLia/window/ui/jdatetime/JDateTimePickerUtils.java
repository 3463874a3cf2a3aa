package com.github.bradeLia.window.ui.jdatetime;

import com.github.lgooddatepicker.components.DatePicker;
import com.github.lgooddatepicker.components.DatePickerSettings;
import com.github.lgooddatepicker.components.DateTimePicker;
import com.github.lgooddatepicker.components.TimePicker;
import com.github.lgooddatepicker.components.TimePickerSettings;

import java.awt.Image;
import java.awt.Toolkit;
import java.net.URL;
import java.time.LocalDateTime;

import javax.swing.ImageIcon;
import javax.swing.JButton;

/**
 * JDateTimePicker Factory
 * 
 * <p>
 * support datatime format: java,c,postgresql,unix
 * <ul>
 * <li>*-- Implementing common era (equivalent to "AD") dates in a java
 * application: Uses ISO/IEC 8601, equivalent to the java.time.format
 * .DateTimeFormatter.ISO_LOCAL_DATE date format. (Example: 0522-06-01,
 * 2010-01-01)<br>
 * <li>*-- Implementing common era (equivalent to "AD") dates in a C
 * application: Uses ISO/IEC 9899:TC3, equivalent to the "%Y-%m-%d" date format.
 * (example: 0522-06-01, 2010-01-01)<br>
 * <li>*-- Implementing common era (equivalent to "AD") dates in a Postgresql
 * application: Uses SQL:2008, equivalent to the "yyyy-MM-dd" date format.
 * (example: 0522-06-01, 2010-01-01)<br>
 * <li>*-- Implementing common era (equivalent to "AD") dates in a Unix/Linux
 * application: Uses POSIX:2004 / Single UNIX Specification, equivalent to the
 * yyyy-MM-dd date format. (example: 0522-06-01, 2010-01-01)
 * </ul>
 * 
 */
public class JDateTimePickerUtils {

    /**
     * Create an DatePicker component
     * 
     * @param dateFormat
     *            dateformat
     * @return datepicker
     */
    public static DatePicker createDatePicker(String dateFormat) {

        // Load and prepare an image to replace the button text.
        URL dateImageURL = DateTimePicker.class
                .getResource("/images/datepickerbutton1.png");
        // The button image is looked up from the classpath root, resolved through the picker
        // library's class.
        Image dateImage = Toolkit.getDefaultToolkit()
                .getImage(dateImageURL);
        ImageIcon dateIcon = new ImageIcon(dateImage);
        // for date format
        DatePickerSettings dateSettings = new DatePickerSettings();
        if (dateSettings != null) {
            // The pattern is passed on as given, including null. Per the class notes, it applies
            // to common-era dates.
            dateSettings.setFormatForDatesCommonEra(dateFormat);
        }
        // The settings are filled in before being handed to the picker, and the picker starts at
        // today's date.
        DatePicker datePicker = new DatePicker(dateSettings);
        // Set today daytime
        datePicker.setDateToToday();
        // Replace the text on the datetime picker button with an image.
        JButton datePickerButton = datePicker.getComponentToggleCalendarButton();
        // Clearing the text leaves only the icon on the calendar toggle button.
        datePickerButton.setText("");
        datePickerButton.setIcon(dateIcon);
        return datePicker;
    }

    /**
     * Create an TimePicker component
     * 
     * @param timeFormat
     *            timeformat
     * @return timepicker
     */
    public static TimePicker createTimePicker(String timeFormat) {

        // Load and prepare an image to replace the button text.
        URL timeImageURL = TimePicker.class
                .getResource("/images/timepickerbutton1.png");
        Image timeImage = Toolkit.getDefaultToolkit()
                .getImage(timeImageURL);
        ImageIcon timeIcon = new ImageIcon(timeImage);
        // for time format
        TimePickerSettings timeSettings = new TimePickerSettings();
        if (timeSettings != null) {
            // This pattern sets how the times listed in the drop-down menu are shown. Like the
            // date variant, it is passed on unchecked.
            timeSettings.setFormatForMenuTimes(timeFormat);
        }
        // The time picker starts at the current time.
        TimePicker timePicker = new TimePicker(timeSettings);
        // Set current time
        timePicker.setTimeToNow();
        // Replace the text on the time picker button with an image.
        JButton timePickerButton = timePicker
                .getComponentToggleTimeMenuButton();
        timePickerButton.setText("");
        timePickerButton.setIcon(timeIcon);
        return timePicker;
    }

    /**
     * create a DateTimePicker
     * 
     * @param dateformat
     *            dateformat
     * @param timeformat
     *            timeformat
     * @return DateTimePicker
     */
    public static DateTimePicker createDateTimePicker(String dateformat,
            String timeformat) {
        // Unlike the single pickers, a null format here keeps the library default rather than
        // being passed on.
        DatePickerSettings datePickerSettings = new DatePickerSettings();
        // Example format code to change the datePickerSettings date format.
        if (dateformat != null) {
            datePickerSettings.setFormatForDatesCommonEra(dateformat);
        }

        TimePickerSettings timePickerSettings = new TimePickerSettings();
        // Example format code to change the timePickerSettings time format.
        if (timeformat != null) {
            timePickerSettings.setFormatForMenuTimes(timeformat);
        }
        // Both settings objects go to the combined picker. Its buttons keep their default look,
        // and no icons are swapped.
        DateTimePicker dateTimePicker = new DateTimePicker(datePickerSettings,
                timePickerSettings);
        // Set current daytime
        dateTimePicker.setDateTimePermissive(LocalDateTime.now());
        // Starts at the current local date and time of the default time zone.
        return dateTimePicker;
    }
}
