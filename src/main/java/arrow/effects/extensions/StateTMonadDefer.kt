/*
 * Builds MonadDefer for StateT from MD()'s MonadDefer for F, passing the state through each step.
 */
package arrow.effects.extensions

import arrow.Kind
import arrow.core.Tuple2
import arrow.data.ForStateT
import arrow.data.StateT
import arrow.data.fix
import arrow.effects.typeclasses.MonadDefer

interface StateTMonadDefer<F, S> : MonadDefer<Kind<Kind<ForStateT, F>, S>> {
  fun MD(): MonadDefer<F>

  override fun <A> just(a: A): StateT<F, S, A> = StateT { s -> MD().just(Tuple2(s, a)) }

  /**
   * The incoming state is ignored, and the error lives only in F.
   */
  override fun <A> raiseError(e: Throwable): StateT<F, S, A> = StateT { MD().raiseError(e) }

  override fun <A, B> Kind<Kind<Kind<ForStateT, F>, S>, A>.flatMap(
    f: (A) -> Kind<Kind<Kind<ForStateT, F>, S>, B>
  ): StateT<F, S, B> = StateT { s -> MD().run { fix().run(s).flatMap { (s2, a) -> f(a).fix().run(s2) } } }

  override fun <A> defer(f: () -> Kind<Kind<Kind<ForStateT, F>, S>, A>): StateT<F, S, A> =
    StateT { s -> MD().defer { f().fix().run(s) } }
}
