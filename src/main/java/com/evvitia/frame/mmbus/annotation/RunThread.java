/*
 * Thread choices, MAIN and POSTING, used as the runThread element of both subscription
 * annotations.
 */
package com.evvitia.frame.mmbus.annotation;

public enum RunThread {
    MAIN, POSTING
}
