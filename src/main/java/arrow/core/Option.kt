/*
 * Option is either None, holding nothing, or Some holding t.
 */
package arrow.core

sealed class Option<out A>

object None : Option<Nothing>()

data class Some<out T>(val t: T) : Option<T>()
