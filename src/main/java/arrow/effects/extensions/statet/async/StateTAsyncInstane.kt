/*
 * Exposes StateT async operations as top-level functions that take an explicit Async<F>. Each call
 * builds a fresh instance through StateT.async, delegates to the member of the same name, and
 * casts the returned Kind back to StateT, so calls share no state.
 */
package arrow.effects.extensions.statet.async

import arrow.Kind
import arrow.core.Either
import arrow.data.ForStateT
import arrow.data.StateT
import arrow.effects.extensions.StateTAsyncInstane
import arrow.effects.typeclasses.Async
import kotlin.coroutines.CoroutineContext

fun <F, S, A> asyncF(AS: Async<F>, f: ((Either<Throwable, A>) -> Unit) -> Kind<Kind<Kind<ForStateT, F>, S>, Unit>): StateT<F, S, A> =
        StateT.async<F,S>(AS).asyncF(f)


/**
 * run brings the instance into scope so the labelled receiver reaches the instance's member
 * extension continueOn, not this function.
 */
fun <F, S, A> Kind<Kind<Kind<ForStateT, F>, S>, A>.continueOn(AS: Async<F>, ctx: CoroutineContext): StateT<F, S, A> =
        StateT.async<F,S>(AS).run { this@continueOn.continueOn(ctx) } as StateT<F, S, A>


fun <F, S, A> delay(AS: Async<F>, ctx: CoroutineContext, f: () -> A): StateT<F, S, A> = StateT.async<F,S>(AS).delay(ctx, f) as StateT<F, S, A>


fun <F, S, A> invoke(AS: Async<F>, ctx: CoroutineContext, f: () -> A): StateT<F, S, A> = StateT.async<F,S>(AS)(ctx, f) as StateT<F, S, A>


fun <F, S, A> defer(AS: Async<F>, ctx: CoroutineContext, f: () -> Kind<Kind<Kind<ForStateT, F>, S>, A>): StateT<F, S, A> = StateT.async<F,S>(AS).defer(ctx, f) as StateT<F, S, A>


fun <F, S> CoroutineContext.shift(AS: Async<F>): StateT<F, S, Unit> = StateT.async<F, S>(AS).run { this@shift.shift() } as StateT<F, S, Unit>


fun <F, S, A> never(AS: Async<F>): StateT<F, S, A> = StateT.async<F, S>(AS).never<A>() as StateT<F, S, A>

/**
 * The anonymous object overrides only AS(), returning the captured Async<F>.
 */
fun <F, S> StateT.Companion.async(AS: Async<F>) = object : StateTAsyncInstane<F, S> {
    override fun AS(): Async<F> = AS
}
