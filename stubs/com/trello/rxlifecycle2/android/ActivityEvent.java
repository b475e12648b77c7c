// Stand-in for com.trello.rxlifecycle2:rxlifecycle-android 2.2.2 on androidx: only the members this app calls.
package com.trello.rxlifecycle2.android;

public enum ActivityEvent {
    CREATE, START, RESUME, PAUSE, STOP, DESTROY
}
