/*
 * Checks what FlyApp's onCreate builds on a phone start and, after startAsTv, on a TV start: the
 * instance it publishes, its HTTP user agent prefix and whether the API's content filter is on.
 */
package net.alvenex.tv

import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FlyAppTest {
    @Test
    fun phoneStartBuildsEverythingWithTheFilterOff() {
        val app = ApplicationProvider.getApplicationContext<FlyApp>()
        assertSame(app, FlyApp.instance)
        assertFalse(app.isTv)
        assertTrue(app.http.userAgent.startsWith("VideoAppPhone/"))
        assertFalse(app.api.contentFilterEnabled())
        // every dependency onCreate builds is there; reading one that was not built throws
        listOf(app.store, app.sync, app.party, app.remote, app.updater, app.offline, app.downloadAccess)
        assertNotSame(app.party, app.remote)
    }

    @Test
    fun tvStartFiltersContent() {
        // Starts a second FlyApp with the leanback feature declared; that app becomes
        // FlyApp.instance.
        val tv = startAsTv()
        assertSame(tv, FlyApp.instance)
        assertTrue(tv.http.userAgent.startsWith("VideoAppTV/"))
        assertTrue(tv.api.contentFilterEnabled())
    }
}
