/*
 * Shows a profile screen in one of two modes chosen by the "isUser" extra. The user's own profile
 * gets edit buttons, and its name and images come from UserViewModel LiveData. Anyone else's
 * profile is filled once from intent extras. A name edit is checked by checkNameLength and then
 * sent through AdManager. An image edit either resets to the default through the view model, or
 * asks for storage permission, opens the gallery and handles the picked URI in onActivityResult.
 * The image type constant doubles as the request code, so the result can be told apart as profile
 * or background. Most actions are logged with scenarioId.
 */
package com.jalnelia.picka.ui.feature.profile

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import androidx.activity.viewModels
import com.gun0912.tedpermission.PermissionListener
import com.gun0912.tedpermission.TedPermission
import com.jalnelia.picka.R
import com.jalnelia.picka.ui.base.BaseActivity
import com.jalnelia.picka.ui.dialog.InputDialogBuilder
import com.jalnelia.picka.ui.dialog.ThreeButtonDialog
import com.jalnelia.picka.data.db.room.entity.PlayUser
import com.jalnelia.picka.databinding.ActivityProfileBinding
import com.jalnelia.picka.sys.AnalyticsTracker
import com.jalnelia.picka.sys.state.AdManager
import com.jalnelia.picka.ui.feature.main.UserViewModel
import com.jalnelia.picka.util.AppHelper
import com.jalnelia.picka.util.ImageHelper

class ProfileActivity : BaseActivity() {
    /**
     * Inflated on first access, which is the setContentView call in onCreate, so every later use
     * shares this one view tree.
     */
    private val binding: ActivityProfileBinding by lazy {
        ActivityProfileBinding.inflate(layoutInflater, null, false)
    }
    private val viewModel: UserViewModel by viewModels()
    /**
     * Lazy so the intent is read only after the activity exists; a missing extra gives 0.
     */
    private val scenarioId by lazy { intent.getIntExtra("scenario_id", 0) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // A missing extra gives false, so the screen falls back to showing someone else's profile
        // without edit buttons.
        val isUserProfile = intent.getBooleanExtra("isUser", false)
        setupProfileView(isUserProfile)
        if (isUserProfile) {
            // Observers are registered only for the user's own profile; the other mode never reads
            // the view model.
            observeViewModel()
            AnalyticsTracker.logUserProfileEnter(from = intent.getStringExtra("from") ?: "", scenarioId)
        }
    }

    private fun setupProfileView(isUserProfile: Boolean) {
        if (isUserProfile) {
            // 본인: 수정 버튼 보이기 & 클릭 리스너 설정
            with(binding) {
                btnEditName.visibility = View.VISIBLE
                btnEditName.setOnClickListener {
                    showNameEditDialog()
                    AnalyticsTracker.logUserProfileClickEdit(type = "name", scenarioId)
                }
                btnEditImageProfile.visibility = View.VISIBLE
                btnEditImageProfile.setOnClickListener {
                    // IMAGE_CODE_PROFILE travels through the dialog and permission request to
                    // become the gallery request code.
                    showImageChoiceDialog(IMAGE_CODE_PROFILE)
                    AnalyticsTracker.logUserProfileClickEdit(type = "user_image", scenarioId)
                }
                btnEditImageBackground.visibility = View.VISIBLE
                btnEditImageBackground.setOnClickListener {
                    showImageChoiceDialog(IMAGE_CODE_BACKGROUND)
                    AnalyticsTracker.logUserProfileClickEdit(type = "user_background", scenarioId)
                }
            }
        } else {
            // 타인: 전달받은 정보를 기반으로 UI 설정
            val name = intent.getStringExtra("name")
            val image = intent.getStringExtra("image")
            val message = intent.getStringExtra("message")
            val background = intent.getStringExtra("background")

                binding.textName.text = name
                ImageHelper.loadStoredImage(this@ProfileActivity, image, binding.imageProfile)
                // Turns each literal backslash-n pair into a real line break, so "hi\\nthere"
                // shows on two lines; a null message shows as empty text.
                binding.textStatusMessage.text = message?.replace("\\n", "\n") ?: ""
                // With a null background, showBackground is skipped and both background views keep
                // their layout visibility.
                background?.let { showBackground(it) }
            // 이미지 클릭 리스너 설정
            binding.imageProfile.setOnClickListener {
                // The captured image may be null when the extra was absent; it is passed on as is.
                AppHelper.openImage(this, image)
                AnalyticsTracker.logClickProfileImage(type = "profile")
            }
            binding.imageBackgroundProfile.setOnClickListener {
                AppHelper.openImage(this, background)
                AnalyticsTracker.logClickProfileImage(type = "background")
            }
        }

        // Set in both modes.
        binding.btnBack.setOnClickListener { onBackPressed() }
    }

