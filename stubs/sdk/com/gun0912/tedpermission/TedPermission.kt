// Small working replacement for TedPermission 2.x (com.gun0912.tedpermission is not served): the
// builder members the app calls. Permissions already held are reported granted at once; otherwise
// a headless fragment asks the system and reports the result, showing the denied message on denial.
package com.gun0912.tedpermission

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

object TedPermission {
    @JvmStatic
    fun with(context: Context): Builder = Builder(context)

    class Builder(private val context: Context) {
        private var listener: PermissionListener? = null
        private var deniedMessage: CharSequence? = null
        private var permissions: Array<out String> = emptyArray()

        fun setPermissionListener(listener: PermissionListener): Builder = apply { this.listener = listener }

        fun setDeniedMessage(stringRes: Int): Builder = apply { deniedMessage = context.getString(stringRes) }

        fun setDeniedMessage(message: CharSequence?): Builder = apply { deniedMessage = message }

        fun setPermissions(vararg permissions: String): Builder = apply { this.permissions = permissions }

        fun check() {
            val denied = permissions.filter {
                ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED
            }
            val activity = context as? FragmentActivity
            when {
                denied.isEmpty() -> listener?.onPermissionGranted()
                // A context that is not a FragmentActivity gets every missing permission reported
                // denied without being asked, whereas TedPermission starts its own activity and
                // asks from any context.
                activity == null -> report(denied)
                else -> activity.supportFragmentManager.beginTransaction()
                    .add(RequestFragment(denied.toTypedArray()) { report(it) }, "ted_permission")
                    .commitAllowingStateLoss()
            }
        }

        private fun report(denied: List<String>) {
            if (denied.isEmpty()) {
                listener?.onPermissionGranted()
            } else {
                // Denial shows only a toast here; TedPermission shows a dialog with the message
                // and a settings button.
                deniedMessage?.let { Toast.makeText(context, it, Toast.LENGTH_LONG).show() }
                listener?.onPermissionDenied(denied.toMutableList())
            }
        }
    }

    class RequestFragment() : Fragment() {
        private var permissions: Array<String> = emptyArray()
        private var onResult: (List<String>) -> Unit = {}

        constructor(permissions: Array<String>, onResult: (List<String>) -> Unit) : this() {
            this.permissions = permissions
            this.onResult = onResult
        }

        private val launcher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
            onResult(permissions.filter { result[it] != true })
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            if (permissions.isEmpty()) {
                parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
            } else {
                launcher.launch(permissions)
            }
        }
    }
}
