/*
 * Builds Async for EitherT over Throwable on top of ASF()'s Async for F. just and raiseError lift
 * a Right or a Left with F's just, so a raised error is a value and not an F failure. flatMap,
 * defer and asyncF rewrite the inner F-effect through F's own methods.
 */
package arrow.effects.extensions

import arrow.Kind
import arrow.core.Either
import arrow.data.EitherT
import arrow.data.ForEitherT
import arrow.data.fix
import arrow.effects.typeclasses.Async

/** Raised errors and a callback's Left end up in the Left of the EitherT. */
interface EitherTAsync<F> : Async<Kind<Kind<ForEitherT, F>, Throwable>> {
  fun ASF(): Async<F>

  override fun <A> just(a: A): EitherT<F, Throwable, A> = EitherT(ASF().just(Either.Right(a)))

  override fun <A> raiseError(e: Throwable): EitherT<F, Throwable, A> = EitherT(ASF().just(Either.Left(e)))

  override fun <A, B> Kind<Kind<Kind<ForEitherT, F>, Throwable>, A>.flatMap(
    f: (A) -> Kind<Kind<Kind<ForEitherT, F>, Throwable>, B>
  ): EitherT<F, Throwable, B> = EitherT(ASF().run {
    // A Left short-circuits: F's just (the innermost receiver) lifts it again, so f never runs,
    // and Left(e) stays Left(e).
    fix().value.flatMap {
      when (it) {
        is Either.Left -> just(it)
        is Either.Right -> f(it.b).fix().value
      }
    }
  })

  override fun <A> defer(f: () -> Kind<Kind<Kind<ForEitherT, F>, Throwable>, A>): EitherT<F, Throwable, A> =
    EitherT(ASF().defer { f().fix().value })

  override fun <A> asyncF(
    f: ((Either<Throwable, A>) -> Unit) -> Kind<Kind<Kind<ForEitherT, F>, Throwable>, Unit>
  ): EitherT<F, Throwable, A> = EitherT(ASF().run {
    // The callback's Either, Right or Left, is passed to F's callback inside Right, so F succeeds
    // and the EitherT's value is that Either; f's own EitherT result is mapped to Unit.
    asyncF<Either<Throwable, A>> { cb -> f { cb(Either.Right(it)) }.fix().value.map {} }
  })
}
