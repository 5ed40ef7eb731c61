/*
 * Checks ByteSequence: it is built from strings, arrays or ranges, joined by concat and concatAll,
 * copied or written out by range, grown through a builder, checked for valid UTF-8 and read back
 * with a coded reader. The helpers build joins from ranges of the same input, so every range and
 * every UTF-8 check has to cross piece boundaries. Depth and balance checks pin down the shape of
 * the joined tree, not just its bytes.
 */
package unnamed

import java.io.ByteArrayOutputStream
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class ByteSequenceTest {
    private val digits = "0123456789".toByteArray()

    /** The digits as "0123" + ("456" + "789"). */
    private fun joinedDigits() = ByteSequence.copyFromRange(digits, 0, 4)
        .concat(ByteSequence.copyFromRange(digits, 4, 3).concat(ByteSequence.copyFromRange(digits, 7, 3)))

    /**
     * Splits at any point from 0 to size, so either half may be empty.
     */
    private fun split(bytes: ByteArray, at: Int) = ByteSequence.copyFromRange(bytes, 0, at)
        .concat(ByteSequence.copyFromRange(bytes, at, bytes.size - at))

    @Test
    fun makesAndReadsBack() {
        val text = ByteSequence.copyFromString("héllo")
        // é takes two bytes in UTF-8, so five characters give six bytes, and the ISO-8859-1
        // reading below turns those two bytes into two characters.
        assertEquals(6, text.size())
        assertFalse(text.isEmpty)
        assertEquals("héllo", text.toStringUtf8())
        assertEquals("hÃ©llo", text.toString("ISO-8859-1"))
        assertArrayEquals(digits, ByteSequence.copyFromBytes(digits).toByteArray())
        assertEquals("234".toByteArray().toList(), ByteSequence.copyFromRange(digits, 2, 3).toList())
        assertTrue(ByteSequence.copyFromBytes(ByteArray(0)).isEmpty)
    }

    @Test
    fun concatKeepsOrderAndConcatAllBalancesItsTree() {
        val joined = joinedDigits()
        assertEquals("0123456789", joined.toString("US-ASCII"))
        // The leaves have depth 0, the inner join has depth 1, and the outer join has depth 2.
        assertEquals(2, joined.depth)
        // The hash depends only on the bytes, not on how they are split into pieces.
        assertEquals(digits.contentHashCode(), joined.cachedHash)
        assertEquals(ByteSequence.copyFromBytes(digits).cachedHash, joined.cachedHash)

        val pieces = digits.map { ByteSequence.copyFromBytes(byteArrayOf(it)) }
        val all = ByteSequence.concatAll(pieces)
        assertArrayEquals(digits, all.toByteArray())
        assertTrue(all.isBalanced)
        // Ten single-byte leaves in a balanced tree need ceil(log2 10) = 4 levels.
        assertEquals(4, all.depth)
        // Adding a leaf in front of a balanced tree leaves one side far deeper than the other.
        assertFalse(pieces[0].concat(all).isBalanced)
        assertSame(ByteSequence.EMPTY, ByteSequence.concatAll(emptyList()))
    }

    @Test
    fun copyToAndWriteToTakeRangesAcrossTheJoin() {
        val joined = joinedDigits()
        val target = ByteArray(8)
        // This copies 7 bytes from source offset 2 ("2345678") into target offset 1, and target[0]
        // stays 0.
        joined.copyTo(target, 2, 1, 7)
        assertArrayEquals("\u00002345678".toByteArray(), target)
        val out = ByteArrayOutputStream()
        joined.writeTo(out, 3, 6)
        joined.writeTo(out, 8, 2)
        assertEquals("34567889", out.toString())

        for (range in listOf(intArrayOf(-1, 0, 1), intArrayOf(0, -1, 1), intArrayOf(0, 0, -1),
                intArrayOf(5, 0, 6), intArrayOf(0, 3, 6))) {
            assertThrows(IndexOutOfBoundsException::class.java) { joined.copyTo(target, range[0], range[1], range[2]) }
        }
        // (9,2) asks for bytes 9 and 10, but only indexes up to 9 exist.
        for (range in listOf(intArrayOf(-1, 1), intArrayOf(0, -1), intArrayOf(9, 2))) {
            assertThrows(IndexOutOfBoundsException::class.java) { joined.writeTo(out, range[0], range[1]) }
        }
    }

    @Test
    fun builderGrowsPastItsBufferAndGoesOnAfterBuilding() {
        // The starting buffer holds 4 bytes, so the six single writes already force it to grow.
        val builder = ByteSequence.ByteSequenceBuilder(4)
        for (i in 0 until 6) {
            builder.write(digits[i].toInt())
        }
        builder.write(digits, 6, 4)
        assertArrayEquals(digits, builder.toByteSequence().toByteArray())

        // Building does not end the builder: later writes add to the earlier 10 bytes, giving 14.
        builder.write(digits, 0, 3)
        builder.write('!'.code)
        assertEquals("0123456789012!", builder.toByteSequence().toStringUtf8())
        assertEquals(14, builder.size())
    }

    @Test
    fun validUtf8IsCheckedAcrossTheJoinAndEachInvalidFormFails() {
        // These are 1 + 3 + 4 = 8 bytes, and every split from 0 to 8 cuts through the multi-byte
        // characters somewhere.
        val text = "a€𝄞".toByteArray()
        for (at in 0..text.size) {
            assertTrue("split at $at", split(text, at).isValidUtf8)
        }
        val invalid = listOf(
            intArrayOf(0x80), // continuation byte without a lead
            intArrayOf(0xC0, 0xAF), // overlong two-byte form
            intArrayOf(0xE0, 0x80, 0xAF), // overlong three-byte form
            intArrayOf(0xED, 0xA0, 0x80), // surrogate
            intArrayOf(0xF4, 0x90, 0x80, 0x80), // above U+10FFFF
            intArrayOf(0xF8, 0x88, 0x80, 0x80), // no such lead byte
            intArrayOf(0xE2, 0x82), // cut-off character
            intArrayOf(0xE2, 0x41, 0xAC) // lead byte before a non-continuation byte
        )
        for (form in invalid.map { values -> ByteArray(values.size) { values[it].toByte() } }) {
            assertFalse(form.contentToString(), ByteSequence.copyFromBytes(form).isValidUtf8)
            // Splitting after the first byte checks that each error is still found when it spans
            // two pieces.
            assertFalse(form.contentToString(), split(form, 1).isValidUtf8)
        }
    }

    @Test
    fun readerReadsEveryByteInOrder() {
        val reader = joinedDigits().newCodedReader()
        val read = ByteArrayOutputStream()
        while (!reader.isAtEnd) {
            read.write(reader.readByte().toInt())
        }
        assertArrayEquals(digits, read.toByteArray())
    }
}
