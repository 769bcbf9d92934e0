/*
 * Runs a suspend block as a chain of flatMap calls. Each bind suspends the coroutine and records
 * in returned the effect that will resume it.
 */
package arrow.typeclasses

import arrow.Kind
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.resume

open class MonadContinuation<F, A>(private val M: Monad<F>) : Continuation<A> {
  override val context get() = EmptyCoroutineContext

  lateinit var returned: Kind<F, A>

  override fun resumeWith(result: Result<A>) {
    returned = M.just(result.getOrThrow())
  }

  protected open fun beforeBind() {}

  suspend fun <B> Kind<F, B>.bind(): B {
    beforeBind()
    return suspendCoroutineUninterceptedOrReturn { c ->
      returned = M.run { flatMap { c.resume(it); returned } }
      COROUTINE_SUSPENDED
    }
  }
}

open class MonadErrorContinuation<F, A>(private val ME: MonadError<F, Throwable>) : MonadContinuation<F, A>(ME) {
  override fun resumeWith(result: Result<A>) {
    returned = result.fold({ ME.just(it) }, { ME.raiseError(it) })
  }
}
