package unnamed

import com.zenvono.datas.CategoryModel
import com.zenvono.model.db.DBUtils
import io.realm.Realm
import io.realm.RealmConfiguration
import io.realm.RealmMigration
import io.realm.Schema2
import io.realm.Schema2Mediator
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.net.ServerSocket
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class MainContentsMigrationTest {
    companion object {
        /** The app's servers as the app finds them when it starts: a port that takes a connection and drops it. */
        private val offline = ServerSocket(0).apply { soTimeout = 20_000 }

        @BeforeClass
        @JvmStatic
        fun goOffline() {
            System.setProperty("zenvono.server.url", "http://127.0.0.1:${offline.localPort}/")
        }

        @AfterClass
        @JvmStatic
        fun closeServer() {
            offline.close()
            System.clearProperty("zenvono.server.url")
        }
    }


    /**
     * Opens a content database of schema 25, then one of schema 2 (string codes, no quizzes yet) offline, where the
     * quiz fetch that the version-2 step starts fails without stopping the app.
     */
    @Test
    fun opensContentDatabasesOfSchemas25And2AfterMigratingThemTo26() {
        AppGlobals.init(RuntimeEnvironment.getApplication())
        val key = KeyStoreManager.INSTANCE.getOrCreateRealmKey()
        fun config(version: Long, module: Any = DBUtils.DBModuels(), migration: RealmMigration? = null) =
            RealmConfiguration.Builder().encryptionKey(key).schemaVersion(version).modules(module)
                .apply { migration?.let { migration(it) } }.build()
        // A file of schema 25, whose categories have no scheme yet, holding one category.
        Realm.getInstance(config(24)).apply {
            executeTransaction { it.insertOrUpdate(CategoryModel().apply { category_code = 7; category_name = "Old" }) }
            close()
        }
        Realm.getInstance(config(25) { realm, _, _ -> realm.schema.get("CategoryModel")!!.removeField("scheme") }).close()

        val category = DBUtils.findCategory(7)!!
        assertEquals("Old", category.category_name)
        assertEquals(AppGlobals.instance.defaultScheme(), category.scheme)

        // A file of schema 2: the classes it had, with their codes as strings and none of the later fields.
        DBUtils.deleteDatabase()
        Realm.getInstance(config(1, Schema2())).close()
        Realm.getInstance(config(2, Schema2()) { realm, _, _ ->
            for (info in Schema2Mediator().expectedObjectSchemaInfoMap.values.filter { it.className != "JsonInfoModel" }) {
                info.fields().keys.forEach { realm.schema.get(info.className)!!.removeField(it) }
            }
            realm.schema.get("CategoryModel")!!.addField("category_code", String::class.java).addField("subject_code", String::class.java)
            realm.schema.get("SubjectModel")!!.addField("subject_code", String::class.java)
            realm.schema.get("ItemModel")!!.addField("index", String::class.java).addField("category_code", String::class.java)
        }).close()
        val crashes = CopyOnWriteArrayList<Throwable>()
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes.add(e) }
        try {
            DBUtils.openRealm().close()
            offline.accept().close()
            offline.close()
            Thread.sleep(3000)
            assertEquals(emptyList<Throwable>(), crashes)
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler)
        }
    }
}
