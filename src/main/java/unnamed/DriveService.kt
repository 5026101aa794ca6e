package unnamed

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import com.google.api.client.http.FileContent
import com.google.api.client.http.HttpResponseException
import com.google.api.services.drive.Drive
import com.google.api.services.drive.model.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.FileOutputStream

/**
 * Backup of the user data (the user-data database of [DdayRepository]) on the signed-in account's
 * Google Drive: each backup is a new file named [BACKUP_NAME]; a restore downloads the newest one and
 * puts its tables in place of the local ones.
 */
class DriveService(private val context: Context, private val drive: Drive) {

    // The file name DdayRepository opens.
    private val userDb get() = context.getDatabasePath("user_data.db")

    /** Uploads the current user data; false when Drive refuses it. */
    suspend fun backup(): Boolean = try {
        createBackupFile()
        true
    } catch (e: HttpResponseException) {
        AppLog.log("Drive backup failed: ${e.statusCode}")
        false
    }

    /** The id of the newest backup, or null when the account has none. */
    suspend fun findBackupFile(): String? = withContext(Dispatchers.IO) {
        drive.files().list()
            .setQ("name = '$BACKUP_NAME' and trashed = false")
            .setOrderBy("createdTime desc")
            .setFields("files(id, name, createdTime)")
            .execute().files.firstOrNull()?.id
    }

    /** Uploads a consistent copy of the user data as a new backup file and returns its id. */
    suspend fun createBackupFile(): String = withContext(Dispatchers.IO) {
        val copy = java.io.File(context.cacheDir, BACKUP_NAME)
        copy.delete()
        openUserDb().use { it.execSQL("VACUUM INTO ?", arrayOf(copy.path)) }
        val create = drive.files().create(File().setName(BACKUP_NAME), FileContent("application/x-sqlite3", copy))
        create.mediaHttpUploader.isDirectUploadEnabled = true
        create.execute().id.also { copy.delete() }
    }

    /** Downloads backup [fileId] and replaces every user-data table with its rows. */
    suspend fun download(fileId: String) = withContext(Dispatchers.IO) {
        val copy = java.io.File(context.cacheDir, "restore_$BACKUP_NAME")
        FileOutputStream(copy).use { drive.files().get(fileId).executeMediaAndDownloadTo(it) }
        openUserDb().use { db ->
            db.execSQL("ATTACH DATABASE ? AS backup", arrayOf(copy.path))
            val tables = db.rawQuery("SELECT name FROM backup.sqlite_master WHERE type = 'table' AND name NOT LIKE 'sqlite_%' " +
                "AND name <> 'android_metadata'", null).use { c -> List(c.count) { c.moveToNext(); c.getString(0) } }
            db.beginTransaction()
            try {
                tables.forEach {
                    db.execSQL("DELETE FROM main.\"$it\"")
                    db.execSQL("INSERT INTO main.\"$it\" SELECT * FROM backup.\"$it\"")
                }
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
            db.execSQL("DETACH DATABASE backup")
        }
        copy.delete()
    }

    // A second connection to the user-data database; the repository creates the database when it is not there yet.
    private fun openUserDb(): SQLiteDatabase {
        DdayRepository(context)
        return SQLiteDatabase.openDatabase(userDb.path, null, SQLiteDatabase.OPEN_READWRITE)
    }

    companion object {
        const val BACKUP_NAME = "zenvono_user_data.db"
    }
}
