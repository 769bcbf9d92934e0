/*
 * StateT wraps a function from a state to an F-effect that yields the next state and a result.
 */
package arrow.data

import arrow.Kind
import arrow.core.Tuple2

class ForStateT private constructor()

class StateT<F, S, A>(val run: (S) -> Kind<F, Tuple2<S, A>>) : Kind<Kind<Kind<ForStateT, F>, S>, A> {
  companion object
}

fun <F, S, A> Kind<Kind<Kind<ForStateT, F>, S>, A>.fix(): StateT<F, S, A> = this as StateT<F, S, A>
