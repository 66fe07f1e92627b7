package `fun`.harshit.keellaw.data

/**
 * The only two kinds a Block can have.
 */
internal enum class BlockKind { Heading, Para }
