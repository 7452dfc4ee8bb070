/*
 * Runs the launch screen. It creates the notification channel, reads push and deep-link extras,
 * connects the socket, then registers observers on SplashViewModel that drive the rest of the
 * flow. Sign-in goes through Google or Facebook, either automatically 1.5 seconds after onStart
 * when a stored user id exists, or through buttons that appear once the connection is up and no
 * user id is stored. Each sign-in path fills the shared Account fields and calls
 * GameManager.login(), and the observers react to the view model's save-data, purchase and
 * deleted-user streams. A completed login opens MainActivity and finishes this activity.
 */
package com.jalnelia.picka.ui.feature.splash

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.animation.AnimationUtils
import androidx.activity.viewModels
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.jalnelia.picka.R
import com.jalnelia.picka.data.db.Account
import com.jalnelia.picka.databinding.ActivitySplashBinding
import com.jalnelia.picka.sys.AnalyticsTracker
import com.jalnelia.picka.sys.DeepLinkManager
import com.jalnelia.picka.sys.GameManager
import com.jalnelia.picka.sys.NoticeFetcher
import com.jalnelia.picka.sys.network.SocketClient
import com.jalnelia.picka.sys.state.AdManager
import com.jalnelia.picka.sys.state.AppStateStore
import com.jalnelia.picka.sys.type.AccessDenialReason
import com.jalnelia.picka.sys.type.DeepLinkType
import com.jalnelia.picka.ui.base.BaseActivity
import com.jalnelia.picka.ui.dialog.AlertDialogBuilder
import com.jalnelia.picka.ui.feature.main.MainActivity
import com.jalnelia.picka.util.AppHelper
import com.tapjoy.Tapjoy

/**
 * Implements View.OnClickListener so that both login buttons share one onClick handler once
 * showLoginButtons registers this activity as their listener.
 */
class SplashActivity : BaseActivity(), View.OnClickListener {
    /**
     * Inflated with a null parent on first access, which happens in setContentView in onCreate, so
     * every later binding use sees the same views.
     */
    private val binding: ActivitySplashBinding by lazy {
        ActivitySplashBinding.inflate(layoutInflater, null, false)
    }
    private val viewModel: SplashViewModel by viewModels()
    /**
     * Tells the Google result apart in onActivityResult; every other request code is handed to the
     * Facebook callback manager.
     */
    private val googleSignInRequestCode = 9000
    /**
     * Set only when the launch intent carries a "scenario_id" extra, and forwarded to MainActivity
     * as "is_push"; it stays false for normal launches.
     */
    private var isPushNotification: Boolean = false
    /**
     * Parsed from the "scenario_id" extra and passed on unchanged; it stays 0 when no push data
     * arrived.
     */
    private var scenarioId: Int = 0
    /**
     * onStart runs again each time the activity comes back to the foreground, so this flag makes
     * the delayed auto-login get posted once per instance.
     */
    private var isAutoLoginScheduled: Boolean = false
    /**
     * Assigned in initGoogleSignIn during onCreate; startGoogleSignIn must not run before that.
     */
    private lateinit var googleSignInClient: GoogleSignInClient
    /**
     * Assigned in initFacebookLogin; onActivityResult forwards non-Google results to it, so it
     * must exist before any result comes back.
     */
    private lateinit var facebookCallbackManager: CallbackManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d("Splash", "Splash onCreate")
        setContentView(binding.root)

        // Both handlers read this activity's launch intent, so they run before the socket
        // connection and observers start reacting.
        handleDeepLink()  // 딥링크 처리
        handleNotificationIntent()
        SocketClient.connect()  // 소켓에 붙습니다.

        // Observers are bound to this activity's lifecycle, so LiveData delivers values only while
        // it is started and removes them on destroy.
        observeConnectionState() // 소켓 연결 여부에 맞는 관찰자 활성화
        observeLoginState()  // 로그인 상태 관찰자 활성화

        initGoogleSignIn()  // 구글 초기화
        initFacebookLogin() // 페이스북 초기화

