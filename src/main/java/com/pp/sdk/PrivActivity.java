/*
 * Shows a policy text in a scrolling TextView; subclasses change the text by overriding content,
 * which onCreate reads once.
 */
package com.pp.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

//隐私政策
public class PrivActivity extends Activity {
    public static String PRIV_SDK_TYPE = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(content());
        ScrollView scroll = new ScrollView(this);
        scroll.addView(text);
        setContentView(scroll);
    }

    protected String content() {
        // HW selects a fixed SDK name; any other value is shown as it stands, followed by SDK.
        String sdk = "HW".equals(PRIV_SDK_TYPE) ? "华为HMS Core SDK" : PRIV_SDK_TYPE + " SDK";
        return "隐私政策\n\n本应用使用" + sdk + "登录、支付和更新，收集设备标识和账号OpenID，仅用于识别会员身份。";
    }
}