    private fun observeViewModel() {
        // Observers are tied to this activity's lifecycle, so updates stop once it is destroyed.
        viewModel.userNameData1.observe(this@ProfileActivity) {
            binding.textName.text = it
        }
        viewModel.profileImageData1.observe(this@ProfileActivity) { image ->
            binding.imageProfile.apply {
                // The loader gets only the view, not the emitted value; the emitted value is used
                // only by the click handler below, which is replaced on each emission.
                ImageHelper.loadUserProfileImage(this@ProfileActivity, this)
                setOnClickListener {
                    AppHelper.openImage(this@ProfileActivity, image)
                    AnalyticsTracker.logUserProfileClickImage(type = "user_image", scenarioId)
                }
            }
        }

        viewModel.backgroundImageData1.observe(this@ProfileActivity) { image ->
            binding.imageBackgroundProfile.apply {
                ImageHelper.loadUserBackground(this@ProfileActivity, this)
                setOnClickListener {
                    AppHelper.openImage(this@ProfileActivity, image)
                    AnalyticsTracker.logUserProfileClickImage(type = "user_background", scenarioId)
                }
            }
        }
    }

    /**
     * 프로필 배경 이미지 표시 - 배경이 없는 경우는 배경 이미지와 딤을 숨김
     */
    private fun showBackground(background: String) {
        // An empty string hides both the image and its dim with INVISIBLE, so they keep their
        // space in the layout.
        if (background.isNotEmpty()) {
            ImageHelper.loadStoredImage(this@ProfileActivity, background, binding.imageBackgroundProfile)
            binding.imageBackgroundProfile.visibility = View.VISIBLE
            binding.backgroundProfileDim.visibility = View.VISIBLE
        } else {
            binding.backgroundProfileDim.visibility = View.INVISIBLE
            binding.imageBackgroundProfile.visibility = View.INVISIBLE
        }
    }

    /**
     * 유저 이름 변경 다이얼로그
     */
    private fun showNameEditDialog() {
        val dialog = InputDialogBuilder(this@ProfileActivity).apply {
            setIconResource(R.drawable.ic_dialog_speaker)
            setContents(getString(R.string.dialog_contents_edit_name))
            setConfirmButton(getString(R.string.dialog_button_change)) {
                // Inside apply the builder is the implicit receiver, so if the builder has its own
                // binding member, that member shadows the activity's binding here and in the
                // warning branches.
                val editedName = AppHelper.removeWhitespace(binding.editName.text.toString())

                // Every value checkNameLength returns matches one branch, because its else result
                // "ok" equals NAME_OK.
                when (checkNameLength(editedName)) {
                    NAME_OK -> {
                        AnalyticsTracker.logUserProfileEditPopupAction("ok", "name", scenarioId)

                        // The dialog closes only on a valid name; the short and long branches keep
                        // it open and show a warning instead.
                        dismiss()
                        AdManager.sendUpdateUserName(editedName)
                    }

                    NAME_SHORT -> {
                        // The icon switches to the warning icon and stays that way for later
                        // attempts in the same dialog.
                        setIconResource(R.drawable.ic_dialog_warning)
                        binding.textWarning.text = getString(R.string.dialog_contents_edit_fail_short)
                        binding.textWarning.visibility = View.VISIBLE
                    }

                    NAME_LONG -> {
                        setIconResource(R.drawable.ic_dialog_warning)
                        binding.textWarning.text = getString(R.string.dialog_contents_edit_fail_long)
                        binding.textWarning.visibility = View.VISIBLE
                    }
                }
            }
            addButton(getString(R.string.dialog_button_cancel)) {
                AnalyticsTracker.logUserProfileEditPopupAction("cancel", "name", scenarioId)
                dismiss()
            }
        }
        dialog.show()
    }

