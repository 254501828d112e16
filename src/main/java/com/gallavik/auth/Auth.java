/*
 * Shows the anti-addiction notice and a real-name dialog, and looks up a city from the device's
 * last known location. The dialog cannot be cancelled. It stays open until its confirm button gets
 * a non-empty name and an ID number that passes the check-digit test. It then stores the name, the
 * number and the city it was given through SPUtils. getCurCity works on its own and touches no
 * stored state.
 */
package com.gallavik.auth;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.gallavik.Xlab;
import com.gallavik.utils.LogUtils;
import com.gallavik.utils.SPUtils;

import java.io.IOException;
import java.util.List;

/**
 * Anti-addiction tips, the real-name dialog and the player's city.
 */
public class Auth {
    /**
     * One weight for each of the first 17 characters, multiplied by that digit in isValidIdNumber.
     */
    private static final int[] ID_NUMBER_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    /**
     * Indexed by the weighted sum modulo 11: remainder 0 gives '1', 2 gives 'X', 10 gives '2'.
     */
    private static final String ID_NUMBER_CHECK_DIGITS = "10X98765432";

    public static void showAntiAddictionTips(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("健康游戏忠告")
                .setMessage("抵制不良游戏，拒绝盗版游戏。注意自我保护，谨防受骗上当。"
                        + "适度游戏益脑，沉迷游戏伤身。合理安排时间，享受健康生活。"
                        + "未成年人仅可在周五、周六、周日和法定节假日的20时至21时进行游戏。")
                .setPositiveButton("我知道了", null)
                .show();
    }

    /**
     * The name and the 18-character ID-card number are checked before they are saved with the city;
     * until then the dialog stays.
     */
    public static void showAuthenticationDialog(Activity activity, String city) {
        Dialog dialog = new Dialog(activity);
        dialog.setTitle("实名认证");
        // The back key cannot close it, so only a valid confirm dismisses it.
        dialog.setCancelable(false);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        EditText name = new EditText(activity);
        name.setHint("姓名");
        EditText idNumber = new EditText(activity);
        idNumber.setHint("身份证号");
        // Plain text input, so the letter X can be typed as a check character.
        idNumber.setInputType(InputType.TYPE_CLASS_TEXT);
        Button confirm = new Button(activity);
        confirm.setText("确认");
        confirm.setOnClickListener(v -> {
            String playerName = name.getText().toString().trim();
            // Upper-casing lets a lower-case x check character match both the pattern and the
            // table.
            String number = idNumber.getText().toString().trim().toUpperCase();
            if (playerName.isEmpty() || number.isEmpty()) {
                Toast.makeText(activity, "请输入姓名和身份证号", Toast.LENGTH_SHORT).show();
                return;
            }
            if (!isValidIdNumber(number)) {
                Toast.makeText(activity, "身份证号无效", Toast.LENGTH_SHORT).show();
                return;
            }
            // Reached only after both checks pass; the city is stored exactly as passed in.
            SPUtils.put("auth_name", playerName);
            SPUtils.put("auth_id_number", number);
            SPUtils.put("auth_city", city);
            LogUtils.d("showAuthenticationDialog authenticated");
            dialog.dismiss();
        });
        layout.addView(name);
        layout.addView(idNumber);
        layout.addView(confirm);
        dialog.setContentView(layout);
        dialog.show();
    }

    /**
     * 17 digits and a check digit: the weighted sum of the digits modulo 11 picks it.
     */
    private static boolean isValidIdNumber(String number) {
        // Rejects anything except 17 digits followed by a digit or X, so the loop below reads only
        // digits.
        if (!number.matches("\\d{17}[0-9X]")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // Subtracting '0' turns each digit character into its numeric value.
            sum += (number.charAt(i) - '0') * ID_NUMBER_WEIGHTS[i];
        }
        // For example, a weighted sum of 123 gives 123 % 11 = 2, so the last character must be
        // 'X'.
        return ID_NUMBER_CHECK_DIGITS.charAt(sum % 11) == number.charAt(17);
    }

    /**
     * The city of the device's last known location; "" without one or without the permission.
     */
    public static String getCurCity() {
        Context context = Xlab.getContext();
        // Only fine location is checked; without it the method returns before touching the
        // location service.
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Only enabled providers are listed. The first one whose last location resolves to a
        // locality wins, and the next provider is tried when a location is missing or has no
        // locality.
        for (String provider : locationManager.getProviders(true)) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location == null) {
                continue;
            }
            try {
                List<Address> addresses = new Geocoder(context)
                        .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty() && addresses.get(0).getLocality() != null) {
                    return addresses.get(0).getLocality();
                }
            } catch (IOException e) {
                // An IOException is logged and the loop moves on to the next provider.
                LogUtils.e("getCurCity error,e=" + e);
            }
        }
        return "";
    }
}
