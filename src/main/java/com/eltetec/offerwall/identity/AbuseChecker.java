/*
 * Decides whether the current device is acceptable by combining a stored identifier fingerprint
 * with a scan of Build.TAGS. isValidSignature is the entry point and calls checkSignature first.
 * checkSignature hashes the Android id and device id, builds the fingerprint, and either saves it
 * to a private file on the first run or compares it with the saved copy on later runs.
 * isProductionBuild is consulted only after that. The file name is a SHA-256 hash of a string
 * built from SdkConfig.getKey(), so a different key uses a separate fingerprint file.
 */
package com.eltetec.offerwall.identity;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.eltetec.offerwall.logging.Logger;
import com.eltetec.offerwall.model.user.UserInfo;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

/**
 * Reports an environment as invalid when the stored device fingerprint changed or the build tags
 * contain "test-keys".
 */
public class AbuseChecker {

    private static final String TAG = "b";

    // sha256 암호화 메서드
    private String hashSha256(String text) {
        // Empty or null input yields the placeholder "NotFound" instead of a hash, so an id that
        // is missing on every run keeps the same value.
        if (TextUtils.isEmpty(text)) {
            return "NotFound";
        }

        String shaText = null;
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            // getBytes uses the platform default charset, so the hash of non-ASCII text depends on
            // that charset.
            md.update(text.getBytes());

            byte byteData[] = md.digest();
            StringBuilder sb = new StringBuilder();
            for (byte byteDatum : byteData) {
                // Adding 0x100 forces three hex digits, and substring(1) drops the leading 1,
                // leaving two lowercase digits per byte. For example, byte 0x0a gives 266, then
                // "10a", then "0a", so the 32-byte digest becomes 64 characters.
                sb.append(Integer.toString((byteDatum & 0xff) + 0x100, 16).substring(1));
            }
            shaText = sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // If SHA-256 is unavailable, the method returns null rather than throwing.
            e.printStackTrace();
        }
        Logger.logInfo(TAG, text + " >>> " + shaText);
        return shaText;
    }

    /**
     * 빌드 태그로 release 여부를 체크한다. is production build
     */
    private boolean isProductionBuild() {
        boolean ret = true;

        try {
            String tags = android.os.Build.TAGS;
            // 테스트 키 태그가 있는 경우 false
            if (!TextUtils.isEmpty(tags) && tags.contains("test-keys")) {
                ret = false;
            }
        } catch (Exception e) {
        }

        return ret;
    }

    /**
     * 루팅 및 가상 환경 앱 설치 확인
     *
     * @return 해당 앱이 하나라도 설치되어 있으면 false
     */
    private boolean hasRootApps(Context context) {
        boolean ret = true;

        String paths[] = {
                "com.noshufou.android.su",
                "com.speedsoftware.rootexplorer",
                "com.tegrak.lagfix",
                "com.devadvance.rootcloakplus",
                "com.devadvance.rootcloak",
                "eu.chainfire.supersu",
                "com.thirdparty.superuser",
                "com.koushikdutta.superuser",
                "com.zachspong.temprootremovejb",
                "com.ramdroid.appquarantine",
                "com.cyanogenmod.filemanager",
                "com.androVM.vmconfig",
                "com.google.android.launcher.layouts.genymotion",
                "me.onemobile.android",
                "com.pop.store",
                "com.bluestacks.setup",
                "com.bluestacks.bstfolder",
                "com.bluestacks.BstCommandProcessor",
                "com.bluestacks.home",
                "org.greatfruit.andy",
                "org.greatfruit.andy.ime",
                "org.greatfruit.andy.appmonitor",
                "com.bignox.app.noxservice",
                "com.android.noxpush"
        };

        PackageManager pkmgm = context.getPackageManager();
        if (pkmgm != null) {
            boolean breakFlag = false;
            for (String path : paths) {
                try {
                    ApplicationInfo appInfo = pkmgm.getApplicationInfo(path, PackageManager.GET_META_DATA);
                    if (appInfo != null) {
                        breakFlag = true;
                        break;
                    }
                } catch (Exception e) {
                }
            }
            if (breakFlag) {
                ret = false;
            }
        }

        return ret;
    }

    /**
     * 서명을 체크한다. 이전 정보가 없는 경우 저장 후 true. 변조 여부를 체크해서 결과값을 얻는다. (광고 식별자, android id, device id 체크)
     *
     * @param userInfo UserInfo
     * @return 변조 여부(변조되지 않았으면 true)
     */
    synchronized private boolean checkSignature(Context context, UserInfo userInfo) {
        // synchronized makes the read-or-create sequence run one call at a time on a given
        // instance, so two calls on it cannot both find no file and write.
        boolean ret = false;

        if (userInfo == null) {
            return ret;
        }

        Map<String, String> paramMap = userInfo.getDeviceParams(context);

        // The advertising id is kept as is, while the Android id and device id below are hashed
        // before use.
        String advertisingId = paramMap.get("adv_id");
        advertisingId = TextUtils.isEmpty(advertisingId) ? "NotFound" : advertisingId;
        String androidId = paramMap.get("and_id");
        androidId = TextUtils.isEmpty(androidId) ? "NotFound" : hashSha256(androidId);
        String deviceId = paramMap.get("dev_id");
        deviceId = TextUtils.isEmpty(deviceId) ? "NotFound" : hashSha256(deviceId);
        String fileName = "eltetec_check" + com.eltetec.offerwall.core.SdkConfig.getKey() + "_1.3.2";
        // The fingerprint format is "advId,hash(androidId),hash(deviceId)", with "NotFound" in any
        // slot whose value was empty. For example, an empty device id gives "abc,<64
        // hex>,NotFound".
        String fileKey = advertisingId + "," + androidId + "," + deviceId; // 아래에 저장할 키 값

        // sha256 으로 암호화한 파일명
        fileName = hashSha256(fileName);

        try {
            String contents;

            // 이전 검증 결과 읽어오기
            if (fileExists(context, fileName)) {
                StringBuilder strBuilder = new StringBuilder();
                FileInputStream fis = context.openFileInput(fileName);
                BufferedReader br = new BufferedReader(new InputStreamReader(fis));
                String line;
                // readLine strips line breaks, so a multi-line file is compared as its lines
                // joined together; the fingerprint written below has no break unless an id
                // contains one.
                while ((line = br.readLine()) != null) {
                    strBuilder.append(line);
                }
                br.close();
                fis.close();
                contents = strBuilder.toString();
                // Passes only when the stored text equals the current fingerprint exactly; any
                // changed id makes this false.
                ret = (!TextUtils.isEmpty(contents) && fileKey.equals(contents));

                System.out.println("abusing check result : " + ret);
                if (!ret) {
                    System.out.println("key : " + fileKey);
                    System.out.println("key : " + contents);
                }
                return ret;
            } else { // 파일이 없으면 현재 키 값을 저장
                // On the first run, the current fingerprint becomes the reference and the check
                // passes.
                FileOutputStream fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
                fos.write(fileKey.getBytes());
                fos.close();
                return true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // An I/O or other exception while reading or writing ends here, and the check counts as
        // passed.
        return true;
    }

    /**
     * 파일 존재여부
     */
    private boolean fileExists(Context context, String fileName) {
        // Opening succeeds only when the file exists; FileNotFoundException is an IOException, so
        // a missing file sets the result to false.
        boolean ret = true;
        try {
            FileInputStream fis = context.openFileInput(fileName);
        } catch (IOException e) {
            ret = false;
        }
        return ret;
    }

    /**
     * 정상적인지 체크한다.
     * 1. 파일 체크 (서명 체크)
     * 2. release 빌드 여부
     *
     * @param context
     * @param userInfo UserInfo
     * @return 정상여부 true: 정상
     */
    public boolean isValidSignature(Context context, UserInfo userInfo) {
        boolean ret = false;

        if (context == null || userInfo == null) {
            return ret;
        }

        // 하나라도 변조되어있으면 무조건 false
        ret = (checkSignature(context, userInfo) && isProductionBuild());
        Logger.logDebug(TAG, "isValidSignature : " + ret);

        return ret;
    }
}
