/*
 * Consent screen built in code: every button posts its code to the static handler, which must be
 * set before any click. The two answer buttons first store the choice in isReceiveXieYi and close
 * the screen. OPER_TYPE holds the number of the operation waiting on consent, for the handler to
 * act on.
 */
package org.guixian.comms;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

//隐私协议确认页：链接发 1000/1002，同意/不同意发 2000
public class AgreeActivity extends Activity {
    /**
     * The numbers 0, 1 and 2 are kept in OPER_TYPE as plain ints through getNumVal.
     */
    public enum ENUM_OPER_TYPE {
        OP_NULL(0), OP_LOGIN(1), OP_PAY(2);

        private final int numVal;

        ENUM_OPER_TYPE(int numVal) {
            this.numVal = numVal;
        }

        public int getNumVal() {
            return numVal;
        }
    }

    public static int OPER_TYPE = ENUM_OPER_TYPE.OP_NULL.getNumVal();
    public static boolean isReceiveXieYi;
    public static Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(this);
        text.setText("欢迎使用！请阅读《隐私政策》和《用户协议》，同意后开始使用。");
        layout.addView(text);
        addButton(layout, "隐私政策", 1000, null);
        addButton(layout, "用户协议", 1002, null);
        addButton(layout, "同意", 2000, true);
        addButton(layout, "不同意", 2000, false);
        setContentView(layout);
    }

    private void addButton(LinearLayout layout, String label, final int what, final Boolean agree) {
        Button button = new Button(this);
        button.setText(label);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (agree != null) {
                    isReceiveXieYi = agree;
                    // finish only schedules the close, so the message below is still sent, and
                    // isReceiveXieYi is already set when the handler reads it.
                    finish();
                }
                handler.sendEmptyMessage(what);
            }
        });
        layout.addView(button);
    }
}
