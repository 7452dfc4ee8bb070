/*
 * Seven connection states; the enum itself defines no transitions between them.
 */
package com.jalnelia.picka.sys.type;

public enum ConnectionState {
    INIT,
    LOGIN,
    RUNNING,
    STOP,
    START,
    READY,
    STARTED
}
