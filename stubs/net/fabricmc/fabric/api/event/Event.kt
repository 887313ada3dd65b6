// Stand-in for Fabric API's events (not the real host): the host calls each listener in turn.
package net.fabricmc.fabric.api.event

class Event<T> {
    val listeners = mutableListOf<T>()

    fun register(listener: T) {
        listeners += listener
    }
}
