/*
 * Choice with an id, text value, gold amount, free flag and mutable selection state that defaults
 * to false.
 */
package com.jalnelia.picka.data.protocol.model

data class Option(
  val id: Int,
  val value: String,
  val gold: Int,
  val isFree: Boolean,
  var selected: Boolean = false
)
