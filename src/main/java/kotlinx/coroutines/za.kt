package kotlinx.coroutines

import kotlinx.coroutines.internal.Node
import kotlinx.coroutines.internal.g

internal class za : g(), ha {
	override fun s(): Boolean = true

	override fun t(): za = this

	override fun toString() = a("Active")

	// Lists the entries of this head as "List{state}[entry, entry, ...]".
	fun a(state: String): String {
		val append = StringBuilder().append("List{")
		append.append(state)
		append.append("}[")
		var isFirst = true
		// The walk ends only on returning to this head itself. Nodes that are not ra are skipped,
		// and ", " goes before every printed entry except the first.
		var node = b() as Node
		while (node != this) {
			(node as? ra)?.apply {
				if (isFirst) {
					isFirst = false
				} else {
					append.append(", ")
				}
				append.append(this)
			}
			node = node.c()
		}
		append.append("]")
		return append.toString()
	}
}
