package com.zenvono

import org.junit.AfterClass
import org.junit.BeforeClass
import server.ContentServer

/** Tests of the app as it starts: the local content server it downloads from runs while the class runs. */
abstract class ContentServerTest {
    companion object {
        lateinit var server: ContentServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = Phone.startServer().first
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.stop()
            System.clearProperty("zenvono.server.url")
        }
    }
}
