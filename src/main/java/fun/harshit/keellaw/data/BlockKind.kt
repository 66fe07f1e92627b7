/*
 * The two kinds of text block: a heading or a paragraph.
 */
package `fun`.harshit.keellaw.data

enum class BlockKind { Heading, Para }