        setupPolicyLinks()  // 약관 링크 설정
    }

    override fun onStart() {
        super.onStart()

        // 애니메이션 설정
        binding.imageLogo.startAnimation(
            AnimationUtils.loadAnimation(
                this,
                R.anim.slide_up_from_bottom_25_fade_in
            ).apply { duration = 1500 }
        )
        // Both animations last 1500 ms, matching the delay before the auto-login check below.
        binding.imageMain.startAnimation(
            AnimationUtils.loadAnimation(
                this,
                R.anim.fade_in
            ).apply { duration = 1500 }
        )

        // 1.5초 후 저장된 계정이 있으면 자동 로그인 시도
        if (isAutoLoginScheduled) return
        isAutoLoginScheduled = true
        // The runnable runs on the main thread after the delay; the isFinishing check skips it if
        // the activity was closed in the meantime.
        Handler(Looper.getMainLooper()).postDelayed({
            // An empty userId means no stored account; in that case the user signs in with the
            // buttons shown by observeConnectionState.
            if (!isFinishing && Account.userId.isNotEmpty()) {
                checkExistingLogin()
            }
        }, 1500)
    }

    // 구글 로그인 결과 처리 함수
    private fun handleGoogleSignInResult(task: Task<GoogleSignInAccount>) {
        try {
            // getResult throws ApiException on failure; a null account ends the method without any
            // action.
            val account = task.getResult(ApiException::class.java)
            account?.let {
                Log.d("GoogleSignIn", "google email = ${it.email} ${it.id}")
                loginWithGoogle(it)  // 서버 로그인 요청
            }
        } catch (exception: ApiException) {
            // 로그인 오류 처리
            when (exception.statusCode) {
                // 인터넷 오류
                7 -> {
                    AppHelper.showToast(getString(R.string.toast_retry_network))
                    showLoginButtons()
                }
                // 로그인 취소
                16 -> startGoogleSignIn()
                // 사용자가 계정 선택을 취소하거나 로그인 중단
                12501, 12502 -> showLoginButtons()
                // 알 수 없는 오류
                8 -> showLoginButtons()
                // 기타 오류
                else -> {
                    // Codes not listed above only show a toast and log the status code; the
                    // buttons' visibility is left as it was.
                    AppHelper.showToastMessage(getString(R.string.toast_try_again_google_login))
                    AnalyticsTracker.logErrorFindGoogleLoginError(exception.statusCode)
                }
            }
        }
    }

    // 페이스북 초기화
    private fun initFacebookLogin() {
        // The same manager must receive the activity results, which onActivityResult forwards, for
        // the callbacks below to fire.
        facebookCallbackManager = CallbackManager.Factory.create()
        LoginManager.getInstance().registerCallback(facebookCallbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(result: LoginResult) {
                println("facebook login success!!!! $result")
                loginWithFacebook(result.accessToken)  // 서버 로그인 요청
            }

            // A cancelled Facebook login leaves the screen unchanged.
            override fun onCancel() {
                // Do nothing
            }

            override fun onError(error: FacebookException) {
                AnalyticsTracker.logErrorFindFacebookError()
            }
        })
    }

    // 구글 초기화
    private fun initGoogleSignIn() {
        // requestIdToken with this client id is what makes idToken present on the account;
        // loginWithGoogle does nothing without it.
        val strClientId = getString(R.string.google_client_id)
        // Configure Google Sign In
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(strClientId)
            .requestEmail()
            .build()

        googleSignInClient = GoogleSignIn.getClient(this, gso)
    }

    // 알림 채널 생성 및 푸시 데이터 처리 함수
    private fun handleNotificationIntent() {
        // Notification channels exist only from Android O upward; creating a channel again with
        // the same id does not duplicate it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelId = getString(R.string.default_notification_channel_id)
            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val channel = NotificationChannel(
                channelId,
                getString(R.string.channel_name),
                NotificationManager.IMPORTANCE_HIGH
            ).apply {
                description = getString(R.string.channel_description)
                enableLights(true)
                enableVibration(true)
                lockscreenVisibility = Notification.VISIBILITY_PRIVATE
            }
            notificationManager.createNotificationChannel(channel)
        }

        val intent = intent
        val extras = intent.extras
        if (extras != null) {
            // Every extra is logged, but only "scenario_id" is used; a String value of "12", for
            // example, sets isPushNotification to true and scenarioId to 12.
            for (key in extras.keySet()) {
                val value = extras[key]
                Log.d("NotificationData", "Key: $key Value: $value")
                if (key == "scenario_id") {
                    isPushNotification = true
                    scenarioId = (value as String).toInt()
                }
            }
        }
    }

    // 개인정보처리방침 및 이용약관 링크 설정
    private fun setupPolicyLinks() {
        binding.textCopyright.setOnClickListener {
            AppHelper.openUrl(
                this,
                "https://notice.chatstory.example/privacy_policy.html",
                getString(R.string.setting_policy)
            )
        }

        binding.textSubtitle.setOnClickListener {
            AppHelper.openUrl(
                this,
                "https://notice.chatstory.example/terms.html",
                getString(R.string.setting_terms)
            )
        }
    }

    // 로그인 상태 확인 (자동 로그인 시도)
    private fun checkExistingLogin() {
        // 구글 로그인 상태 확인
        val gsa = GoogleSignIn.getLastSignedInAccount(this)
        // Google is checked first, so a stored Google account is used even when a Facebook token
        // also exists; an expired one goes to the interactive sign-in.
        if (gsa != null) {
            // 구글 로그인이 만료된 회원은 startGoogleSignIn()을 호출하여 다시 로그인
            if (gsa.isExpired) {
                startGoogleSignIn()
            } else {
                // 이미 로그인 되어 있다면 로그인 요청
                loginWithGoogle(gsa)
            }
            return
        }

        // 페이스북 로그인 상태 확인
        val fbAccessToken = AccessToken.getCurrentAccessToken()
        // With no Google account and no valid Facebook token, Facebook sign-in starts right away
        // instead of showing the buttons.
        if (fbAccessToken != null && !fbAccessToken.isExpired) {
            loginWithFacebook(fbAccessToken)
        } else {
            // 로그인 되어 있지 않다면 로그인 시작
            startFacebookSignIn()
        }
    }

    // 페이스북 로그인 요청
    private fun loginWithFacebook(fbAccessToken: AccessToken) {
        // The request is built every time but executed only when no name is cached; its callback
        // fills Account from the Graph response, and a missing email or name becomes an empty
        // string.
        val request = GraphRequest.newMeRequest(fbAccessToken) { jsonObject, _ ->
            val email = jsonObject?.optString("email")
            val accessToken = fbAccessToken.token
            val name = jsonObject?.getString("name")

            Account.vendorToken = accessToken
            Account.vendor = "facebook"
            Account.email = email ?: ""
            Account.name = name ?: ""

            GameManager.login()
            AnalyticsTracker.logLoginTry(Account.vendor)
        }

        // A cached name skips the Graph call; only the vendor and token are refreshed, so the
        // stored email stays as it was.
        if (Account.name.isNotEmpty()) {
            // 이미 이름이 있는 경우 바로 서버 로그인 요청
            Account.vendor = "facebook"
            println("----------- loginWithFacebook 1--------------")
            Account.vendorToken = fbAccessToken.token
            GameManager.login()
        } else {
            // 이름이 없으면 그래프 API 호출하여 이름 및 이메일 가져오기
            request.parameters = (Bundle().apply {
                putString("fields", "id,name,email,picture")
            })
            request.executeAsync()
        }
    }

    // 구글 로그인 요청
    private fun loginWithGoogle(account: GoogleSignInAccount) {
        Log.d("Login", "----------- loginWithGoogle --------------")
        // A null idToken makes the whole method do nothing, with no message and no buttons shown.
        account.idToken?.let { idToken ->
            Account.vendorToken = idToken
            Account.vendor = "google"
            Account.email = account.email!!
            // A missing display name is stored as the text "null".
            Account.name = account.displayName ?: "null"

            GameManager.login()
            AnalyticsTracker.logLoginTry(Account.vendor)
        }
    }

    // 로그인 상태 관찰자 설정
    private fun observeLoginState() {
        // When save data exists, any Account.version other than 2 clears userName, which later
        // makes the deleted-user observer set tutorial to true before checkReinstall runs.
        viewModel.getHasSaveData().observe(this) { hasSaveData ->
            if (hasSaveData) {
                if (Account.version != 2) {
                    Account.userName = ""
                }
                viewModel.checkReinstall()
            } else {
                // AppStateStore.title holds the denial reason; it is matched against
                // AccessDenialReason values and the literal "fail_token".
                val deniedReason = AppStateStore.title
                when {
                    deniedReason == AccessDenialReason.ERROR_VERSON.value -> AppStateStore.newAppEvents.onNext(true)
                    deniedReason == AccessDenialReason.SERVER_MAINTENANCE.value -> NoticeFetcher.fetchNotice()
                    deniedReason == "fail_token" -> showFailTokenDialog()
                    deniedReason == AccessDenialReason.DELETED_USER.value -> showDeletedUserDialog()
                    deniedReason == AccessDenialReason.BLOCKED.value -> showBlockedUserDialog()
                    else -> {
                        // An unmatched reason shows a retry dialog whose button logs the reason
                        // and calls GameManager.login() again.
                        val dialog = AlertDialogBuilder(this).apply {
                            setIconResource(R.drawable.ic_dialog_warning)
                            setTitle(AppHelper.getString(R.string.dialog_title_login_fail))
                            setContents(AppHelper.getString(R.string.dialog_contents_login_fail))
                            setConfirmButton(AppHelper.getString(R.string.dialog_button_retry)) {
                                AnalyticsTracker.logLoginFail(AppStateStore.title)
                                GameManager.login()
                                dismiss()
                            }
                        }
                        dialog.show()
                    }
                }
            }
        }

        // A true value repeats the automatic login with a restore toast; false shows the
        // deleted-user dialog again.
        viewModel.getHasPurchased().observe(this) { isAvailableRestore ->
            if (isAvailableRestore) {
                checkExistingLogin()
                AppHelper.showToastMessage(getString(R.string.toast_success_restore_member))
            } else {
                showDeletedUserDialog()
            }
        }

        // The emitted value is ignored; tutorial is true only when userName is empty, and Tapjoy
        // gets the user id before MainActivity opens and this activity finishes.
        viewModel.getDeletedUserState().observe(this) {
            val tutorial = Account.userName == ""
            Log.d("observeLogin", "version ${Account.version} tutorial $tutorial")
            Tapjoy.setUserID(Account.userId)

            moveToMain(tutorial)

            AnalyticsTracker.logLoginSucceed(Account.vendor)
            finish()
        }
    }

    private fun observeConnectionState() {
        // When connected, the buttons appear only for users without a stored id, because the
        // delayed auto-login in onStart handles stored ids; when not connected, the maintenance
        // notice is fetched.
        viewModel.getIsLoggedIn().observe(this) { isLoggedIn ->
            if (isLoggedIn) {
                if (Account.userId.isEmpty()) {
                    showLoginButtons()
                }
            } else {
                NoticeFetcher.fetchNotice() // 점검 상태인지 검사
                AnalyticsTracker.logConnectionRefused()
            }
        }
    }

    // 블랙 유저
    private fun showBlockedUserDialog() {
        // The support-mail button leaves the dialog open; only OK dismisses it and finishes the
        // activity.
        AnalyticsTracker.logLoginBlocked()
        val dialog = AlertDialogBuilder(this)
        dialog.setTitle(getString(R.string.dialog_title_block_user))
        dialog.setIconResource(R.drawable.ic_dialog_warning)
        dialog.setContents(getString(R.string.dialog_contents_block_user))
        dialog.setConfirmButton(getString(R.string.dialog_button_send_csmail)) {
            AppHelper.sendCsEmail(this)
        }
        dialog.addButton(getString(R.string.dialog_button_ok)) {
            dialog.dismiss()
            finish()
        }
        dialog.show()
    }

    /**
     * Confirming logs the failure, finishes this activity and calls exitApp(), so no retry is
     * offered.
     */
    private fun showFailTokenDialog() {
        val dialog = AlertDialogBuilder(this).apply {
            setIconResource(R.drawable.ic_dialog_warning)
            setTitle(getString(R.string.dialog_title_login_fail))
            setContents(getString(R.string.dialog_contents_fail_token))
            setConfirmButton(getString(R.string.dialog_button_ok)) {
                AnalyticsTracker.logLoginFail(AppStateStore.title)
                finish()
                dismiss()
                exitApp()
            }
        }
        dialog.show()
    }

    /**
     * The buttons stay hidden until this runs; both route their clicks to onClick.
     */
    private fun showLoginButtons() {
        binding.btnGoogleSignIn.apply {
            visibility = View.VISIBLE
            setOnClickListener(this@SplashActivity)
        }

        binding.btnFacebookSignIn.apply {
            visibility = View.VISIBLE
            setOnClickListener(this@SplashActivity)
        }
    }

    private fun showDeletedUserDialog() {
        val dialog = AlertDialogBuilder(this)
        dialog.setTitle(getString(R.string.dialog_title_restore_member))
        dialog.setIconResource(R.drawable.ic_dialog_warning)
        dialog.setContents(getString(R.string.dialog_contents_restore_member))

        // 복원 가능한 회원과 탈퇴계정을 구분
        if (Account.isAvailableRestore()) {
            dialog.setConfirmButton(getString(R.string.dialog_button_leave_member_cancel)) {
                if (Account.userId.isEmpty()) {
                    AppHelper.showToastMessage(getString(R.string.toast_fail_no_user_id))
                } else {
                    AnalyticsTracker.logLoginLeaveCancel()
                    AdManager.sendRestoreMembership(Account.userId)
                    dialog.dismiss()
                }
            }
        } else {
            dialog.setConfirmButton(getString(R.string.dialog_button_leave_member_cancel)) {
                // do nothing
            }
        }

        dialog.addButton(getString(R.string.dialog_button_ok)) {
            dialog.dismiss()
            finish()
        }
        dialog.show()
    }

    private fun moveToMain(tutorial: Boolean) {
        startActivity(Intent(this, MainActivity::class.java).apply {
            // The extras carry the tutorial decision and the push data gathered in
            // handleNotificationIntent.
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            putExtra("tutorial", tutorial)
            putExtra("is_push", isPushNotification)
            putExtra("scenario_id", scenarioId)
        })
    }

    private fun handleDeepLink() {
        // Expired stored links are cleared before the current intent is handled; a RETARGET link
        // shows a toast only when a user name is already known.
        DeepLinkManager.clearExpiredLink()
        DeepLinkManager.handleDeepLinkIntent(intent, this) { linkType: DeepLinkType ->
            when (linkType) {
                DeepLinkType.RETARGET -> {
                    if (Account.userName.isNotEmpty()) {
                        val message = getString(R.string.toast_retarget, Account.userName)
                        AppHelper.showToastMessage(message)
                    }
                }
                else -> {}
            }
        }
    }

    // 페이스북 로그인 시작
    private fun startFacebookSignIn() {
        // The result comes back through onActivityResult into facebookCallbackManager, which then
        // calls the callback registered in initFacebookLogin.
        LoginManager.getInstance().logInWithReadPermissions(this@SplashActivity, listOf("email", "public_profile"))
    }

    // 구글 로그인 시작
    private fun startGoogleSignIn() {
        Log.d("Login", "googleSignIn")
        val signInIntent = googleSignInClient.signInIntent
        // The result is matched by googleSignInRequestCode in onActivityResult, which carries the
        // deprecation suppression for this older API.
        startActivityForResult(signInIntent, googleSignInRequestCode)
    }

    // 로그인 결과 콜백
    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == googleSignInRequestCode) {
            // Result returned from launching the Intent from GoogleSignInApi.getSignInIntent(...);
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            handleGoogleSignInResult(task)
        } else {
            println("facebook onActivityResult $requestCode")
            facebookCallbackManager.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onClick(view: View) {
        // Compares view identity against the bound buttons; clicks from any other view are
        // ignored.
        when (view) {
            binding.btnGoogleSignIn -> { // 로그인 실패로 클릭한 경우 처리
                startGoogleSignIn()  // 구글 로그인 시작
            }

            binding.btnFacebookSignIn -> { // 로그인 실패로 클릭한 경우 처리
                startFacebookSignIn() // 페이스북 로그인 시작
            }
        }
    }
}
