/*
 * Maps Int keys to nullable values by open addressing, with one control byte per slot packed eight
 * to a Long. Each key hashes to a probe start and a 7-bit tag kept in its control byte, so a probe
 * compares eight tags at once and checks keys only on a tag hit. set and insert go through
 * findSlot, which returns the key's slot or claims a free one, growing or rehashing when
 * growthLeft is spent; removal leaves a tombstone. count, growthLeft, capacityMask, control, keys
 * and vals must change together.
 */
package unnamed

// 0x8080808080808080: the high bit of every control byte; also a group of empty slots
private const val MASK = -0x7F7F7F7F7F7F7F80L

class IntObjectSwissMap(initialCapacity: Int = 6) : SwissMapBase() {
    /**
     * Empty slots still claimable before growth: claiming an empty slot lowers it, reusing a
     * tombstone does not, and removal never raises it.
     */
    private var growthLeft = 0

    init {
        if (initialCapacity < 0) {
            ErrorHelpers.throwIllegalArgument("Capacity must be a positive value.")
        }
        allocate(SwissGroups.capacityFor(initialCapacity))
    }

    private fun findSlot(key: Int): Int {
        // Control bytes are 0x80 empty, 0xFE tombstone, 0xFF sentinel, and 0 to 127 a full slot's
        // tag. The mixed hash's upper 25 bits (h ushr 7) choose the probe start and its low 7 bits
        // the tag.
        var h: Int = key.hashCode() * -862048943 /* 0xCC9E2D51 */
        h = h xor (h shl 16)
        val h1: Int = h ushr 7
        val tag: Int = h and 0x7F
        val dataMask: Int = capacityMask
        var slot: Int = h1 and dataMask
        var step = 0
        while (true) {
            val control: LongArray = control
            val index = slot shr 3
            val offset = (slot and 7) shl 3
            // Loads the eight bytes starting at slot, taking the high ones from the next word; at
            // offset 0 the mask -offset shr 63 is 0 and drops that word, because a Long shift by
            // 64 shifts by 0.
            val group: Long =
                ((control[index + 1] shl (64 - offset)) and (-offset.toLong() shr 63)) or (control[index] ushr offset)
            val tagLong: Long = tag.toLong()
            val matched: Long = group xor (tagLong * 0x0101010101010101L)
            // Bytes equal to the tag are zero after the xor, and this zero-byte test sets their
            // high bits; a neighbouring byte can be flagged as well, so every hit is confirmed by
            // comparing keys.
            var hits: Long = matched.inv() and (matched - 0x0101010101010101L) and MASK
            while (hits != 0L) {
                val actualIndex: Int = (slot + (hits.countTrailingZeroBits() shr 3)) and dataMask
                if (keys[actualIndex] == key) return actualIndex
                hits = hits and (hits - 1L)
            }
            // True only if the group has an empty byte: shifting the inverted group left by 6 puts
            // each byte's bit 1 at bit 7, and 0x80 is the only control value with bit 7 set and
            // bit 1 clear. An empty byte ends the probe, so the key is absent and a slot is
            // claimed.
            if ((group.inv() shl 6) and group and MASK != 0L) {
                // resize if we need
                var target = findEmptySlot(h1)
                // Growth is skipped when the chosen slot is a tombstone (254), since reusing one
                // leaves the number of empty slots unchanged; after resizing, the old target is
                // stale and is searched for again.
                if (growthLeft == 0 && ((this.control[target shr 3] shr ((target and 7) shl 3)) and 0xFFL) != 254L) {
                    resizeIfNeeded()
                    target = findEmptySlot(h1)
                }
                count++
                val newControl: LongArray = this.control
                val targetIndex = target shr 3
                val word = newControl[targetIndex]
                val shift = (target and 7) shl 3
                growthLeft -= if ((word shr shift) and 0xFFL == 128L) 1 else 0
                val mask = capacityMask
                val updated = ((255L shl shift).inv() and word) or (tagLong shl shift)
                newControl[targetIndex] = updated
                // keep the cloned bytes at the end of the control array in sync
                newControl[(((target - 7) and mask) + (mask and 7)) shr 3] = updated
                return target
            }
            step += 8
            slot = slot + step and dataMask
        }
    }

    private fun findEmptySlot(hash: Int): Int {
        val dataMask: Int = capacityMask
        var slot: Int = hash and dataMask
        var step = 0
        while (true) {
            val control: LongArray = control
            val index = slot shr 3
            val offset = (slot and 7) shl 3
            val group: Long =
                ((control[index + 1] shl (64 - offset)) and (-offset.toLong() shr 63)) or (control[index] ushr offset)
            // Flags bytes with bit 7 set and bit 0 clear, which matches empty (0x80) and tombstone
            // (0xFE) but not the sentinel (0xFF) or a tag, so the first reusable slot in probe
            // order is returned.
            val m: Long = group and (group.inv() shl 7) and MASK
            if (m != 0L) {
                return slot + (m.countTrailingZeroBits() shr 3) and dataMask
            }
            step += 8
            slot = slot + step and dataMask
        }
    }

