package `fun`.harshit.keellaw.data

/**
 * One unit of judgment text, marked as a heading or a paragraph.
 */
internal class Block(val kind: BlockKind, val text: String)
