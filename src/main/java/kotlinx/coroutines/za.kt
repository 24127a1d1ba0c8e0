@file:Suppress("INVISIBLE_REFERENCE")
@file:OptIn(InternalCoroutinesApi::class)
package kotlinx.coroutines

import kotlinx.coroutines.internal.LockFreeLinkedListNode
import kotlinx.coroutines.internal.LockFreeLinkedListHead

internal class za : LockFreeLinkedListHead() {
	val isActive: Boolean get() = true

	val list: za get() = this

	override fun toString() = getString("Active")

	// Lists the entries of this head as "List{state}[entry, entry, ...]".
	fun getString(state: String): String {
		val append = StringBuilder().append("List{")
		append.append(state)
		append.append("}[")
		var isFirst = true
		// The walk ends only on returning to this head itself. Nodes that are not JobNode are skipped,
		// and ", " goes before every printed entry except the first.
		var node = next as LockFreeLinkedListNode
		while (node != this) {
			(node as? JobNode<*>)?.apply {
				if (isFirst) {
					isFirst = false
				} else {
					append.append(", ")
				}
				append.append(this)
			}
			node = node.nextNode
		}
		append.append("]")
		return append.toString()
	}
}