    private fun updateGrowthLeft() {
        growthLeft = SwissGroups.growthFor(capacity()) - count
    }

    private fun allocateControl(capacity: Int) {
        // allocate
        val control: LongArray = if (capacity == 0)
            // Capacity 7 gives (7 + 15) and -8 = 16 bytes, two Longs, and capacity 15 gives 24
            // bytes: the slots, one sentinel byte and room for the group load to read past the
            // end. Every byte starts empty.
            SwissGroups.EMPTY else LongArray(((capacity + 15) and 7.inv()) shr 3) { MASK }
        this.control = control

        // mark the sentinel byte
        val last: Int = capacity shr 3
        val sentinel: Long = 255L shl ((capacity and 7) shl 3)
        control[last] = (control[last] and sentinel.inv()) or sentinel
        updateGrowthLeft()
    }

    private fun allocate(requested: Int) {
        val capacity = if (requested > 0) {
            maxOf(7, SwissGroups.roundUp(requested))
        } else {
            0
        }
        capacityMask = capacity
        allocateControl(capacity)

        // base storage
        keys = IntArray(capacity)
        vals = arrayOfNulls(capacity)
    }

    fun resizeIfNeeded() {
        // rehash if the table has enough tombstones
        if (capacityMask > 8 && count.toULong() * 32UL <= capacityMask.toULong() * 25UL) {
            rehashInPlace()
        } else {
            resize(SwissGroups.nextCapacity(capacityMask))
        }
    }

    fun clear() {
        count = 0
        if (control !== SwissGroups.EMPTY) {
            control.fill(MASK)
            val control: LongArray = control
            val last: Int = capacityMask shr 3
            val sentinel: Long = 255L shl ((capacityMask and 7) shl 3)
            control[last] = (control[last] and sentinel.inv()) or sentinel
        }
        vals.fill(null, 0, capacityMask)
        updateGrowthLeft()
    }

    fun rehashInPlace() {
        val ctrl: LongArray = control
        val cap: Int = capacityMask
        val keys: IntArray = keys
        val vals: Array<Any?> = vals
        val groups: Int = (cap + 7) shr 3
        // prepare control: full slots become tombstones, empty slots and tombstones become empty
        for (i in 0 until groups) {
            val b: Long = ctrl[i] and MASK
            // Per byte, b is 0x80 for empty, tombstone or sentinel and 0 for full; b.inv() + (b
            // ushr 7) gives 0x7F + 1 = 0x80 or 0xFF, and masking with 0xFE leaves 0x80 or 0xFE
            // with no carry between bytes. The sentinel is turned into empty too, which is why the
            // next two lines rewrite fixed bytes.
            ctrl[i] = -0x0101010101010102L /* 0xFEFEFEFEFEFEFEFE */ and (b.inv() + (b ushr 7))
        }
        val lastIndex = ctrl.lastIndex
        ctrl[lastIndex - 1] = (ctrl[lastIndex - 1] and 0x00FFFFFFFFFFFFFFL) or -0x0100000000000000L /* 0xFF00000000000000 */
        ctrl[lastIndex] = ctrl[0]

        // reindex elements
        var i = 0
        while (i != cap) {
            val index = i shr 3
            val shift = (i and 7) shl 3
            val state: Long = (ctrl[index] shr shift) and 0xFFL
            if (state == 128L || state != 254L) {
                i++
                continue
            }
            var iHash: Int = keys[i].hashCode() * -862048943 /* 0xCC9E2D51 */
            iHash = iHash xor (iHash shl 16)
            val h1: Int = iHash ushr 7
            val rSlot: Int = findEmptySlot(h1)
            val probeStart: Int = h1 and cap
            // If the free slot lies in the same probe group as the current slot, both counted from
            // probeStart, the entry stays put and only its tag is written back.
            if (((rSlot - probeStart) and cap) / 8 == ((i - probeStart) and cap) / 8) {
                // already in the right group
                ctrl[index] = ((iHash and 0x7F).toLong() shl shift) or ((255L shl shift).inv() and ctrl[index])
                ctrl[ctrl.lastIndex] = (ctrl[0] and 0x00FFFFFFFFFFFFFFL) or Long.MIN_VALUE
                i++
                continue
            }
            val rIndex = rSlot shr 3
            val rWord: Long = ctrl[rIndex]
            val rShift = (rSlot and 7) shl 3
            // An empty target takes the entry and frees its old slot; a tombstone target still
            // holds an unplaced entry, so the two swap and i-- makes the loop examine the
            // swapped-in entry at the same index.
            if ((rWord shr rShift) and 0xFFL == 128L) {
                // move cell into the empty slot
                ctrl[rIndex] = ((iHash and 0x7F).toLong() shl rShift) or (rWord and (255L shl rShift).inv())
                ctrl[index] = (ctrl[index] and (255L shl shift).inv()) or (128L shl shift)
                keys[rSlot] = keys[i]
                keys[i] = 0
                vals[rSlot] = vals[i]
                vals[i] = null
            } else {
                // swap with the displaced cell and process this index again
                ctrl[rIndex] = ((iHash and 0x7F).toLong() shl rShift) or (rWord and (255L shl rShift).inv())
                val oldKey = keys[rSlot]
                keys[rSlot] = keys[i]
                keys[i] = oldKey
                val oldValue = vals[rSlot]
                vals[rSlot] = vals[i]
                vals[i] = oldValue
                i--
            }
            ctrl[ctrl.lastIndex] = (ctrl[0] and 0x00FFFFFFFFFFFFFFL) or Long.MIN_VALUE
            i++
        }
        updateGrowthLeft()
    }

