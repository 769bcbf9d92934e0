/*
 * Adds asyncF to StateTMonadDefer and uses AS() as the F instance for both.
 */
package arrow.effects.extensions

import arrow.Kind
import arrow.core.Either
import arrow.core.Tuple2
import arrow.data.ForStateT
import arrow.data.StateT
import arrow.data.fix
import arrow.effects.typeclasses.Async
import arrow.effects.typeclasses.MonadDefer

interface StateTAsyncInstane<F, S> : StateTMonadDefer<F, S>, Async<Kind<Kind<ForStateT, F>, S>> {
  fun AS(): Async<F>

  override fun MD(): MonadDefer<F> = AS()

  override fun <A> asyncF(f: ((Either<Throwable, A>) -> Unit) -> Kind<Kind<Kind<ForStateT, F>, S>, Unit>): StateT<F, S, A> =
    StateT { s -> AS().run { asyncF<A> { cb -> f(cb).fix().run(s).map {} }.map { Tuple2(s, it) } } }
}
