package viewmodels

/** One sampled value (a speed reading) kept in a list of samples. */
data class SampleEntry(val value: Long)
