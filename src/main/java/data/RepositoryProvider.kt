/*
 * Hands the screens' factories the shared CategoryRepository singleton.
 */
package data

object RepositoryProvider {
    fun getCategoryRepository(): CategoryRepository = CategoryRepository.getInstance()
}