    /**
     * 프로필 이미지 변경 다이얼로그
     */
    private fun showImageChoiceDialog(imageType: Int) {
        // Neutral picks from the gallery, negative resets to the default image, positive cancels.
        val dialog = ThreeButtonDialog(this@ProfileActivity).apply {
            setNeutralButton(getString(R.string.dialog_button_choose_picture)) {
                dismiss()
                // The dialog is dismissed before the permission flow starts, so only the system or
                // permission UI is on screen.
                requestStoragePermission(imageType)
            }
            setNegativeButton(getString(R.string.dialog_button_choose_default_image)) {
                // 이미지 기본값으로 설정하는 과정: Viewmodel을 통해 업데이트
                when(imageType) {
                    IMAGE_CODE_PROFILE -> {
                        viewModel.resetProfileImage(PlayUser.IMAGE_PROFILE)
                        AnalyticsTracker.logUserProfileEditPopupAction("default", "user_image", scenarioId)
                    }

                    IMAGE_CODE_BACKGROUND -> {
                        viewModel.resetProfileImage(PlayUser.IMAGE_BACKGROUND)
                        AnalyticsTracker.logUserProfileEditPopupAction("default", "user_background", scenarioId)
                    }
                }

                // The toast and dismiss run whatever imageType is, even if neither branch above
                // matched.
                AppHelper.showToast(R.string.dialog_contents_change_image)
                dismiss()
            }
            setPositiveButton(getString(R.string.dialog_button_cancel)) {
                when(imageType) {
                    IMAGE_CODE_PROFILE -> { AnalyticsTracker.logUserProfileEditPopupAction("cancel", "user_image", scenarioId) }
                    IMAGE_CODE_BACKGROUND -> { AnalyticsTracker.logUserProfileEditPopupAction("cancel", "user_background", scenarioId) }
                }
                dismiss()
            }
        }
        dialog.show()
    }

    /**
     * Short needs both limits under: "ab" (2 chars, 2 bytes) is short, but "가나" (2 chars, 6 bytes)
     * passes. Long needs either limit over: "abcdefghijk" (11 chars) or nine Hangul syllables (9
     * chars, 27 bytes) are long.
     */
    private fun checkNameLength(text: String): String {
        val characterLength = text.length
        val byteLength = text.toByteArray(Charsets.UTF_8).size

        return when {
            characterLength < 3 && byteLength < 6 -> NAME_SHORT
            characterLength > 10 || byteLength > 24 -> NAME_LONG
            else -> "ok"
        }
    }

    /**
     * 권한 설정
     */
    private fun requestStoragePermission(imageType: Int) {
        val permission = object : PermissionListener {
            override fun onPermissionGranted() {
                openGallery(imageType)
            }
            override fun onPermissionDenied(deniedPermissions: MutableList<String>?) {
                // Shows the list's toString, such as "[android.permission.READ_EXTERNAL_STORAGE]",
                // or "null" when no list is given.
                AppHelper.showToast(deniedPermissions.toString())
            }
        }
        // TedPermission shows the denied message itself; only a grant goes on to openGallery.
        TedPermission.with(this)
            .setPermissionListener(permission)
            .setDeniedMessage(R.string.dialog_contents_permission_denied)
            .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
            .check()
    }

    private fun openGallery(imageType: Int) {
        val intent = Intent().apply {
            type = "image/*"
            type = MediaStore.Images.Media.CONTENT_TYPE
            action = Intent.ACTION_PICK
        }
        // The request code is imageType, so 0 or 1 comes back in onActivityResult.
        startActivityForResult(intent, imageType)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // 데이터가 없는 경우 처리
        if (data == null) return

        // Both flags need RESULT_OK; a cancelled pick or any other request code reaches the final
        // else and returns without a toast.
        val isProfileImage = (requestCode == IMAGE_CODE_PROFILE && resultCode == Activity.RESULT_OK)
        val isBackgroundImage = (requestCode == IMAGE_CODE_BACKGROUND && resultCode == Activity.RESULT_OK)

        if (isProfileImage) {
            // Non-null assertion: a result with no URI ends in a NullPointerException.
            val imageUri = data.data!!
            viewModel.updateProfileImage(imageUri, PlayUser.IMAGE_PROFILE)
            AnalyticsTracker.logUserProfileEditPopupAction("ok", "user_image", scenarioId)
        } else if (isBackgroundImage) {
            val imageUri = data.data!!
            viewModel.updateProfileImage(imageUri, PlayUser.IMAGE_BACKGROUND)
            AnalyticsTracker.logUserProfileEditPopupAction("ok", "user_background", scenarioId)
        } else {
            return
        }

        // Reached only after one of the two updates was sent.
        AppHelper.showToast(R.string.dialog_contents_change_image)
    }

    /**
     * The image codes double as activity request codes, and the name codes are the strings
     * checkNameLength returns.
     */
    private companion object {
        const val IMAGE_CODE_PROFILE = 0
        const val IMAGE_CODE_BACKGROUND = 1

        const val NAME_OK = "ok"
        const val NAME_SHORT = "short"
        const val NAME_LONG = "long"
    }
}
