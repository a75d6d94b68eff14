package app.player2

internal suspend fun pagingLoader(scope: t0.F_2) {
    s.a1_2.d(scope, null, null, ValueMapper(20))
}
