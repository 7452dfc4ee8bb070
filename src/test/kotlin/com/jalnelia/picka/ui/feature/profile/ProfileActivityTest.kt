package com.jalnelia.picka.ui.feature.profile

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.TextView
import com.jalnelia.picka.Host
import com.jalnelia.picka.R
import com.jalnelia.picka.ui.dialog.InputDialogBuilder
import com.jalnelia.picka.ui.feature.AppScreens
import com.jalnelia.picka.ui.feature.main.UserViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.jalnelia.picka.data.db.room.entity.PlayFriend
import com.jalnelia.picka.ui.feature.main.friend.FriendViewModel
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Profiles from the Social tab: one's own (the header) with the name edit's length rules and a picked image, and a friend's (a row). */
@RunWith(RobolectricTestRunner::class)
class ProfileActivityTest {
    private val app = AppScreens()

    @After
    fun tearDown() = app.close()

    @Test
    fun ownNameTooLongRefusedThenAcceptedAndImagePicked() {
        // the story's role is the player's own (role type 20)
        val ready = (app.host.game.answers["scenario/start"]!![0]["value"] as Map<*, *>)["ready_info"] as Map<*, *>
        @Suppress("UNCHECKED_CAST")
        ((ready["scenario_info"] as Map<*, *>)["role_info"] as MutableMap<String, Any?>)["type"] = 20
        val main = app.home()
        app.back(app.playStory(main))
        main.findViewById<View>(R.id.navigation_social)!!.performClick()
        var header: View? = null
        Host.await { header = Host.find(main.window.decorView) { it.id == R.id.layout_social && it.hasOnClickListeners() }; header != null }
        header!!.performClick()
        val profile = app.follow(main, ProfileActivity::class.java)
        assertTrue(profile.intent.getBooleanExtra("isUser", false))

        fun submit(name: String): InputDialogBuilder {
            profile.findViewById<View>(R.id.btn_edit_name)!!.performClick()
            val dialog = ShadowDialog.getLatestDialog() as InputDialogBuilder
            dialog.binding.editName.setText(name)
            dialog.binding.btnOk.performClick()
            return dialog
        }

        // nine Korean syllables: 9 characters but 27 UTF-8 bytes, over the 24-byte limit
        val refused = submit("가나다라마바사아자")
        assertTrue(refused.isShowing)
        assertEquals(profile.getString(R.string.dialog_contents_edit_fail_long), refused.binding.textWarning.text.toString())
        refused.dismiss()
        assertTrue(app.host.game.received.none { it["sub"] == "update_username" })

        app.host.game.answers["user/update_username"] = listOf(mapOf("cmd" to "user", "sub" to "ok_update_username", "value" to mapOf("username" to "Hana")))
        assertFalse(submit("Ha na").isShowing)
        Host.await { profile.findViewById<TextView>(R.id.text_name)!!.text.toString() == "Hana" }
        assertEquals("Hana", (app.host.game.received.single { it["sub"] == "update_username" }["value"] as Map<*, *>)["username"])

        // a picture from the gallery (storage allowed) becomes the profile image, kept in the app's cache
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        profile.findViewById<View>(R.id.btn_edit_image_profile)!!.performClick()
        Host.tap(ShadowDialog.getLatestDialog().window!!.decorView, profile.getString(R.string.dialog_button_choose_picture))
        val pick = shadowOf(profile).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        val picture = File(profile.cacheDir, "picture.png")
        picture.outputStream().use { Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        val image = ViewModelProvider(profile)[UserViewModel::class.java].profileImageData1
        Host.await { image.value?.let { it.endsWith(".jpg") && File(it).isFile } == true }
    }

    @Test
    fun friendProfileFromSocial() {
        val main = app.home()
        app.back(app.playStory(main))
        main.findViewById<View>(R.id.navigation_social)!!.performClick()
        app.row(app.list(main, R.id.list_social), 0).performClick()
        val profile = app.follow(main, ProfileActivity::class.java)
        assertEquals(listOf("Jin", "hi"), listOf(R.id.text_name, R.id.text_status_message).map { profile.findViewById<TextView>(it)!!.text.toString() })
        assertEquals(View.GONE, profile.findViewById<View>(R.id.btn_edit_name)!!.visibility)
        // back on the tab, resumed once more: a change of the friends is bound once
        app.back(profile)
        var changes = 0
        app.list(main, R.id.list_social).adapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() { changes++ }
        })
        @Suppress("UNCHECKED_CAST")
        val friends = ViewModelProvider(main)[FriendViewModel::class.java].friends as MutableLiveData<List<PlayFriend>?>
        friends.value = friends.value
        assertEquals(1, changes)
    }
}
