/*
 * Exception type whose message comes only from the constructor argument.
 */
package com.jalnelia.picka.exception

class WrongSeqException(
    override val message: String
) : Exception()
