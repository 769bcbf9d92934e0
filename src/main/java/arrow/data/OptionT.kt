/*
 * OptionT wraps an F-effect that yields an Option; OptionTPartialOf names F's partial kind, and
 * fix casts back.
 */
package arrow.data

import arrow.Kind
import arrow.core.Option

class ForOptionT private constructor()

typealias OptionTPartialOf<F> = Kind<ForOptionT, F>

class OptionT<F, A>(val value: Kind<F, Option<A>>) : Kind<OptionTPartialOf<F>, A> {
  companion object
}

fun <F, A> Kind<OptionTPartialOf<F>, A>.fix(): OptionT<F, A> = this as OptionT<F, A>
