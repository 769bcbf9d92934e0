/*
 * Checks StateT's Async over IO: a callback value and a shift onto worker, both leaving the state
 * as it was passed in.
 */
package arrow.effects.extensions.statet.async

import arrow.core.Either
import arrow.core.Tuple2
import arrow.data.StateT
import arrow.data.fix
import arrow.effects.ForIO
import arrow.effects.IO
import arrow.effects.extensions.io.async.async
import arrow.effects.result
import arrow.effects.threadName
import arrow.effects.worker
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class StateTAsyncTest {
  @Test
  fun `builds StateTs from callbacks and contexts, keeping the state`() {
    val io = IO.async()
    val stateT = StateT.async<ForIO, Int>(io)
    val fromCallback = asyncF<ForIO, Int, Int>(io) { cb -> stateT.delay { cb(Either.Right(42)) } }
    // State 1 comes back unchanged, paired with the callback's 42.
    assertEquals(Either.Right(Tuple2(1, 42)), fromCallback.run(1).result())
    // threadName runs after the shift, so it reports worker.
    assertEquals(Either.Right(Tuple2(7, "worker")), delay<ForIO, Int, String>(io, worker, threadName).run(7).result())
    val moved = stateT.just(0).continueOn(io, worker)
    // continueOn moves later steps onto worker, and state 7 passes through unchanged.
    assertEquals(Either.Right(Tuple2(7, "worker")), stateT.run { moved.map { threadName() } }.fix().run(7).result())
  }
}
