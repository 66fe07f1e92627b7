package `fun`.harshit.keellaw.data

/**
 * One unit of judgment text, marked as a heading or a paragraph, ready to render. Headings are
 * detected once, when the text is split.
 */
data class Block(val kind: BlockKind, val text: String)
