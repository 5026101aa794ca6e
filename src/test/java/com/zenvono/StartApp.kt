package com.zenvono

import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import server.ContentServer
import java.io.File

/**
 * The start command (README): runs the app as a phone would, with its local content server, then prints the
 * resumed activity and the texts on screen and writes a screenshot to target/screenshot.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {
    @Test
    fun start() {
        val phone = Phone().launch().run(quietMillis = 3000)
        println("Resumed activity: ${phone.top!!.javaClass.name}")
        phone.texts().forEach { println("  $it") }
        val file = File("target/screenshot.png")
        phone.screenshot(file)
        println("Screenshot: ${file.absolutePath}")
    }

    companion object {
        private lateinit var server: ContentServer

        @BeforeClass
        @JvmStatic
        fun startServers() {
            server = Phone.startServer().first
        }

        @AfterClass
        @JvmStatic
        fun stopServers() = server.stop()
    }
}
