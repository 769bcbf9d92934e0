/*
 * EitherT wraps an F-effect that yields an Either; fix casts the Kind view back to EitherT.
 */
package arrow.data

import arrow.Kind
import arrow.core.Either

class ForEitherT private constructor()

class EitherT<F, L, A>(val value: Kind<F, Either<L, A>>) : Kind<Kind<Kind<ForEitherT, F>, L>, A> {
  companion object
}

fun <F, L, A> Kind<Kind<Kind<ForEitherT, F>, L>, A>.fix(): EitherT<F, L, A> = this as EitherT<F, L, A>
