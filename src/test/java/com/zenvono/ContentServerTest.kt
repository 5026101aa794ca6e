package com.zenvono

import org.junit.AfterClass
import org.junit.BeforeClass
import server.ContentServer
import java.nio.file.Path

/**
 * Tests of the app as it starts: the local content server it downloads from runs while the class runs, serving a copy
 * of the sample content ([data]).
 */
abstract class ContentServerTest {
    companion object {
        lateinit var server: ContentServer
        lateinit var data: Path

        @BeforeClass
        @JvmStatic
        fun startServer() {
            Phone.startServer().let { server = it.first; data = it.second }
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.stop()
            System.clearProperty("zenvono.server.url")
        }
    }
}
