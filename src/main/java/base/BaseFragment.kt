/*
 * Base for the app's screens. onCreateView inflates the subclass's binding; onViewCreated then
 * builds the view model through the subclass's factory and calls onSetupComplete, so binding and
 * viewModel are both ready there. navigateTo and handleLeftClick share container and back-stack
 * handling between screens.
 */
package base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import app.geope.android.R
import app.geope.android.ui.activities.HomeActivity
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import java.lang.reflect.ParameterizedType

/** A screen with a view binding and a view model of the type given as VM, made by the factory F. */
abstract class BaseFragment<VM : ViewModel, B : ViewBinding, F : ViewModelProvider.Factory> : Fragment() {
    lateinit var binding: B
    lateinit var viewModel: VM

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): B

    abstract fun createViewModel(): F

    abstract fun onSetupComplete()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = createBinding(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reads the first type argument of the direct superclass, e.g. CategoryPagesViewModel for
        // PageDetailFragment, so a subclass must extend BaseFragment directly with a concrete
        // class there or the casts fail.
        @Suppress("UNCHECKED_CAST")
        val modelClass = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<VM>
        // The provider keeps one instance per fragment, so the factory is asked only when none
        // exists yet.
        viewModel = ViewModelProvider(this, createViewModel()).get(modelClass)
        onSetupComplete()
    }

    fun navigateTo(fragment: Fragment) {
        // Kept on the back stack, so a BACK click in handleLeftClick returns to the screen below.
        parentFragmentManager.beginTransaction().replace(R.id.fragment_container, fragment).addToBackStack(null).commit()
    }

    fun handleLeftClick(type: AMSTitleBar.LeftButtonType, fragment: Fragment) {
        when (type) {
            AMSTitleBar.LeftButtonType.BACK -> fragment.parentFragmentManager.popBackStack()
            // Works only while hosted by HomeActivity; in any other activity the cast throws.
            AMSTitleBar.LeftButtonType.MENU -> (requireActivity() as HomeActivity).openMenu()
            AMSTitleBar.LeftButtonType.NONE -> {}
        }
    }
}
