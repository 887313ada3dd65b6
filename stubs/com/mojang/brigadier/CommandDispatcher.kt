// Stand-in for Brigadier (not the real library): literal command trees, requirements and dispatch.
package com.mojang.brigadier

class CommandContext<S>(val source: S)

fun interface Command<S> { fun run(context: CommandContext<S>): Int }

class CommandSyntaxException(message: String) : Exception(message)

class LiteralArgumentBuilder<S>(val literal: String) {
    var requirement: (S) -> Boolean = { true }
    var command: Command<S>? = null
    val children = mutableListOf<LiteralArgumentBuilder<S>>()

    fun requires(requirement: (S) -> Boolean) = apply { this.requirement = requirement }
    fun executes(command: Command<S>) = apply { this.command = command }
    fun then(child: LiteralArgumentBuilder<S>) = apply { children += child }
}

class CommandDispatcher<S> {
    private val root = LiteralArgumentBuilder<S>("")

    fun register(command: LiteralArgumentBuilder<S>) = command.also { root.then(it) }

    /** Runs the node that [input] names, word by word, if [source] may use each node on the way. */
    fun execute(input: String, source: S): Int {
        var node = root
        for (word in input.removePrefix("/").trim().split(Regex("\\s+"))) {
            node = node.children.firstOrNull { it.literal == word && it.requirement(source) }
                ?: throw CommandSyntaxException("Unknown or incomplete command: $input")
        }
        val command = node.command ?: throw CommandSyntaxException("Unknown or incomplete command: $input")
        return command.run(CommandContext(source))
    }
}
