package unnamed

import com.zenvono.datas.CategoryModel
import com.zenvono.model.db.DBUtils
import io.realm.Realm
import io.realm.RealmConfiguration
import io.realm.RealmMigration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MainContentsMigrationTest {

    @Test
    fun opensAContentDatabaseOfSchema25AfterMigratingItTo26() {
        AppGlobals.init(RuntimeEnvironment.getApplication())
        val key = KeyStoreManager.INSTANCE.getOrCreateRealmKey()
        fun config(version: Long, migration: RealmMigration? = null) = RealmConfiguration.Builder().encryptionKey(key)
            .schemaVersion(version).modules(DBUtils.DBModuels()).apply { migration?.let { migration(it) } }.build()
        // A file of schema 25, whose categories have no scheme yet, holding one category.
        Realm.getInstance(config(24)).apply {
            executeTransaction { it.insertOrUpdate(CategoryModel().apply { category_code = 7; category_name = "Old" }) }
            close()
        }
        Realm.getInstance(config(25) { realm, _, _ -> realm.schema.get("CategoryModel")!!.removeField("scheme") }).close()

        val category = DBUtils.findCategory(7)!!
        assertEquals("Old", category.category_name)
        assertEquals(AppGlobals.instance.defaultScheme(), category.scheme)
    }
}
