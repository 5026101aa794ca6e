package com.zenvono

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.app.Service
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowDialog
import server.ContentServer
import java.io.File
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.Paths
import java.nio.file.StandardCopyOption
import java.time.Duration

/**
 * Does for the app in Robolectric what the phone does: starts the launcher activity the manifest names, then
 * every activity and service the app starts, pauses and stops what gets covered, destroys what finishes and
 * brings back what lies below, while the main looper runs.
 */
class Phone {
    val app: Application = RuntimeEnvironment.getApplication()
    private val stack = ArrayList<ActivityController<Activity>>()
    val services = ArrayList<ServiceController<Service>>()
    val top: Activity? get() = stack.lastOrNull()?.get()

    fun launch(): Phone {
        start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        return run()
    }

    /** Lets the main looper run until nothing has changed for [quietMillis], or, given [until], until that holds (20 s at most). */
    fun run(quietMillis: Long = 500, until: (() -> Boolean)? = null): Phone {
        val end = System.currentTimeMillis() + 20_000
        var quietSince = System.currentTimeMillis()
        while (System.currentTimeMillis() < end && until?.invoke() != true &&
            (until != null || System.currentTimeMillis() - quietSince < quietMillis)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            if (step()) quietSince = System.currentTimeMillis() else Thread.sleep(10)
        }
        while (step()) shadowOf(Looper.getMainLooper()).idle()
        return this
    }

    private fun step(): Boolean {
        shadowOf(app).nextStartedService?.let { intent ->
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<Service>
            services.add(Robolectric.buildService(type, intent).create().startCommand(0, services.size + 1))
            return true
        }
        shadowOf(app).nextStartedActivity?.let { intent ->
            start(intent)
            return true
        }
        val finished = stack.firstOrNull { it.get().isFinishing } ?: return false
        if (finished === stack.last()) {
            stack.remove(finished)
            finished.pause()
            stack.lastOrNull()?.restart()?.resume()
            finished.stop()
        } else {
            stack.remove(finished)
        }
        finished.destroy()
        return true
    }

    private fun start(intent: Intent) {
        val info = app.packageManager.resolveActivity(intent, 0) ?: return
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(info.activityInfo.name) as Class<Activity>
        val below = stack.lastOrNull()
        below?.pause()
        stack.add(Robolectric.buildActivity(type, intent).setup())
        below?.stop()
    }

    fun <T : Activity> started(type: Class<T>): Boolean = stack.any { type.isInstance(it.get()) }

    fun <T : Activity> count(type: Class<T>): Int = stack.count { type.isInstance(it.get()) }

    fun dialogs(): List<Dialog> = ShadowDialog.getShownDialogs().filter { it.isShowing }

    /** The texts shown: those of the resumed activity, then those of its open dialogs. */
    fun texts(): List<String> = (listOf(top!!.window.decorView) + dialogs().map { it.window!!.decorView }).flatMap { texts(it) }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Draws the resumed activity and its open dialogs, centred, into a PNG. */
    fun screenshot(file: File) {
        val decor = top!!.window.decorView
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        decor.draw(canvas)
        for (dialog in dialogs()) {
            val view = dialog.window!!.decorView
            canvas.save()
            canvas.translate((decor.width - view.width) / 2f, (decor.height - view.height) / 2f)
            view.draw(canvas)
            canvas.restore()
        }
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** Closes every activity and service, as the phone does when the app's process ends. */
    fun close() {
        stack.lastOrNull()?.pause()?.stop()
        stack.reversed().forEach { it.destroy() }
        stack.clear()
        services.forEach { it.destroy() }
    }

    companion object {
        /** Starts the app's local content server on a copy of the sample content and points the app at it. */
        fun startServer(): Pair<ContentServer, Path> {
            val data = Files.createTempFile("content", ".json")
            Files.copy(Paths.get("stubs/server/sample-content.json"), data, StandardCopyOption.REPLACE_EXISTING)
            val server = ContentServer.start(0, data)
            System.setProperty("zenvono.server.url", server.getUrl())
            return server to data
        }
    }
}
