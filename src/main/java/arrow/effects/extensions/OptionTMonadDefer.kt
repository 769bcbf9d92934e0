/*
 * Builds MonadDefer for OptionT from MD()'s MonadDefer for F. A missing value is a None inside F,
 * while raised errors go into F's own error channel.
 */
package arrow.effects.extensions

import arrow.Kind
import arrow.core.None
import arrow.core.Some
import arrow.data.OptionT
import arrow.data.OptionTPartialOf
import arrow.data.fix
import arrow.effects.typeclasses.MonadDefer

interface OptionTMonadDefer<F> : MonadDefer<OptionTPartialOf<F>> {
  fun MD(): MonadDefer<F>

  override fun <A> just(a: A): OptionT<F, A> = OptionT(MD().just(Some(a)))

  override fun <A> raiseError(e: Throwable): OptionT<F, A> = OptionT(MD().raiseError(e))

  override fun <A, B> Kind<OptionTPartialOf<F>, A>.flatMap(f: (A) -> Kind<OptionTPartialOf<F>, B>): OptionT<F, B> =
    OptionT(MD().run {
      fix().value.flatMap {
        // None short-circuits through F's just, so f never runs.
        when (it) {
          is None -> just(None)
          is Some -> f(it.t).fix().value
        }
      }
    })

  override fun <A> defer(f: () -> Kind<OptionTPartialOf<F>, A>): OptionT<F, A> = OptionT(MD().defer { f().fix().value })
}
