/*
 * Checks StateT's MonadDefer over IO: delayed runs keep the state, comprehensions thread it
 * through each bind, and a cancel ends as a CancellationException.
 */
package arrow.effects.extensions.statet.monadDefer

import arrow.core.Either
import arrow.core.Tuple2
import arrow.data.StateT
import arrow.data.fix
import arrow.effects.ForIO
import arrow.effects.IO
import arrow.effects.extensions.io.async.async
import arrow.effects.result
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.util.concurrent.CancellationException

class StateTMonadDeferTest {
  private val io = IO.async()
  /**
   * next yields the current state and increments it, so run(7) gives Tuple2(8, 7).
   */
  private val next = StateT<ForIO, Int, Int> { s -> io.just(Tuple2(s + 1, s)) }

  @Test
  fun `runs nothing until the effect runs, keeping the state`() {
    var runs = 0
    val delayed = delay<ForIO, Int, Int>(io) { ++runs }
    assertEquals(0, runs)
    // runs becomes 1 and state 7 passes through; each later result() reruns the thunk.
    assertEquals(Either.Right(Tuple2(7, 1)), delayed.run(7).result())
    assertEquals(Either.Right(Tuple2(7, 2)), defer(io) { delayed }.run(7).result())
    assertEquals(Either.Right(Tuple2(8, 7)), delay(io, next).run(7).result())
    assertEquals(Either.Right(Tuple2(7, 5)), deferUnsafe<ForIO, Int, Int>(io) { Either.Right(5) }.run(7).result())
  }

  @Test
  fun `comprehensions thread the state through each bind`() {
    // From state 1, the first next gives 1 and state 2, the second gives 2 and state 3, so the
    // result is Tuple2(3, 3).
    assertEquals(Either.Right(Tuple2(3, 3)), binding<ForIO, Int, Int>(io) { next.bind() + next.bind() }.run(1).result())
    val (effect, _) = bindingCancellable<ForIO, Int, Int>(io) { next.bind() + next.bind() }
    assertEquals(Either.Right(Tuple2(3, 3)), effect.fix().run(1).result())
  }

  @Test
  fun `a cancel before the effect runs ends in a CancellationException`() {
    val (effect, cancel) = bindingCancellable<ForIO, Int, Int>(io) { next.bind() }
    // The cancel flag is set before the run, so the first bind throws, and StateT's raiseError
    // makes it an IO Left.
    cancel()
    assertTrue((effect.fix().run(1).result() as Either.Left).a is CancellationException)
  }
}