    operator fun set(key: Int, value: Any?): Any? {
        val slot: Int = findSlot(key)
        val vals: Array<Any?> = vals
        val old: Any? = vals[slot]
        keys[slot] = key
        vals[slot] = value
        return old
    }

    fun remove(key: Int): Any? {
        var h: Int = key.hashCode() * -862048943 /* 0xCC9E2D51 */
        h = h xor (h shl 16)
        val h2: Int = h and 0x7F
        val dataMask: Int = capacityMask
        var slot: Int = (h ushr 7) and dataMask
        var step = 0
        while (true) {
            val control: LongArray = control
            val index = slot shr 3
            val offset = (slot and 7) shl 3
            val group: Long =
                ((control[index + 1] shl (64 - offset)) and (-offset.toLong() shr 63)) or (control[index] ushr offset)
            val matched: Long = (h2 * 0x0101010101010101L) xor group
            var m: Long = matched.inv() and (matched - 0x0101010101010101L) and MASK
            while (m != 0L) {
                val actualIndex: Int = ((m.countTrailingZeroBits() shr 3) + slot) and dataMask
                if (keys[actualIndex] == key) return removeAt(actualIndex)
                m = m and (m - 1L)
            }
            if (group and (group.inv() shl 6) and MASK != 0L) return null
            step += 8
            slot = slot + step and dataMask
        }
    }

    /**
     * Expects a full slot. A tombstone rather than an empty byte keeps probe chains through this
     * slot intact for later lookups; the key stays in keys and growthLeft is not restored.
     */
    fun removeAt(index: Int): Any? {
        count--
        val control: LongArray = control
        val dataMask: Int = capacityMask
        val group = index shr 3
        val shift = (index and 7) shl 3
        val updated: Long = (control[group] and (255L shl shift).inv()) or (254L shl shift)
        control[group] = updated
        control[(((index - 7) and dataMask) + (dataMask and 7)) shr 3] = updated
        val vals: Array<Any?> = vals
        val value: Any? = vals[index]
        vals[index] = null
        return value
    }

    fun resize(newCapacity: Int) {
        // remember old data
        val oldCtrl: LongArray = control
        val oldKeys: IntArray = keys
        val oldVals: Array<Any?> = vals
        val oldCapacityMask: Int = capacityMask

        // allocate new data
        allocate(newCapacity)

        // remember new data
        val newCtrl: LongArray = control
        val newKeys: IntArray = keys
        val newVals: Array<Any?> = vals
        val newCapacityMask: Int = capacityMask

        // copy data from old
        for (i in 0 until oldCapacityMask) {
            val hash = (oldCtrl[i shr 3] shr ((i and 7) shl 3)) and 0xFFL
            // Copies only full slots (0 to 127); keys are unique, so no key comparison is needed.
            // count is unchanged, so the growthLeft set by allocate already counts the copied
            // entries.
            if (hash > 127) continue
            val k: Int = oldKeys[i]
            var h: Int = k.hashCode() * -862048943 /* 0xCC9E2D51 */
            h = h xor (h shl 16)
            val j = findEmptySlot(h ushr 7)
            val index = j shr 3
            val shift = (j and 7) shl 3
            val updated: Long = (newCtrl[index] and (255L shl shift).inv()) or ((h and 0x7F).toLong() shl shift)
            newCtrl[index] = updated
            newCtrl[(((j - 7) and newCapacityMask) + (newCapacityMask and 7)) shr 3] = updated
            newKeys[j] = k
            newVals[j] = oldVals[i]
        }
    }

    fun insert(key: Int, value: Any?) {
        val slot: Int = findSlot(key)
        keys[slot] = key
        vals[slot] = value
    }
}
