/*
 * Either holds one of two values: Left with a, or Right with b.
 */
package arrow.core

sealed class Either<out A, out B> {
  data class Left<out A>(val a: A) : Either<A, Nothing>()
  data class Right<out B>(val b: B) : Either<Nothing, B>()
}
