package `fun`.harshit.keellaw.ui

/** What the server's judgments index looked like at the last answer. */
enum class Index { Unknown, Ready, Missing, Building, Trouble }
