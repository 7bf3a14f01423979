/*
 * Each call starts a new thread, blocks on the repository and posts the PagesResult to a LiveData,
 * which delivers it on the main thread. Overlapping calls are not ordered: whichever finishes last
 * sets the value.
 */
package viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.geope.android.network.response.Categories
import app.geope.android.network.response.GetAllPagesResponseList
import app.geope.android.network.response.Post
import data.CategoryRepository
import data.PagesResult
import kotlin.concurrent.thread

/** Runs each server call off the main thread and posts its result. */
class CategoryPagesViewModel(private val repository: CategoryRepository) : ViewModel() {
    /**
     * Each holds no value until its first call completes.
     */
    val pages = MutableLiveData<PagesResult<List<GetAllPagesResponseList>>>()
    val categoriesResponse = MutableLiveData<PagesResult<List<Categories>>>()
    val posts = MutableLiveData<PagesResult<List<Post>>>()

    fun getPages(token: String) {
        thread { pages.postValue(repository.getPages(token)) }
    }

    fun fetchCategories(token: String) {
        thread { categoriesResponse.postValue(repository.getCategories(token)) }
    }

    fun fetchPosts(token: String, categoryIds: List<String>) {
        thread { posts.postValue(repository.getPosts(token, categoryIds)) }
    }
}
