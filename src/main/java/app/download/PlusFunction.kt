package app.download

/** Int addition as a two-argument function. */
object PlusFunction : (Int, Int) -> Int {
    /**
     * Operand order does not change the result; overflow wraps around.
     */
    override fun invoke(a: Int, b: Int): Int = b + a
}
