package filters

/** One active search refinement: the key that clears it and the label shown for it. */
data class FilterLabel(val key: String, val label: String)
