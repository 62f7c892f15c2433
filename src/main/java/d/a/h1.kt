package d.a

internal class h1 : d.a.a.g_2(), u0 {
    override fun f(): h1 = this

    override fun b(): Boolean = true

    /**
     * Only when c0.b is set; output looks like "List{Active}[x, y]", and an empty list gives
     * "List{Active}[]".
     */
    override fun toString(): String = if (c0.b) m("Active") else super.toString()

    fun m(state: String): String {
        val sb = StringBuilder()
        sb.append("List{")
        sb.append(state)
        sb.append("}[")
        var first = true
        // walk the circular list until it returns to this head
        var node = i() as d.a.a.i_2
        while (node != this) {
            // Nodes other than c1 are skipped.
            if (node is c1) {
                if (first) first = false else sb.append(", ")
                sb.append(node)
            }
            node = node.j()
        }
        sb.append("]")
        return sb.toString()
    }
}
