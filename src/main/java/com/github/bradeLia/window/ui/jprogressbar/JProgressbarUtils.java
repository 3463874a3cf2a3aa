/*
 * Declares an empty public class with no fields or methods.
 */
package com.github.bradeLia.window.ui.jprogressbar;

public class JProgressbarUtils
{
}
