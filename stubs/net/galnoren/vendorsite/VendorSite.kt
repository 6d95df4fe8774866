// Local replacement for the maker's site (https://vendor.example/app/*.txt can't be had here): a small
// HTTP server on a localhost port that serves the text files of a directory (app/ beside this file)
// under /app/, each with its Last-Modified, and 404 for what is not there.
//
// Start: VendorSite.start(directory); useForHost() then sends the app's fetches of vendor.example to
// it through a URL stream handler for that host (the URLs the app names stay as they are).
package net.galnoren.vendorsite

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URL
import java.net.URLConnection
import java.net.URLStreamHandler
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class VendorSite private constructor(private val directory: File) {
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    val port: Int get() = server.address.port

    init {
        server.createContext("/app/", ::serve)
        server.start()
    }

    private fun serve(exchange: HttpExchange) {
        val file = File(directory, exchange.requestURI.path.removePrefix("/"))
        if (!file.isFile) {
            exchange.sendResponseHeaders(404, -1)
        } else {
            val body = file.readBytes()
            val date = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US).apply { timeZone = TimeZone.getTimeZone("GMT") }
            exchange.responseHeaders.add("Content-Type", "text/plain")
            exchange.responseHeaders.add("Last-Modified", date.format(Date(file.lastModified())))
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.write(body)
        }
        exchange.close()
    }

    /**
     * From now on the app's https://vendor.example/... URLs connect to this server.
     */
    fun useForHost() {
        current = this
        if (installed) return
        // The JDK's own https handler, reached through a URL made before the factory is set.
        val https = URL("https://localhost/")
        URL.setURLStreamHandlerFactory { protocol ->
            if (protocol != "https") null else object : URLStreamHandler() {
                override fun openConnection(u: URL): URLConnection {
                    val site = current
                    return if (u.host == host && site != null) URL("http", "127.0.0.1", site.port, u.file).openConnection()
                    else URL(https, u.toString()).openConnection()
                }
            }
        }
        installed = true
    }

    fun stop() {
        if (current == this) current = null
        server.stop(0)
    }

    companion object {
        const val host = "vendor.example"
        private var installed = false
        @Volatile private var current: VendorSite? = null

        fun start(directory: File) = VendorSite(directory)
    }
}
