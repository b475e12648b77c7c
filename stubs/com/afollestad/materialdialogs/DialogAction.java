// Stand-in for com.afollestad.material-dialogs:core 0.9 (built on the old support lib) on androidx: only the members this app calls.
package com.afollestad.materialdialogs;

public enum DialogAction {
    POSITIVE, NEUTRAL, NEGATIVE
}
