/*
 * Inflates every data-binding layout through DataBindingUtil and sets each variable its binding
 * class has a setter for, using values from sample. It also checks that the landscape qualifier
 * picks a different binding class, and that every view-binding class in the package inflates. One
 * more test checks which request-manager type GlideHelper hands out.
 */
package com.jalnelia.picka.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.jalnelia.picka.BR
import com.jalnelia.picka.DataBinderMapperImpl
import com.jalnelia.picka.GlideHelper
import com.jalnelia.picka.GlideRequests
import com.jalnelia.picka.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class BindingInflateTest {
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
    private val inflater = LayoutInflater.from(context)

    /** A value of the setter's type: simple types, or a data class built from simple values (no view models). */
    private fun sample(type: Class<*>): Any? = when {
        type == java.lang.Boolean::class.java -> true
        type == java.lang.Integer::class.java || type == Int::class.javaPrimitiveType -> 1
        type == java.lang.Long::class.java || type == Long::class.javaPrimitiveType -> 1L
        type == String::class.java -> "a"
        type == java.lang.Boolean.TYPE -> false
        List::class.java.isAssignableFrom(type) -> emptyList<Any>()
        type == View.OnClickListener::class.java -> View.OnClickListener { }
        androidx.lifecycle.ViewModel::class.java.isAssignableFrom(type) -> null
        else -> type.constructors.firstOrNull { c -> c.parameterTypes.all { it.isPrimitive || it == String::class.java } }
            ?.let { c -> c.newInstance(*c.parameterTypes.map { sample(it) ?: 0 }.toTypedArray()) }
    }

    @Test
    fun everyLayoutInflatesThroughItsBindingAndBindsItsVariables() {
        val mapper = DataBinderMapperImpl()
        var bound = 0
        for (field in R.layout::class.java.fields) {
            // Only layouts the mapper knows under their "layout/<name>_0" tag are data-binding
            // layouts; all other layouts are skipped here.
            if (mapper.getLayoutId("layout/${field.name}_0") == 0) continue
            // Inflated as the app does: DataBindingUtil asks the merged mapper for the binding.
            val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, field.getInt(null), null, false)
            assertNotNull(field.name, binding)
            for (br in BR::class.java.fields.filter { it.name != "_all" }) {
                // The setter is found by its name, "set" followed by the BR name with its first
                // letter capitalised, and a single parameter; variables without one are skipped.
                val setter = binding.javaClass.methods.firstOrNull { it.name == "set" + br.name.replaceFirstChar(Char::uppercase) && it.parameterCount == 1 }
                    ?: continue
                val value = sample(setter.parameterTypes[0]) ?: continue
                // setVariable returns true only when this binding declares that variable id.
                assertTrue(field.name + "." + br.name, binding.setVariable(br.getInt(null), value))
                bound++
            }
            // This runs the binding expressions with the sample values at once, so an expression
            // that fails throws inside this test.
            binding.executePendingBindings()
        }
        // This guards against a loop that ran but bound next to nothing.
        assertTrue(bound > 10)

        // The landscape call screen resolves to its own binding class through the layout-land tag.
        RuntimeEnvironment.setQualifiers("+land")
        val land = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(
            ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)), R.layout.fragment_call_on, null, false)
        assertEquals(CallFriendScriptBinding::class.java, land.javaClass)

        // The view-binding classes inflate their layouts and find every view they require.
        val dir = File(javaClass.classLoader!!.getResource("com/jalnelia/picka/databinding")!!.toURI())
        for (name in dir.list()!!.filter { it.endsWith(".class") && '$' !in it }) {
            val cls = Class.forName("com.jalnelia.picka.databinding." + name.removeSuffix(".class"))
            // Data-binding classes extend ViewDataBinding and were already covered above, so they
            // are skipped.
            if (ViewDataBinding::class.java.isAssignableFrom(cls)) continue
            // The static inflate(inflater, parent, attachToParent) is called with a fresh
            // FrameLayout parent, without attaching to it.
            val inflate = cls.methods.firstOrNull { it.name == "inflate" && it.parameterCount == 3 } ?: continue
            assertNotNull(name, inflate.invoke(null, inflater, FrameLayout(context), false))
        }
    }

    @Test
    fun glideHandsOutTheAppsRequestManager() {
        assertTrue(GlideHelper.getComponent(context) is GlideRequests)
    }
}
