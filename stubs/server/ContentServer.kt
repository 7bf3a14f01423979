// Stand-in for the content server that the app talks to: serves the site file given to it
// (settings, pages, categories, posts) over HTTP on this machine's loopback address.
package server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress

class ContentServer(port: Int, siteFile: File = File("stubs/server/site.json")) {
    private val site: JsonObject = JsonParser.parseString(siteFile.readText()).asJsonObject
    private val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)

    init {
        val settings = site.getAsJsonObject("settings")
        val masterToken = settings.get("masterToken").asString
        http.createContext("/") { exchange ->
            val path = exchange.requestURI.path.trim('/')
            val needsToken = path in listOf("pages", "categories", "posts")
            val allowed = exchange.requestHeaders.getFirst("token") == masterToken
            val body = when {
                path == "settings" -> settings
                !needsToken || !allowed -> null
                path == "posts" -> postsIn(exchange.requestURI.query.orEmpty().substringAfter("categories=").split(","))
                else -> site.get(path)
            }
            val bytes = body?.toString()?.toByteArray() ?: ByteArray(0)
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(if (body != null) 200 else if (needsToken) 401 else 404, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
    }

    private fun postsIn(categoryIds: List<String>) = JsonArray().apply {
        site.getAsJsonArray("posts").map { it.asJsonObject }
            .filter { post -> post.getAsJsonArray("categories").any { it.asString in categoryIds } }
            .forEach { add(it) }
    }

    fun start() = http.start()

    fun stop() = http.stop(0)
}
