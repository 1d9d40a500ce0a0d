/*
 * Runs a runtime-permission screen for storage reading and audio recording and hands RESULT_OK
 * back to the activity that started it when access is available. On API levels below 23, or when
 * READ_EXTERNAL_STORAGE is already granted, onCreate returns RESULT_OK and finishes without
 * showing anything. Otherwise the layout's OK button asks for both permissions, and the Cancel
 * button returns RESULT_CANCELED. onRequestPermissionsResult counts the answers. A permission
 * denied with "never ask again" sends the user to the app's system settings page, and
 * onActivityResult checks both permissions again when that page returns. Both success paths store
 * the ENABLE_PERMISSION flag through PreferentUtil.
 */
package com.dalvevan.volume.trapbooster.ui.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.dalvevan.volume.trapbooster.utils.PreferentUtil;
import com.renvolix.trapmix.R;

public class RequestPermActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Request code passed with the permission request; onRequestPermissionsResult never compares
     * requestCode, so every permission request from this activity takes the same path.
     */
    private static final int CONSTANTS_REQUEST_PERMISSION_READ = 12345;
    private static final int REQUEST_APP_SETTINGS = 11111;
    private static final String TAG = RequestPermActivity.class.getName();
    /**
     * Holds the same two permissions that requestPermissionReadStorage lists inline;
     * hasPermissions checks against this array.
     */
    private static final String[] requiredPermissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE
            ,Manifest.permission.RECORD_AUDIO};
    private Button btnOK;
    private Button btnCancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Temporarily override the target SDK while the base class is created on API 26
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            ApplicationInfo ai = getApplicationInfo();
            int oldTarget = ai.targetSdkVersion;
            ai.targetSdkVersion = Build.VERSION_CODES.O;
            super.onCreate(savedInstanceState);
            ai.targetSdkVersion = oldTarget;
        }
        else {
            super.onCreate(savedInstanceState);
        }
        // Must run before setContentView, because the platform rejects window features requested
        // after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_request_permissions);
        initListenerConfig();

        // Only READ_EXTERNAL_STORAGE decides whether to skip the screen, so a missing RECORD_AUDIO
        // alone does not bring up the buttons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permission = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
            if (permission == PackageManager.PERMISSION_GRANTED) {
                setResult(Activity.RESULT_OK, getIntent());
                finish();
            } else {
                initViews();
            }
        } else {
            setResult(Activity.RESULT_OK, getIntent());
            finish();
        }
    }


    private void initViews() {
        btnOK = (Button) findViewById(R.id.btn_oke_activity_permission);
        btnCancel = (Button) findViewById(R.id.btn_cancel_activity_permission);
        btnOK.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
    }

    private void initListenerConfig() {

    }

    private void requestPermissionReadStorage() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO}, CONSTANTS_REQUEST_PERMISSION_READ);
    }

    private void startMainActivity() {
        Intent mainIntent = new Intent(this, MainVolumeBoosterActivity.class);
        startActivity(mainIntent);
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only permissions whose rationale flag is false are counted. For each of these, granted
        // ones raise result and denied ones raise iNever_askagain. Example: both granted gives
        // result 2 == size 2, the success branch. One denied normally has rationale true, so it is
        // not counted: result 1 != 2, and the activity finishes with the default RESULT_CANCELED.
        // One denied permanently gives iNever_askagain 1, which opens settings. An empty array
        // gives size 0 and takes the success branch.
        int result = 0;
        int iNever_askagain = 0;
        int size = permissions.length;
        for (int i = 0; i < size; i++) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                if (ActivityCompat.checkSelfPermission(this, permissions[i]) == PackageManager.PERMISSION_GRANTED) {
                    result++;
                } else {
                    iNever_askagain++;
                }
            }
        }
        // Permanent denial takes priority: any count above zero opens settings, even if the other
        // permission was granted.
        if (iNever_askagain == 0) {
            if (result == size) {
                Log.e(TAG, "Xin quyền:  ");
                PreferentUtil.save("ENABLE_PERMISSION", 1111, this);
                setResult(Activity.RESULT_OK, getIntent());
                finish();
            } else {
                Log.e(TAG, "Không xin quyền: ");
                finish();
            }
        } else {
            Log.e(TAG, "Never_again: ");
            openSettingsPermission();
            finish();
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // When the app settings page returns, the flag and RESULT_OK are set only if both required
        // permissions now hold; otherwise the runtime request is shown again. Other request codes
        // go to the base class.
        switch (requestCode) {
            case REQUEST_APP_SETTINGS:
                if (hasPermissions(requiredPermissions)) {
                    PreferentUtil.save("ENABLE_PERMISSION", 1111, this);
                    setResult(Activity.RESULT_OK, getIntent());
                } else {
                    requestPermissionReadStorage();
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);

        }
    }

    private void openSettingsPermission() {
        // Opens the settings page only on API 23+ and only while at least one required permission
        // is missing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!hasPermissions(requiredPermissions)) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName()));
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivityForResult(intent, REQUEST_APP_SETTINGS);
            }
        }
    }

    /**
     * Below API 23 this returns true for any input, and it also returns true for an empty argument
     * list.
     */
    public boolean hasPermissions(@NonNull String... permissions) {
        for (String permission : permissions) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_oke_activity_permission:
                // Runtime requests exist only from API 23, so older devices return RESULT_OK at
                // once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissionReadStorage();
                } else {
                    setResult(Activity.RESULT_OK, getIntent());
                    finish();
                }
                break;
            case R.id.btn_cancel_activity_permission:
                setResult(Activity.RESULT_CANCELED, getIntent());
                finish();
                break;
        }
    }
}
