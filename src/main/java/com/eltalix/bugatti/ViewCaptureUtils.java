package com.eltalix.bugatti;

import com.eltalix.astonmartin.ViewCapture;

/**
 * {@link ViewCapture} under the package some older files import.
 */
public class ViewCaptureUtils extends ViewCapture {
}
