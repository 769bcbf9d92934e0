/*
 * IO holds a function that runs the effect and hands a callback Right or Left.
 */
package arrow.effects

import arrow.Kind
import arrow.core.Either

class ForIO private constructor()

class IO<out A>(val unsafeRunAsync: ((Either<Throwable, A>) -> Unit) -> Unit) : Kind<ForIO, A> {
  companion object
}

fun <A> Kind<ForIO, A>.fix(): IO<A> = this as IO<A>
