/*
 * Runs the server's Java source file directly with this JVM's own java launcher and reads the
 * address it prints. Because url is a lazy property, the server starts once per JVM however many
 * tests call start(). settle is the shared way tests let the main looper catch up with the app.
 */
package com.elnedex.movie

import java.io.File

/**
 * Starts the replacement server from stubs/server once per test JVM, on a free loopback port,
 * and points the app's server setting (the elnedex.server property) at it.
 */
object TestServer {
    val url: String by lazy {
        // The elnedex.stubs property overrides the stubs folder; otherwise the folder is looked up
        // relative to the working directory.
        val stubs = System.getProperty("elnedex.stubs") ?: "stubs"
        val java = File(System.getProperty("java.home"), "bin/java").path
        // Port 0 leaves the choice of port to the OS, so the real address is known only from the
        // line the server prints.
        val process = ProcessBuilder(java, "$stubs/server/src/ElnedexServer.java", "--port", "0")
            .redirectErrorStream(true).start()
        // Ends the child server when the test JVM exits.
        Runtime.getRuntime().addShutdownHook(Thread { process.destroy() })
        val reader = process.inputStream.bufferedReader()
        var line = reader.readLine()
        while (line != null && !line.startsWith("listening on ")) line = reader.readLine()
        // If the process ends before printing that line, readLine gives null and this fails. Error
        // output is merged into the stream, so its lines are skipped too.
        val address = line?.removePrefix("listening on ")?.trim() ?: error("server did not start")
        // Keeps draining the server's output so the child never blocks on a full pipe.
        Thread { reader.forEachLine { } }.apply { isDaemon = true }.start()
        address
    }

    fun start() {
        System.setProperty("elnedex.server", url)
    }
}

/** Runs the main looper until [done] holds (the app's coroutines answer on Main), at most [ms]. */
fun settle(ms: Long = 5000, done: () -> Boolean = { false }) {
    // The loop always makes at least one pass, even when ms is 0 or less; with the default done,
    // it always waits the full ms.
    val end = System.currentTimeMillis() + ms
    do {
        // Runs every task that is due on the main looper, including those posted back from
        // background threads since the last pass.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        if (done()) return
        // Pauses 20 ms so that background work can post its answers before the next pass.
        Thread.sleep(20)
    } while (System.currentTimeMillis() < end)
}
