// Stands in for Material Dialogs 0.9 (com.afollestad.materialdialogs): DialogAction, which button was pressed.
package com.afollestad.materialdialogs;

public enum DialogAction {
    POSITIVE,
    NEUTRAL,
    NEGATIVE
}
