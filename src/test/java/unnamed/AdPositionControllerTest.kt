/*
 * Exercises AdPositionController through an anonymous subclass whose requester counts its calls
 * and records the reported position id, and whose chain starts with three attached loaders. The
 * mutable fields steer the fake: entries is what the requester hands back, and inFlight is what
 * isRequestInFlight answers. The tests follow the flow: requestLoad fetches entries and resets the
 * walk state, startLoading walks the chain for a usable loader, and attach and detach keep the
 * chain in priority order. Release empties the chain, and AdSourceTagger's tags decide which
 * shared-source loaders are usable and which can replace each other.
 */
package unnamed

import com.xiang.yun.major.adcore.ad.data.PositionConfigBean
import com.xiang.yun.major.adcore.ad.loader.AdLoader
import java.util.function.Consumer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

/**
 * Robolectric's runner lets ShadowLog capture the Log lines that requestLoad writes.
 */
@RunWith(RobolectricTestRunner::class)
class AdPositionControllerTest {
    // "" is the shared ad source that AdSourceTagger matches.
    private val first = AdLoader("first", 1, "")
    /**
     * Only this loader has a different source, so it is never tagged or treated as replaceable
     * with the other two.
     */
    private val other = AdLoader("other", 2, "video")
    private val third = AdLoader("third", 3, "")
    /**
     * One entry by default; a test swaps in an empty list to make the request come back with
     * nothing.
     */
    private var entries = listOf(AdLoaderEntry())
    private var inFlight = false
    private var requests = 0
    private var reported: String? = null

    /** The ad SDK's caller: a position and its requester. */
    private val position = object : AdPositionController(AdContext(), PositionConfigBean()) {
        init {
            // Setting the requester in init, before any test runs, means every requestLoad reaches
            // these counters.
            loaderRequester = object : LoaderRequester {
                override fun request(callback: Consumer<List<AdLoaderEntry>>) {
                    requests++
                    callback.accept(entries)
                }

                override fun report(positionId: String, logPrefix: String) {
                    reported = positionId
                }
            }
            // Attached out of priority order on purpose, so the chain's order comes from priority:
            // first(1), other(2), third(3).
            attachLoader(third)
            attachLoader(first)
            attachLoader(other)
        }

        override fun getPositionId() = "position-1"
        override fun isCacheEnabled() = false
        override fun isRequestInFlight() = inFlight
    }

    /**
     * Follows nextLoader from the head until null, giving the chain as a list.
     */
    private fun chain() = generateSequence(position.headLoader) { it.nextLoader }.toList()

    @Test
    fun requestLoadReportsHandsTheEntriesOnAndResetsTheChain() {
        position.requestLoad()
        assertEquals(1, requests)
        assertEquals("position-1", reported)
        assertEquals(3, ShadowLog.getLogsForTag(position.logPrefix).size)
        assertSame(entries, position.loaderList)
        // The walk starts again at the lowest-priority-number loader.
        assertSame(first, position.requestState.loaderHead)
    }

    @Test
    fun requestLoadInFlightOrWithNoLoadersCompletesTheRequest() {
        // While a request is in flight, requestLoad asks for nothing and still clears loaderHead.
        inFlight = true
        position.requestState.loaderHead = first
        position.requestLoad()
        assertEquals(0, requests)
        assertNull(position.requestState.loaderHead)

        inFlight = false
        entries = emptyList()
        position.requestState.loaderHead = first
        position.requestLoad()
        assertEquals(1, requests)
        assertNull(position.requestState.loaderHead)
    }

    @Test
    fun startLoadingStartsTheFirstValidLoaderUntilNoneIsLeft() {
        position.requestLoad()
        // The request made a new tagger: the shared-source loaders are invalid until re-tagged.
        position.startLoading()
        assertSame(other, position.pendingLoader)
        assertTrue(position.isLoaderUsable(other))
        assertFalse(position.isLoaderUsable(first))
        first.alwaysUsable = true
        assertTrue(position.isLoaderUsable(first))
        // The walk goes on past other instead of going back to the head, and third is still
        // untagged, so nothing is left and first is not revisited.
        position.startLoading()
        assertNull(position.pendingLoader)

        // After refreshLoaders and rewinding the head to the chain's head, first is picked.
        position.refreshLoaders()
        position.requestState.loaderHead = position.headLoader
        position.startLoading()
        assertSame(first, position.pendingLoader)
    }

    @Test
    fun attachOrdersByPriorityDetachUnlinksAndReleaseEmpties() {
        val second = AdLoader("second", 2, "banner")
        position.attachLoader(second)
        // Priority 2 ties with other, and the new loader goes after it.
        assertEquals(listOf(first, other, second, third), chain())
        position.detachLoader(other)
        position.detachLoader(first)
        assertEquals(listOf(second, third), chain())

        position.requestLoad()
        position.startLoading()
        position.release()
        assertTrue(position.hasNoLoaders())
        assertNull(position.pendingLoader)
        assertNull(position.loaderList)
        assertFalse(position.active)
    }

    @Test
    fun onlySharedSourceLoadersUnderOneTagReplaceEachOther() {
        // Both loaders share the source and the tag, so they can replace each other; once third is
        // detached they no longer can.
        assertTrue(position.isReplaceable(first, third))
        assertFalse(position.isReplaceable(first, other))
        position.detachLoader(third)
        assertFalse(position.isReplaceable(first, third))
    }

    @Test
    fun taggerGivesEverySharedSourceLoaderTheFirstOnesId() {
        val tagger = AdSourceTagger("test")
        // A null loader and a loader from another source are skipped, so late becomes the first
        // loader whose id is handed out.
        tagger.tagLoader(null)
        tagger.tagLoader(other)
        tagger.tagLoader(AdLoader("late", 5, ""))
        tagger.tagChain(position, "test")
        assertEquals(listOf("late", null, "late"), listOf(first, other, third).map { it.sharedLoaderId })
        assertEquals(tagger.tagId, third.sharedTagId)
    }
}
