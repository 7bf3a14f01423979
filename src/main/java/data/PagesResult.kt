package data

/**
 * Failure is typed Nothing, so one Failure fits a PagesResult of any type.
 */
sealed class PagesResult<out T> {
    data class Success<out T>(val value: T) : PagesResult<T>()

    /** isNetworkError is true when the server could not be reached at all. */
    data class Failure(val isNetworkError: Boolean) : PagesResult<Nothing>()
}
