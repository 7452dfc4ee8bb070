/*
 * Places of use; the constants are lowercase, so name() returns lowercase text.
 */
package com.jalnelia.picka.model.type;

public enum UsePlace {
    play,
    shop,
    endingbook
}
