@file:JvmName("ImageUrls")

package app.image

/**
 * A catalogue image path ("/abc.jpg") as a URL on the catalogue's image path, in one of its sizes
 * ("w185", "w780", "original"...). A full URL is kept; no path gives no URL.
 */
fun imageUrl(path: String?, size: String): String? = when {
    path.isNullOrBlank() -> null
    path.startsWith("http") -> path
    else -> "https://catalog.example/t/p/$size/${path.removePrefix("/")}"
}
