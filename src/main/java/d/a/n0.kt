package d.a

internal abstract class n0 : v() {

    @JvmField
    var a_3 = 0L
    @JvmField
    var b_4 = false

    @JvmField
    var c: d.a.a.c<i0<*>>? = null

    // Adds a reference; a true flag counts in the upper 32 bits, a false one marks a regular reference.
    fun U(unconfined: Boolean) {
        a_3 += S(unconfined)
        if (! unconfined) b_4 = true
    }

    // 4294967296L = 1 << 32
    fun S(unconfined: Boolean) = if (unconfined) 4294967296L else 1L

    /**
     * Subtracts the weight U added; returns while references remain.
     */
    fun R(unconfined: Boolean) {
        a_3 -= S(unconfined)
        if (a_3 > 0) return
        if (c0.a_3 && a_3 != 0L) throw AssertionError()
        // no references left after a regular one was taken: shut the loop down
        if (b_4) {
            val loop = this as o0
            n1.a.set(null)
            loop._isCompleted = 1
            if (c0.a_3 && !loop.c0()) throw AssertionError()
            // close the task queue
            while (true) {
                val queue = loop._queue
                if (queue == null) {
                    // Every compareAndSet retries if _queue changed meanwhile.
                    if (!o0.d_4.compareAndSet(loop, null, q0.b)) continue
                } else if (queue is d.a.a.k_2<*>) {
                    queue.b()
                } else if (queue !== q0.b) {
                    // A lone Runnable is wrapped in a new k_2 and swapped in.
                    val closed = d.a.a.k_2<Runnable>(8, true)
                    closed.a(queue as Runnable)
                    if (!o0.d_4.compareAndSet(loop, queue, closed)) continue
                }
                break
            }
            // run events until none is left
            while (loop.e0() <= 0L) {}
            // reschedule the remaining delayed tasks
            val now = System.nanoTime()
            while (true) {
                val delayed = loop._delayed as o0.c? ?: return
                val first = synchronized(delayed) {
                    // Takes index 0 under the delayed set's lock until it is empty.
                    if (delayed._size > 0) delayed.c(0) else null
                }
                val task = first as o0.b_2? ?: break
                loop.Y(now, task)
            }
            return
        }
    }

    /**
     * True once an unconfined reference is held: a_3 ≥ 4294967296.
     */
    fun V(): Boolean = a_3 >= S(true)

    fun T(task: i0<*>) {
        val queue = this.c ?: d.a.a.c<i0<*>>().also { this.c = it }
        val elements = queue.a
        val tail = queue.c
        elements[tail] = task
        // The mask needs a power-of-two length: size 16, tail 15 wraps to 0.
        val next = (tail + 1) and (elements.size - 1)
        queue.c = next
        val head = queue.b
        // the ring buffer is full: double its capacity
        if (next == head) {
            val size = elements.size
            val grown = arrayOfNulls<Any>(size shl 1)
            f.a.p.a.g(elements, grown, 0, head, 0, 10)
            val current = queue.a
            val currentHead = queue.b
            f.a.p.a.g(current, grown, current.size - currentHead, 0, currentHead, 4)
            queue.a = grown
            queue.b = 0
            // After doubling, head is 0 and tail is the old size: 8 grows to 16 with tail 8.
            queue.c = size
        }
    }

    fun W(): Boolean {
        val queue = c ?: return false
        val head = queue.b
        var task: i0<*>? = null
        if (head != queue.c) {
            val elements = queue.a
            val element = elements[head]
            // Cleared so the array keeps no reference to a taken task.
            elements[head] = null
            queue.b = (head + 1) and (elements.size - 1)
            task = element as i0<*>
        }
        if (task != null) {
            task.run()
            return true
        }
        return false
    }
}
