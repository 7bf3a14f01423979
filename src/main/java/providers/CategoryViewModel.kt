/*
 * Ignores the requested class and always builds a CategoryPagesViewModel, so every screen using
 * this factory must name that class as its view model type.
 */
package providers

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import data.CategoryRepository
import viewmodels.CategoryPagesViewModel

/** Makes the screens' CategoryPagesViewModel over the given repository. */
class CategoryViewModel(private val repository: CategoryRepository) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = CategoryPagesViewModel(repository) as T
}
