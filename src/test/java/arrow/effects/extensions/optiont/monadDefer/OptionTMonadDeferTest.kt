/*
 * Checks OptionT's MonadDefer over IO: effects wait until they run, comprehensions give their
 * block's value, and None, throws and Left each end an effect.
 */
package arrow.effects.extensions.optiont.monadDefer

import arrow.core.Either
import arrow.core.None
import arrow.core.Some
import arrow.data.EitherT
import arrow.data.OptionT
import arrow.data.fix
import arrow.effects.ForIO
import arrow.effects.IO
import arrow.effects.extensions.eithert.async.async
import arrow.effects.extensions.io.async.async
import arrow.effects.result
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Test

class OptionTMonadDeferTest {
  private val io = IO.async()

  @Test
  fun `runs nothing until the effect runs`() {
    var runs = 0
    val delayed = delay(io) { ++runs }
    // delay only records the thunk, so runs is still 0.
    assertEquals(0, runs)
    assertEquals(Either.Right(Some(1)), delayed.value.result())
    // Each run calls the thunk anew, so runs climbs: 1, then 2 through defer, 3 through delay(io,
    // delayed), and 4 through invoke.
    assertEquals(Either.Right(Some(2)), defer(io) { delayed }.value.result())
    assertEquals(Either.Right(Some(3)), delay(io, delayed).value.result())
    assertEquals(Either.Right(Some(4)), invoke(io) { ++runs }.value.result())
    assertEquals(Either.Right(Some(Unit)), lazy(io).value.result())
    // deferUnsafe's Right(5) becomes Some(5) without touching runs.
    assertEquals(Either.Right(Some(5)), deferUnsafe(io) { Either.Right(5) }.value.result())
  }

  @Test
  fun `comprehensions give the value of their block`() {
    assertEquals(Either.Right(Some(3)), binding(io) { delay(io) { 1 }.bind() + 2 }.value.result())
    // a is the effect, and the cancel function goes unused.
    assertEquals(Either.Right(Some(3)), bindingCancellable(io) { delay(io) { 1 }.bind() + 2 }.a.fix().value.result())
  }

  @Test
  fun `a None, a throw or a Left ends the effect`() {
    var after = false
    // Binding a None short-circuits flatMap, so after = true never runs.
    assertEquals(Either.Right(None), binding(io) { OptionT<ForIO, Int>(io.just(None)).bind(); after = true }.value.result())
    assertFalse(after)
    val e = RuntimeException()
    // OptionT's raiseError is IO's, so the thrown e becomes an IO Left, not a None.
    assertEquals(Either.Left(e), delay<ForIO, Int>(io) { throw e }.value.result())
    assertEquals(Either.Left(e), deferUnsafe<ForIO, Int>(io) { Either.Left(e) }.value.result())
    // Over EitherT a raised error is a Left, where an uncaught throw would fail the IO.
    val caught = bindingCatch<_, Int>(EitherT.async(io)) { throw e }
    // value.fix() is the inner EitherT, and its value is the IO.
    assertEquals(Either.Right(Either.Left(e)), caught.value.fix().value.result())
  }
}
