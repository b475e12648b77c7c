// Stand-in for com.trello.rxlifecycle2:rxlifecycle-android 2.2.2 on androidx: only the members this app calls.
package com.trello.rxlifecycle2.android;

public enum FragmentEvent {
    ATTACH, CREATE, CREATE_VIEW, START, RESUME, PAUSE, STOP, DESTROY_VIEW, DESTROY, DETACH
}
