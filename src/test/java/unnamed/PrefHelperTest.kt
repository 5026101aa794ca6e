/*
 * Checks the preferences helper under Robolectric. Typed values written through its static and
 * instance entry points should read back and land in the shared preferences file named after the
 * package. Missing keys should fall back to their defaults. A second test checks that a flag
 * counts as set only when true is stored.
 */
package unnamed

import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PrefHelperTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = AppGlobals.init(app)

    @Test
    fun valuesRoundTripInThePackageFileAndMissingKeysGiveDefaults() {
        PrefHelper.putInt("i", 3)
        // Writes through the instance accessor; the reads below use the static calls, so both must
        // share one store.
        PrefHelper.instance.putLong("l", 4L)
        PrefHelper.putFloat("f", 1.5f)
        PrefHelper.putString("s", "x")
        PrefHelper.putBoolean("b", true)

        assertEquals(3, PrefHelper.getInt("i", 0))
        assertEquals(4L, PrefHelper.getLong("l", 0L))
        assertEquals(1.5f, PrefHelper.prefs.getFloat("f", 0f), 0f)
        assertEquals("x", PrefHelper.getString("s"))
        assertTrue(PrefHelper.getBoolean("b"))
        // Reading the file directly shows where values are stored: the private preferences named
        // after the package.
        assertEquals(3, app.getSharedPreferences(app.packageName, Context.MODE_PRIVATE).getInt("i", 0))

        assertEquals(7, PrefHelper.getInt("missing", 7))
        // With no default given, a missing string is expected to read as null and a missing
        // boolean as false.
        assertNull(PrefHelper.getString("missing"))
        assertEquals("d", PrefHelper.getString("missing", "d"))
        assertFalse(PrefHelper.getBoolean("missing"))
        PrefHelper.remove("s")
        assertNull(PrefHelper.getString("s"))
    }

    @Test
    fun aFlagIsSetOnlyWhenTrueIsStored() {
        assertFalse(PrefHelper.isSet("key_login_later"))
        // Storing false must leave the flag unset, just as never storing it does.
        PrefHelper.putBoolean("key_login_later", false)
        assertFalse(PrefHelper.isSet("key_login_later"))
        PrefHelper.putBoolean("key_login_later", true)
        assertTrue(PrefHelper.isSet("key_login_later"))
    }
}
