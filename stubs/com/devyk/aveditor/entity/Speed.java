// Stand-in for devyk's aveditor (com.devyk.aveditor, not served): the recording speed, only the members this app calls.
package com.devyk.aveditor.entity;

public enum Speed {
    NORMAL
}
